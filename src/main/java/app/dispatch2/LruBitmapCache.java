/*
 * Keeps Glide resources in the size-bounded cache inherited from FeedFilterCache and measures each
 * entry by its resource size. Every evicted non-null resource is passed to the listener in engine,
 * and trimToLevel shrinks the cache according to an integer level.
 */
package app.dispatch2;

import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.engine.cache.MemoryCache;
import com.velnevio.mydefaultpname.feed.FeedFilterCache;

public final class LruBitmapCache extends FeedFilterCache {
	public MemoryCache.ResourceRemovedListener engine;

	public LruBitmapCache(long totalSizeBytes) {
		super(totalSizeBytes);
	}

	@Override
	public final int sizeOf(Object item) {
		Resource resource = (Resource) item;
		// A null entry is counted as size 1 rather than 0.
		return resource == null ? 1 : resource.getSize();
	}

	/**
	 * Passes an evicted resource on to the engine.
	 */
	@Override
    public final void entryRemoved(Object key, Object value) {
		Resource oldValue = (Resource) value;
		var responseHttpClientLogger = this.engine;
		// Nothing is reported while engine is unset, and null values are never passed on.
		if ((responseHttpClientLogger != null) && (oldValue != null)) {
			responseHttpClientLogger.onResourceRemoved(oldValue);
        }
	}

	// Clears the cache at high trim levels and halves it at moderate ones.
	public final void trimToLevel(int i) {
		// Levels of 40 and up map to 0 (empty the cache), 20 to 39 and exactly 15 map to 1
		// (halve), and everything else maps to -1 (no change); e.g. 15 halves the cache while 10
		// and 19 leave it alone.
		final int i2 = (i >= 40) ? 0 : ((i < 20) && (i != 15)) ? -1 : 1;
		if (i2 >= 0) {
			if (i2 == 0) {
                trimToSize(0L);
            }
			else {
                long j;
                // maxSize is read under the cache's own lock and then halved with integer
                // division, e.g. 1001 trims to 500.
                synchronized (this) {
                    j = this.maxSize;
                }
                trimToSize(j / 2);
            }
        }
	}
}
