/*
 * LRU cache of BitmapEntry values keyed by BitmapKey, whose capacity is measured in the entries'
 * own sizes rather than in entry counts, and which reports every removed entry to an
 * EvictionListener.
 */
package cache2;

import androidx.collection.LruCache;

public final class BitmapMemoryCache extends LruCache {
    public final EvictionListener listener;

    public BitmapMemoryCache(int size, EvictionListener listener) {
        super(size);
       this.listener = listener;
    }

    // Entries leaving this cache are handed to the listener together with their size.
    @Override
    public final void entryRemoved(boolean evicted, Object key, Object oldValue, Object newValue) {
        BitmapKey bitmapKey = (BitmapKey) key;
        BitmapEntry oldEntry = (BitmapEntry) oldValue;
        BitmapEntry newEntry = (BitmapEntry) newValue;
        // The evicted flag is not checked, so replacements and explicit removals reach the
        // listener the same way as evictions.
        listener.evicted(bitmapKey, oldEntry.bitmap, oldEntry.headers, oldEntry.size);
    }

    @Override
    public final int sizeOf(Object key, Object entry) {
        BitmapKey bitmapKey = (BitmapKey) key;
        // The stored size is the weight; LruCache rejects a negative value with an
        // IllegalStateException.
        return ((BitmapEntry) entry).size;
    }
}
