/*
 * Public, mutable settings that a TextDrawable is built from; build fills in the text and passes
 * the builder itself.
 */
package app.graphics;

import android.graphics.Typeface;
import android.graphics.drawable.shapes.Shape;

/**
 * Settings for an app.drawable.TextDrawable: its shape, size, text, typeface and font size; a
 * negative size or font size means the drawable derives it from its bounds.
 */
public final class TextDrawableBuilder {

    public Shape shape;
    public int width;
    public int height;
    public CharSequence text;
    public Typeface typeface;
    public int fontSize;

    /** A drawable of the given text (a person's initials) with these settings. */
    public app.drawable.TextDrawable build(String text) {
        // The text is stored on the builder, so set the other fields first; each build leaves its
        // text here for the next one.
        this.text = text;
        return new app.drawable.TextDrawable(this);
    }
}
