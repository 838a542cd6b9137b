/*
 * A single shared Key whose updateDiskCacheKey writes no bytes into the digest, so it contributes
 * nothing to a disk cache key.
 */
package cache.key;

import java.security.MessageDigest;

import app.resource.codec.Key;

public final class EmptySignature implements Key {
    public static final EmptySignature instance = new EmptySignature();

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
    }

    @Override
    public String toString() {
        return "EmptySignature";
    }
}
