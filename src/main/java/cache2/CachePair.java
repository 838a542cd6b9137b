/*
 * Holds a bitmap cache together with the EvictionListener that goes with it.
 */
package cache2;

public final class CachePair {
    public final CacheInterface store;
    public final EvictionListener listener;

    public CachePair(CacheInterface store, EvictionListener eviction) {
       this.store = store;
       this.listener = eviction;
    }
}
