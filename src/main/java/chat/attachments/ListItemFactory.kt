package chat.attachments

import androidx.work.z_2
import io.getstream.chat.android.models.Message

class ListItemFactory(private val kind: Int) {
    /**
     * Kind 0 checks only the first attachment, and a message without attachments never matches.
     * Every other kind matches all messages.
     */
    fun matches(message: Message): Boolean =
        when (kind) {
            0 -> {
                val firstAttachment = message.attachments.firstOrNull()
                firstAttachment != null && (
                    firstAttachment.type == "file" ||
                        z_2.s(firstAttachment) ||
                        z_2.q(firstAttachment) ||
                        z_2.u(firstAttachment) ||
                        z_2.p(firstAttachment)
                    )
            }
            else -> true
        }
}
