package app.style

import android.graphics.Color
import androidx.annotation.ColorInt

/**
 * Look of the message search rows: the row background and the colours of the sender line and of
 * the message text.
 */
data class MessageStyle(
    @ColorInt val backgroundColor: Int = Color.WHITE,
    @ColorInt val titleColor: Int = Color.BLACK,
    @ColorInt val textColor: Int = Color.DKGRAY,
)
