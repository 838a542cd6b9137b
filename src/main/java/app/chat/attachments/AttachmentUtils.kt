package app.chat.attachments

import io.getstream.chat.android.models.Attachment
import androidx.work.z_2
import app.util3.ColorParser

object AttachmentUtils {
    fun isDisplayable(attachment: Attachment): Boolean {
        return ColorParser.isImage(attachment) != null ||
            attachment.upload != null ||
            attachment.type == "file" || z_2.u(attachment) ||
            attachment.type == "audio" || z_2.p(attachment)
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
