/*
 * Bitmap cache contract keyed by BitmapKey, with a header map stored beside each bitmap.
 */
package cache2;

import android.graphics.Bitmap;

import java.util.Map;

public interface CacheInterface {
    BitmapResult lookup(BitmapKey key);

    void put(BitmapKey key, Bitmap bitmap, Map headers);

    void trimToSize(int size);
}
