/*
 * Implementations write the bytes that identify them into the digest, so equal keys yield equal
 * digests.
 */
package keys;

import java.security.MessageDigest;

/** A key of a disk cache entry: it adds its identifying bytes to a digest. */
public interface CacheKey {
    void updateDigest(MessageDigest digest);
}
