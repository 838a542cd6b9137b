/*
 * An immutable pair: the value and its size are fixed at construction, so a new size needs a new
 * entry.
 */
package com.velnevio.mydefaultpname.feed;

/**
 * A value held by FeedFilterCache's LRU form, with the size it counts for against maxSize.
 */
public final class CacheEntry {
    public final Object value;
    public final int size;

    public CacheEntry(Object value, int size) {
        this.value = value;
        this.size = size;
    }
}
