/*
 * Implementations change the digest passed in, and nothing is returned.
 */
package app.load;

import java.security.MessageDigest;

/**
 * Writes an option's key bytes and value into a cache key digest.
 */
public interface CacheKeyUpdater {
    void updateDigest(byte[] keyBytes, Object value, MessageDigest messageDigest);
}
