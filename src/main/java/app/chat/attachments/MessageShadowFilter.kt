/*
 * Acts as a message predicate that passes messages sent by currentUser or not shadowed. With a
 * null currentUser, only unshadowed messages pass.
 */
package app.chat.attachments

import io.getstream.chat.android.models.Message
import io.getstream.chat.android.models.User

class MessageShadowFilter(
    val currentUser: User?,
    val kind: Int
) : (Message) -> Boolean {

    override fun invoke(message: Message): Boolean {
        return when (kind) {
            0 -> message.user.id == currentUser?.id || !message.shadowed
            else -> message.user.id == currentUser?.id || !message.shadowed
        }
    }
}
