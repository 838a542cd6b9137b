/*
 * Each create call wraps a fresh SHA-256 MessageDigest in a PooledDigest; kind is stored but
 * create does not read it.
 */
package factories;

import hashing.PooledDigest;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import pooling.ObjectPools;

/** Makes SHA-256 digests for the key hashing pool. */
public final class DigestFactory implements ObjectPools.Factory<PooledDigest> {
    public final int kind;

    public DigestFactory(int kind) {
        this.kind = kind;
    }

    @Override
    public PooledDigest create() {
        try {
            return new PooledDigest(MessageDigest.getInstance("SHA-256"));
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform must provide SHA-256, so this unchecked rethrow is not expected
            // to happen.
            throw new RuntimeException(e);
        }
    }
}
