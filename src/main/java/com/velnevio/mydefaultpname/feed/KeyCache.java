/*
 * Wraps an access-ordered LinkedHashMap whose removeEldestEntry runs after each put and drops the
 * least recently used entry once size exceeds maxSize. For maxSize 2, putting a and b, reading a,
 * then putting c evicts b.
 */
package com.velnevio.mydefaultpname.feed;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A least-recently-used cache of at most maxSize entries: reading an entry makes it the newest,
 * and putting one past the size drops the oldest. Callers synchronize on it.
 */
public final class KeyCache {
    private final long maxSize;
    private final LinkedHashMap<Object, Object> entries = new LinkedHashMap<Object, Object>(100, 0.75f, true) {
        @Override
        protected boolean removeEldestEntry(Map.Entry<Object, Object> eldest) {
            return size() > KeyCache.this.maxSize;
        }
    };

    public KeyCache(long maxSize) {
        this.maxSize = maxSize;
    }

    public Object get(Object key) {
        return entries.get(key);
    }

    public Object put(Object key, Object value) {
        return entries.put(key, value);
    }

    public int size() {
        return entries.size();
    }
}
