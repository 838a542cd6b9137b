/*
 * Stateless helpers that Java calls through @JvmStatic: one styles an activity's system bars from
 * two colours, two read a bitmap's config and its memory, one gates adding a presenter to contacts
 * by role, and four sort chat attachments by their type or mime type strings. The hardware check
 * tests the SDK level first, because Bitmap.Config.HARDWARE exists only from Android O, and the
 * short-circuit keeps older devices from reaching it.
 */
package androidx.work

import android.app.Activity
import android.graphics.Bitmap
import android.os.Build
import android.view.WindowManager
import androidx.core.graphics.ColorUtils
import androidx.core.view.WindowInsetsControllerCompat
import app.listable.BookmarkableItem
import io.getstream.chat.android.models.Attachment

/**
 * The app's bundle of bitmap, system-bar, contact and chat-attachment helpers.
 */
object AppHelpers {

    /**
     * Tints the status and navigation bars with the navigation background colour; the bar icons
     * turn dark when the navigation foreground colour is dark.
     */
    @JvmStatic
    fun tintSystemBars(activity: Activity, foregroundColor: Int, backgroundColor: Int) {
        val window = activity.window
        // This flag is required for the bar colours to take effect.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.statusBarColor = backgroundColor
        window.navigationBarColor = backgroundColor
        // calculateLuminance runs from 0 for black to 1 for white. Black gives 0.0, below 0.5, so
        // it counts as dark, and the light-appearance flags set below draw dark icons on the bars.
        val darkForeground = ColorUtils.calculateLuminance(foregroundColor) < 0.5
        val controller = WindowInsetsControllerCompat(window, window.decorView)
        controller.isAppearanceLightStatusBars = darkForeground
        controller.isAppearanceLightNavigationBars = darkForeground
    }

    /** True for the hardware config, which cannot be drawn into or reused. */
    @JvmStatic
    fun isHardwareConfig(config: Bitmap.Config): Boolean =
        Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && config == Bitmap.Config.HARDWARE

    /** The bytes the bitmap takes; a recycled bitmap counts as 0. */
    @JvmStatic
    fun allocatedBytes(bitmap: Bitmap): Int =
        if (bitmap.isRecycled) 0 else bitmap.allocationByteCount

    /**
     * Whether a viewer of the given role may add the presenter to contacts: only roles listed
     * in the boost speaker phone roles may.
     */
    @JvmStatic
    fun mayAddToContacts(presenter: BookmarkableItem?, role: String?, roles: List<String>?): Boolean =
        presenter != null && role != null && roles != null && roles.contains(role)

    /** A video attachment. */
    @JvmStatic
    fun isVideo(attachment: Attachment): Boolean = attachment.type == "video"

    /** A recorded voice message. */
    @JvmStatic
    fun isVoiceRecording(attachment: Attachment): Boolean = attachment.type == "voiceRecording"

    /** An audio file attachment. */
    @JvmStatic
    fun isAudio(attachment: Attachment): Boolean = attachment.type == "audio"

    /** A document (an application/ mime type) sent under another attachment type. */
    @JvmStatic
    fun isDocument(attachment: Attachment): Boolean = attachment.mimeType?.startsWith("application/") == true
}
