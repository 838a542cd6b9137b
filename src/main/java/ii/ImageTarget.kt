package ii

import android.graphics.Bitmap
import android.widget.ImageView

/** Where a loaded bitmap goes: an image view. */
open class ImageTarget(@JvmField val view: ImageView?) {
    open fun setImageBitmap(bitmap: Bitmap?) {
        view?.setImageBitmap(bitmap)
    }
}
