package n1

import android.graphics.Bitmap
import android.view.View
import app.webview2.FailInfo

/** Hears how one image load goes, from its start to its end. */
interface ImageLoadListener {
    fun onLoadingStarted(view: View?, imageUri: String)

    fun onImageLoaded(uri: String, view: View?, image: Bitmap)

    fun onLoadingFailed(imageUri: String, view: View?, failInfo: FailInfo)

    fun onLoadingComplete(view: View?, imageUri: String)

    fun onCancel()
}
