/*
 * Transformation that returns the given resource unchanged, ignoring the context and size
 * arguments, and adds nothing to the disk cache key. A single shared instance is provided.
 */
package app.image;

import android.content.Context;

import java.security.MessageDigest;

import app.engine.DrawableResource;
import app.resource.codec.ResourceTransformation;

public final class IdentityTransformation implements ResourceTransformation
{
    public static final IdentityTransformation instance = new IdentityTransformation();

    @Override
    public final DrawableResource transform(Context context, DrawableResource drawableResource, int i, int i2)
    {
        return drawableResource;
    }

    @Override
    public final void updateDiskCacheKey(MessageDigest messageDigest) {

    }
}
