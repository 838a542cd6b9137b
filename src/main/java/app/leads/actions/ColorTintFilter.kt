/*
 * Applies one color to views in ways chosen by kind. As an Action it tints an ImageView or sets a
 * TextView's text color. As an image-loading listener it wraps each loaded bitmap in a
 * RoundedBitmapDrawable with the color, shows a drawable resource on failure for kind 6, and sets
 * a color filter on completion for every other kind. The same color field acts as tint, text color
 * or drawable resource id, depending on which path reads it.
 */
package app.leads.actions

import android.graphics.Bitmap
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import colors.ColorUtils
import com.nostra13.universalimageloader.core.assist.FailReason
import butterknife.Action
import image.LifecycleHandler
import image.RoundedBitmapDrawable
import com.nostra13.universalimageloader.core.imageaware.ImageAware
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener

/**
 * color is a var and is read at each callback, so changing it after construction affects later
 * applies and loads.
 */
class ColorTintFilter(var color: Int, val kind: Int) :
    Action<View>, LifecycleHandler, ImageLoadingListener {
    private fun onStartIgnored(view: View, id: String) {
        when (kind) {
            6 -> {}
            4 -> {}
        }
    }

    private fun onViewReset(view: View, id: String) {
        when (kind) {
            4 -> {}
        }
    }

    private fun onCompleteIgnored(id: String, view: View, bitmap: Bitmap) {}

    private fun onFailureIgnored(id: String, view: View, info: FailReason) {}

    private fun onCancelIgnored(view: View, id: String) {
        when (kind) {
            6 -> {}
            4 -> {}
        }
    }

    private fun onViewDetached(view: View, id: String) {}

    /**
     * Kind 0 casts to ImageView and every other kind casts to TextView, so a view of the wrong
     * type throws ClassCastException; num is not read.
     */
    override fun apply(view: View, num: Int) {
        when (kind) {
            0 -> ColorUtils.applyTint(view as ImageView, color)
            else -> (view as TextView).setTextColor(color)
        }
    }

    /**
     * The no-arg form gives color 0 and kind 6, so apply takes the TextView branch and
     * onLoadingComplete leaves the view alone.
     */
    constructor() : this(0, 6) {}

    override fun onBitmapLoaded(bitmap: Bitmap?, target: ImageAware?) {
        // Only ImageViewAware is accepted. bitmap must be non-null or !! throws.
        if (target !is ImageViewAware) throw IllegalArgumentException(
            "ImageAware should wrap ImageView. ImageViewAware is expected."
        )
        target.setImageDrawable(RoundedBitmapDrawable(bitmap!!, color))
    }

    override fun onLoadingFailed(uri: String?, view: View?, info: FailReason?) {
        when (kind) {
            6 -> {
                // For kind 6 the view must be a non-null ImageView, and color is passed to
                // getDrawable as a resource id, not as a color value, with no theme.
                val resources = view!!.resources
                val color = color
                (view as ImageView?)!!.setImageDrawable(ResourcesCompat.getDrawable(resources, color, null))
            }
            4 -> {}
        }
    }

    override fun onLoadingStarted(uri: String?, view: View?) {
        when (kind) {
            6 -> {}
            4 -> {}
        }
    }

    override fun onLoadingComplete(uri: String?, view: View?, bitmap: Bitmap?) {
        // Kind 6 leaves the view unchanged; any other kind, including 0 and 4, casts view to
        // ImageView and applies color as a color filter, so a null view throws.
        when (kind) {
            6 -> {}
            else -> (view as ImageView?)!!.setColorFilter(color)
        }
    }

    override fun onLoadingCancelled(uri: String?, view: View?) {
        when (kind) {
            6 -> {}
            4 -> {}
        }
    }
}
