/*
 * An Integer Property over a Drawable's own alpha, in the Drawable range 0 to 255. It reads and
 * writes that alpha directly, with no stored copy, so animators can drive it.
 */
package ui.animation;

import android.graphics.drawable.Drawable;
import android.util.Property;

import java.util.WeakHashMap;

/**
 * A property for animating alpha for all drawables.
 */
public final class DrawableAlphaProperty extends Property {
    public static final DrawableAlphaProperty drawableAlphaProperty = new DrawableAlphaProperty(Integer.class, "drawableAlphaCompat");

    static {
        new WeakHashMap<>();
    }

    public DrawableAlphaProperty(Class aClass, String s) {
        super(aClass, s);
    }

    @Override
    public final Object get(Object drawable) {
        return Integer.valueOf(((Drawable) drawable).getAlpha());
    }

    @Override
    public final void set(Object drawable, Object obj) {
        ((Drawable) drawable).setAlpha(((Integer) obj).intValue());
    }
}
