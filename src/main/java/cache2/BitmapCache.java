/*
 * Entries are keyed by BitmapKey, and get returns a BitmapResult. The size passed to put is a byte
 * count the caller computes.
 */
package cache2;

import android.graphics.Bitmap;

import java.util.Map;

/**
 * The second level of the image memory cache: it keeps bitmaps that left the sized cache, as long
 * as something else still holds them. get misses once a bitmap is gone; put records a bitmap with
 * its extras and its size in bytes.
 */
public interface BitmapCache {
    BitmapResult get(BitmapKey key);

    void put(BitmapKey key, Bitmap bitmap, Map<String, Object> extras, int size);
}
