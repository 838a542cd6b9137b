/*
 * Stateless object. isUploading is @JvmStatic, so Java calls it without INSTANCE.
 */
package attachments

import io.getstream.chat.android.models.Attachment

/**
 * Upload state checks on chat attachments.
 */
object AttachmentStates {
    /**
     * True while a local file is still on its way up: its upload is idle or in progress. An
     * attachment with no local file, or whose upload succeeded or failed, is not uploading.
     */
    @JvmStatic
    fun isUploading(attachment: Attachment): Boolean {
        if (attachment.upload == null) return false
        val state = attachment.uploadState
        // A local file with no upload state yet counts as uploading, just like Idle.
        return state == null || state is Attachment.UploadState.Idle || state is Attachment.UploadState.InProgress
    }
}
