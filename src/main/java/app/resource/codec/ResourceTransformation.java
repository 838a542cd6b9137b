/*
 * Cache key that also maps a DrawableResource to another one for a given output width and height.
 */
package app.resource.codec;

import android.content.Context;

import app.engine.DrawableResource;

public interface ResourceTransformation<T> extends Key {
    DrawableResource transform(Context context, DrawableResource resource, int outWidth, int outHeight);
}
