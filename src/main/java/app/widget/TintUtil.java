/*
 * Sets an ImageView's tint list through ImageViewCompat, so tinting also works on API levels
 * without native image tint.
 */
package app.widget;

import android.content.res.ColorStateList;
import android.widget.ImageView;

import androidx.core.widget.ImageViewCompat;

/**
 * Tints an image view's drawable.
 */
public final class TintUtil {
    private TintUtil() {
    }

    public static void tint(ImageView imageView, ColorStateList tint) {
        ImageViewCompat.setImageTintList(imageView, tint);
    }
}
