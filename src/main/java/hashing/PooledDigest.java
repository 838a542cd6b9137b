/*
 * MessageDigest keeps state between updates, so a pooled digest serves one hash at a time.
 */
package hashing;

import java.security.MessageDigest;

/** A message digest kept in a pool, so cache keys are hashed without a new digest each time. */
public final class PooledDigest {
    public final MessageDigest digest;

    public PooledDigest(MessageDigest digest) {
        this.digest = digest;
    }
}
