/*
 * Wraps a drawable as a cache resource; get returns the drawable itself, and kind is not read
 * here.
 */
package app.drawable;

import android.graphics.drawable.Drawable;

/**
 * A resource holding a drawable; kind tells how the drawable was made.
 */
public final class DrawableResource implements app.engine.DrawableResource {
    public final Drawable drawable;
    public final int kind;

    public DrawableResource(Drawable drawable, int kind) {
        this.drawable = drawable;
        this.kind = kind;
    }

    @Override
    public Object get() {
        return drawable;
    }
}
