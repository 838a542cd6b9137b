/*
 * Reports whether any registered factory marks the message as having only unsupported attachments.
 */
package chat.attachments

import io.getstream.chat.android.models.Message

class ListMapper {
    private val attachmentFactories: List<AttachmentFactory> = listOf(
        DefaultAttachmentFactory()
    )

    fun hasMatchingAttachment(message: Message): Boolean {
        // The cast depends on every entry being a DefaultAttachmentFactory, as in the single-entry
        // list above.
        return attachmentFactories.any { (it as DefaultAttachmentFactory).isUnsupported(message) }
    }
}
