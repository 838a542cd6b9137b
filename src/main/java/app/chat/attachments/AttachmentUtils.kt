/*
 * Classifies Stream chat attachments with three separate checks: whether one can be displayed,
 * whether it carries link-preview data, and whether it is a failed image upload. Each check reads
 * only the attachment passed in and shares no state.
 */
package app.chat.attachments

import io.getstream.chat.android.models.Attachment
import androidx.work.AppHelpers
import app.util3.ColorParser

object AttachmentUtils {
    fun isDisplayable(attachment: Attachment): Boolean {
        return ColorParser.isImage(attachment) != null ||
            attachment.upload != null ||
            attachment.type == "file" || AppHelpers.isVideo(attachment) ||
            attachment.type == "audio" || AppHelpers.isVoiceRecording(attachment)
    }

    fun hasLinkPreview(attachment: Attachment): Boolean {
        return attachment.titleLink != null || attachment.ogUrl != null
    }

    fun isFailedUpload(attachment: Attachment): Boolean {
        return attachment.uploadState is Attachment.UploadState.Failed &&
            attachment.upload != null &&
            ColorParser.isImage(attachment) != null
    }
}
