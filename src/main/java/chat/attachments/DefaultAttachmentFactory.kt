/*
 * Decides whether a chat message carries only attachments the UI cannot show. An attachment counts
 * as supported if its type is in the fixed name set or it has a link preview.
 */
package chat.attachments

import app.chat.attachments.AttachmentUtils
import io.getstream.chat.android.models.Message

class DefaultAttachmentFactory : AttachmentFactory {

    companion object {
        val supportedTypes: Set<String> = setOf(
            "image",
            "giphy",
            "video",
            "audio",
            "file",
            "link",
            "voiceRecording"
        )
    }

    /**
     * Returns true only when attachments exist and none is supported; for example, types "file"
     * and "sticker" give false, and no attachments gives false.
     */
    fun isUnsupported(message: Message): Boolean {
        if (message.attachments.isNotEmpty()) {
            val supported = message.attachments.any {
                AttachmentUtils.hasLinkPreview(it) || supportedTypes.contains(it.type)
            }

            if (!supported) {
                return true
            }
        }

        return false
    }
}
