/*
 * Receives each bitmap removed from a cache with its headers and size, and also answers lookups
 * and trims.
 */
package cache2;

import android.graphics.Bitmap;

import java.util.Map;

public interface EvictionListener {
    void evicted(BitmapKey key, Bitmap bitmap, Map headers, int size);

    BitmapResult lookup(BitmapKey key);

    void trimToSize(int size);
}
