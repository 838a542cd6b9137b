/*
 * openFile shares a local file through the app's FileProvider authority, the package name plus
 * ".fileprovider", and asks another app to view it. downloadFile hands a URL to the system
 * DownloadManager, which fetches it in the background.
 */
package files

import android.app.DownloadManager
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Environment
import android.webkit.MimeTypeMap
import androidx.core.content.FileProvider
import app.webview2.FileNames
import java.io.File

/** Opens a downloaded document in a viewer, or fetches it into the public downloads folder. */
object FileOpener {

    @JvmStatic
    fun openFile(context: Context, file: File) {
        // getUriForFile throws IllegalArgumentException when the file lies outside the provider's
        // configured paths, and this method does not catch it.
        val uri = FileProvider.getUriForFile(context, context.packageName + ".fileprovider", file)
        val extension = MimeTypeMap.getFileExtensionFromUrl(file.name)
        val mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension) ?: "*/*"
        val intent = Intent(Intent.ACTION_VIEW)
        intent.setDataAndType(uri, mimeType)
        // Without this grant the receiving app could not read the content URI.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        try {
            context.startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            // No viewer for this type: nothing opens.
        }
    }

    @JvmStatic
    fun downloadFile(context: Context, url: String) {
        val request = DownloadManager.Request(Uri.parse(url))
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, FileNames.fromUrl(url))
        val manager = context.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
        // enqueue returns at once. Progress and completion show in the system notification
        // requested above.
        manager.enqueue(request)
    }
}
