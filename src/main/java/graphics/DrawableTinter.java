/*
 * The three static entry points tint, setTint and imageChanger all end in the same
 * DrawableCompat.setTint call, so they behave identically.
 */
package graphics;

import android.graphics.drawable.Drawable;

import androidx.core.graphics.drawable.DrawableCompat;

/**
 * Colours toolbar and footer icons in the navigation colour: each call tints the drawable in
 * place (callers mutate() it first where the drawable is shared).
 */
public final class DrawableTinter {

    private DrawableTinter() {
    }

    public static void tint(Drawable drawable, int color) {
        // Replaces any earlier tint on this drawable with the given colour.
        DrawableCompat.setTint(drawable, color);
    }

    public static void setTint(Drawable drawable, int color) {
        tint(drawable, color);
    }

    public static void imageChanger(Drawable drawable, int color) {
        tint(drawable, color);
    }
}
