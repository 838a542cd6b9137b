/*
 * Callers report one load's stages to the same listener, and each call names the image URL and the
 * target view.
 */
package app.lifecycle

import android.graphics.Bitmap
import android.view.View
import app.webview2.FailInfo

/** Follows one image load into a view: start, failure and the loaded bitmap. */
interface ActivityReadyListener {
    fun onLoadStarted(view: View, imageUrl: String)

    fun onLoadComplete(imageUrl: String, view: View, failReason: FailInfo)

    fun onBitmapLoaded(imageUrl: String, view: View, bitmap: Bitmap)
}
