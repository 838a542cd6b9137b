// Stand-in for the Stream chat SDK's outgoing model transformers (the SDK is not served here).
package io.getstream.chat.android.models

fun interface MessageTransformer {
    fun transform(message: Message): Message
}

fun interface UserTransformer {
    fun transform(user: User): User
}
