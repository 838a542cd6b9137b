package util

import android.widget.ImageView
import colors.ColorUtils

/**
 * The config's hex colour, or [fallback] when it is empty or not a colour.
 */
fun parseColor(fallback: Int, hex: String?): Int = ColorUtils.parseColor(fallback, hex)

/**
 * Tints the image in [color].
 */
fun ImageView.tint(color: Int) = ColorUtils.tint(this, color)
