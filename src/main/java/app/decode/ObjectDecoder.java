/*
 * Turns a source object into a resource, with the kind fixed at construction choosing whether the
 * source is treated as a Bitmap, a Drawable or a File; handles only checks that the source casts,
 * and decode wraps it.
 */
package app.decode;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import app.drawable.DrawableResource;

import java.io.File;

/**
 * Accepts a Bitmap, a Drawable or a File, depending on the kind, and wraps it in a resource.
 */
public final class ObjectDecoder implements app.load.ResourceDecoder {
    public final int kind;
    public ObjectDecoder(int kind) {
        this.kind = kind;
    }

    /**
     * Answers true whenever the cast succeeds, a null source included; a source of another type
     * throws ClassCastException instead of returning false.
     */
    @Override public boolean handles(Object    source, app.load.Options options) {
        switch (kind) {
            case 0: final Bitmap    bitmap = (Bitmap)source      ; return true;
            case 1: final Drawable  drawable = (Drawable)source  ; return true;
            default:final File      file = (File)source          ; return true;
        }
    }

    @Override public app.engine.DrawableResource decode(Object    source, int width, int height, app.load.Options options) {
        switch (kind) {
            case 0: final Bitmap    bitmap = (Bitmap)source      ; return new SimpleResource(bitmap);
            // A null Drawable yields a null resource, while null Bitmap or File sources are still
            // wrapped.
            case 1: final Drawable  drawable = (Drawable)source  ; return drawable == null ? null : new DrawableResource(drawable, 0);
            default:final File      file = (File)source          ; return new SimpleResource(file);
        }
    }
}
