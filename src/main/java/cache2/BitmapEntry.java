/*
 * Value held by BitmapMemoryCache: a bitmap, its headers map and the size the cache counts against
 * its limit.
 */
package cache2;

import android.graphics.Bitmap;

import java.util.Map;

public final class BitmapEntry {
    public final Bitmap bitmap;
    public final Map headers;
    public final int size;

    public BitmapEntry(Bitmap bitmap, Map headers, int size) {
        this.bitmap = bitmap;
        this.headers = headers;
        this.size = size;
    }
}
