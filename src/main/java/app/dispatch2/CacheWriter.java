package app.dispatch2;

import keys.CacheKey;

import java.io.File;

public interface CacheWriter {

    /**
     * Writes an entry for the key; the second argument comes from the loader's configuration type.
     */
    void write(CacheKey key, com.nostra13.universalimageloader.core.e_2 imageConfig);

    /**
     * Returns the cached file for a key.
     *
     * @param key The cache key.
     * @return The file stored for that key.
     */
    File getCacheFile(CacheKey key);
}
