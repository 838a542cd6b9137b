// Stand-in for the Stream chat SDK's attachment model (the SDK is not served here): only the
// fields the app reads or sets, written from its callers.
package io.getstream.chat.android.models

import java.io.File

data class Attachment(
    val type: String? = null,
    val name: String? = null,
    val title: String? = null,
    val text: String? = null,
    val titleLink: String? = null,
    val ogUrl: String? = null,
    val authorName: String? = null,
    val authorLink: String? = null,
    val fallback: String? = null,
    val assetUrl: String? = null,
    val imageUrl: String? = null,
    val thumbUrl: String? = null,
    val image: String? = null,
    val mimeType: String? = null,
    val fileSize: Int = 0,
    val originalWidth: Int? = null,
    val originalHeight: Int? = null,
    val upload: File? = null,
    val uploadState: UploadState? = null,
    override val extraData: Map<String, Any> = emptyMap(),
) : CustomObject {

    /** Where a local file's upload stands. */
    sealed class UploadState {
        object Idle : UploadState()
        data class InProgress(val bytesUploaded: Long, val totalBytes: Long) : UploadState()
        object Success : UploadState()
        data class Failed(val error: Throwable?) : UploadState()
    }
}
