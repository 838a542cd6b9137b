// Stand-in for the Stream chat SDK's reaction model (the SDK is not served here).
package io.getstream.chat.android.models

data class Reaction(
    val messageId: String = "",
    val type: String = "",
    val score: Int = 1,
    val userId: String = "",
    val user: User? = null,
    override val extraData: Map<String, Any> = emptyMap(),
) : CustomObject {
    /** One reaction per message, user and type. */
    val id: String get() = "$messageId-$userId-$type"
}
