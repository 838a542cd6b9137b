/*
 * Tests a chat message against a rule chosen by kind. Kind 0 accepts only messages whose first
 * attachment is a file, audio, document, video or voice recording, and any other kind accepts
 * every message.
 */
package chat.attachments

import androidx.work.AppHelpers
import io.getstream.chat.android.models.Message

class ListItemFactory(private val kind: Int) {
    fun matches(message: Message): Boolean =
        when (kind) {
            0 -> {
                // Only the first attachment is checked, so a message with no attachments fails
                // kind 0.
                val firstAttachment = message.attachments.firstOrNull()
                firstAttachment != null && (
                    firstAttachment.type == "file" ||
                        AppHelpers.isAudio(firstAttachment) ||
                        AppHelpers.isDocument(firstAttachment) ||
                        AppHelpers.isVideo(firstAttachment) ||
                        AppHelpers.isVoiceRecording(firstAttachment)
                    )
            }
            else -> true
        }
}
