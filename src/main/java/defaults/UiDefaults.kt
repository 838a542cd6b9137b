/*
 * Each size is a getter, so it is recomputed from the system density on every read.
 */
package defaults

import android.content.res.Resources

/**
 * Default sizes of the audio record player's rounded background, in pixels of the device's
 * display density.
 */
object UiDefaults {
    /**
     * System resources give the whole display's density, not an activity's: at density 2.0 the
     * radius is 24 px and the stroke 2 px.
     */
    private val density: Float get() = Resources.getSystem().displayMetrics.density

    /** Corner radius of the player background: 12dp. */
    val defaultRadius: Float get() = 12f * density

    /** Size given to each of the four corners: the same 12dp radius. */
    val defaultCornerSize: Float get() = defaultRadius

    /** Width of the background's outline: 1dp. */
    val defaultStrokeWidth: Float get() = 1f * density
}
