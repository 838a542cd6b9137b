// Stand-in for the Stream chat SDK's user model (the SDK is not served here): only the fields the
// app reads or sets, written from its callers.
package io.getstream.chat.android.models

data class User(
    val id: String = "",
    val name: String = "",
    val image: String = "",
    val role: String = "",
    val language: String = "",
    val isInvisible: Boolean = false,
    val isBanned: Boolean = false,
    val devices: List<Device> = emptyList(),
    val teams: List<String> = emptyList(),
    val privacySettings: PrivacySettings? = null,
    override val extraData: Map<String, Any> = emptyMap(),
    val totalUnreadCount: Int = 0,
) : CustomObject

/** Stand-in: a user's privacy settings; a null part means "not set". */
data class PrivacySettings(
    val typingIndicators: TypingIndicators? = null,
    val readReceipts: ReadReceipts? = null,
)

/** Stand-in: whether typing indicators are sent. */
data class TypingIndicators(val enabled: Boolean = true)

/** Stand-in: whether read receipts are sent. */
data class ReadReceipts(val enabled: Boolean = true)
