package app.resource.codec;

import java.security.MessageDigest;

/**
 * Interface for implementations that update the digest for the given option.
 *
 * @param <T> The type of the object that will be used to update the digest.
 */
public interface OptionUpdater<T> {

    /**
     * Updates the digest for the given option and value.
     *
     * @param keyBytes      The key of the option represented as bytes.
     * @param value         The value of the option for the current digest update.
     * @param md The digest to update.
     */
    void update( byte[] keyBytes,  T value,
                 MessageDigest md);
}
