/*
 * Acts in one of three roles, depending on the constructor, and all three share the fields state,
 * maxSize and size. As an LRU cache, state is an access-ordered LinkedHashMap of CacheEntry
 * values, maxSize is the capacity and size is the current usage. As a feed list filter, state is a
 * date key String and size and maxSize are start and end times. As a retry-deadline tracker, state
 * holds the pending Exception and maxSize and size are clock times. Each role's methods cast state
 * to that role's type.
 */
package com.velnevio.mydefaultpname.feed;

import android.os.SystemClock;

import com.velnevio.mydefaultpname.appusers.AppUser;
import com.velnevio.mydefaultpname.base.ListFilter;
import app.session.SessionState;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class FeedFilterCache implements ListFilter {

    public Serializable state;
    public long maxSize;
    public long size;

    /**
     * Mode 3 prepares the retry-tracker role with both times unset. Any other mode leaves state
     * null and both numbers zero.
     */
    public FeedFilterCache(int mode) {
        switch (mode) {
            case 3:
                // -9223372036854775807L marks an unset time
                maxSize = -9223372036854775807L;
                size = -9223372036854775807L;
                return;
            default:
                state = null;
                maxSize = 0L;
                size = 0L;
                return;
        }
    }

    /**
     * This sets up the cache role. 100 is the initial table capacity and 0.75 the load factor.
     * true switches the map to access order, so iteration starts from the least recently used
     * entry. size starts at 0.
     */
    public FeedFilterCache(long l)
    {
        state = new LinkedHashMap<>(100, 0.75F, true);
        maxSize = l;
    }

    public FeedFilterCache(long l, long l1, TimeUnit timeunit) {
        maxSize = l;
        size = l1;
        state = timeunit;
    }

    // True when any of the given strings contains the sequence, ignoring case
    public static boolean anyContains(CharSequence sequence, String... values) {
        for (int i = 0; i < values.length; i++) {
            String value = values[i];
            String lower;
            // A null field counts as empty text rather than throwing.
            if (value == null) {
                lower = "";
            } else {
                lower = value.toLowerCase();
            }
            sequence = sequence.toString().toLowerCase();
            if (com.bumptech.glide.d_2.y(lower) && lower.contains(sequence)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Looking up a key in the access-ordered map also marks it most recently used, which moves it
     * away from the eviction end.
     */
    public synchronized Object get(Object obj)
    {
        CacheEntry entry = (CacheEntry) ((LinkedHashMap) state).get(obj);
        return entry != null ? entry.value : null;
    }

    /**
     * Every entry weighs 1, so maxSize and size count entries unless a subclass overrides this.
     */
    public int sizeOf(Object obj)
    {
        return 1;
    }

    /**
     * This hook is called when a value is evicted, replaced or refused by the cache. It does
     * nothing here.
     */
    public void entryRemoved(Object obj, Object obj1)
    {
    }

    public synchronized Object put(Object obj, Object obj1)
    {
        int itemSize = sizeOf(obj1);
        long itemSizeLong = itemSize;
        // Example: with maxSize 100, an item of size 1 is stored, while an item whose size reaches
        // 100 is refused and reported through entryRemoved.
        if (itemSizeLong >= maxSize) {
            // too large to be cached at all
            entryRemoved(obj, obj1);
            return null;
        }
        // A null value is stored as a null entry and adds nothing to size.
        if (obj1 != null) {
            size += itemSizeLong;
        }
        CacheEntry previous = (CacheEntry) ((LinkedHashMap) state).put(obj, obj1 == null ? null : new CacheEntry(obj1, itemSize));
        // Replacing a key subtracts the old entry's weight, so size counts each key once. The hook
        // fires only when the old value differs from the new one.
        if (previous != null) {
            size -= (long) previous.size;
            if (!previous.value.equals(obj1)) {
                entryRemoved(obj, previous.value);
            }
        }
        // Trimming after the insert evicts least recently used entries until size is back within
        // maxSize.
        trimToSize(maxSize);
        return previous != null ? previous.value : null;
    }

    @Override
    public List filter(List list, CharSequence sequence) {
        ArrayList shown = new ArrayList<>(list.size());
        // Items are first narrowed to those whose show flag is "1". The text and date rules below
        // only look at this list.
        for (FeedData data : (List<FeedData>) list) {
            if (data.getShow().equals("1")) {
                shown.add(data);
            }
        }
        // With a search text, an item must pass the date rule if one is set. It must then match
        // either its own texts or a field of one of its users.
        if (com.bumptech.glide.d_2.y(sequence)) {
            ArrayList matches = new ArrayList<>(shown.size());
            for (int i = 0; i < shown.size(); i++) {
                FeedData data = (FeedData) shown.get(i);
                if (com.bumptech.glide.d_2.y((String) state)) {
                    // "+" keeps items from the start time on, "-" keeps items up to the end time
                    boolean afterStart = ((String) state).equals("+") && data.getTimeMillis() >= size;
                    boolean beforeEnd = ((String) state).equals("-") && data.getTimeMillis() <= maxSize;
                    // A date key other than "+" or "-" must equal the item's filter date. Example:
                    // with "+" and size 1000, an item at 1500 passes and one at 900 is skipped.
                    if (!((String) state).equals(data.getFilterDate()) && !afterStart && !beforeEnd) {
                        continue;
                    }
                }
                if (anyContains(sequence, data.getCommentText(), data.getCheckinMessages())) {
                    matches.add(data);
                } else if (data.getAppUsersMap().size() > 0) {
                    Iterator<Map.Entry<String, AppUser>> iterator = data.getAppUsersMap().entrySet().iterator();
                    while (iterator.hasNext()) {
                        AppUser user = iterator.next().getValue();
                        if (anyContains(sequence, user.getFirstName(), user.getLastName(), user.getOrganization(),
                                user.getCity(), user.getState(), user.getCountry())) {
                            matches.add(data);
                            break;
                        }
                    }
                }
            }
            return matches;
        }
        // Without a search text, the same date rule is applied alone. With neither rule, the shown
        // list is returned as is.
        if (com.bumptech.glide.d_2.y((String) state)) {
            ArrayList matches = new ArrayList<>(shown.size());
            for (int i = 0; i < shown.size(); i++) {
                FeedData data = (FeedData) shown.get(i);
                if (com.bumptech.glide.d_2.y((String) state)) {
                    if (((String) state).equals("+")) {
                        if (data.getTimeMillis() >= size) {
                            matches.add(data);
                        }
                    } else if (((String) state).equals("-")) {
                        if (data.getTimeMillis() <= maxSize) {
                            matches.add(data);
                        }
                    } else if (((String) state).equals(data.getFilterDate())) {
                        matches.add(data);
                    }
                }
            }
            return matches;
        }
        return shown;
    }

    // Keeps the first exception and throws it once the retry deadline has passed
    public void maybeThrow(Exception exception) {
        // Example with no active sessions: a first call at 1000 ms stores the exception, sets the
        // deadline to 1200 and size to 1050. A later call at 1250 throws the first exception, with
        // the later one attached as suppressed.
        long now = SystemClock.elapsedRealtime();
        if (state == null) {
            state = exception;
        }
        // The deadline is set only when no session is active. While one is, the deadline stays
        // unset and calls just record the exception.
        if (maxSize == -9223372036854775807L) {
            boolean active;
            synchronized (SessionState.lock) {
                active = SessionState.activeCount > 0;
            }
            if (!active) {
                maxSize = 200L + now;
            }
        }
        long deadline = maxSize;
        if (deadline != -9223372036854775807L && now >= deadline) {
            Exception pending = (Exception) state;
            if (pending != exception) {
                pending.addSuppressed(exception);
            }
            // All fields are reset before throwing, so the next failure starts a fresh window.
            state = null;
            maxSize = -9223372036854775807L;
            size = -9223372036854775807L;
            // sneakyThrow itself throws. Writing throw here tells the compiler this path ends.
            throw FeedFilterCache.<RuntimeException>sneakyThrow(pending);
        }
        size = now + 50L;
    }

    /**
     * Each pass removes the first entry in the map's iteration order, which in the access-ordered
     * cache map is the least recently used, and reports it through entryRemoved.
     */
    public synchronized void trimToSize(long l)
    {
        while (size > l) {
            Iterator iterator = ((LinkedHashMap) state).entrySet().iterator();
            Map.Entry entry = (Map.Entry) iterator.next();
            CacheEntry evicted = (CacheEntry) entry.getValue();
            size -= (long) evicted.size;
            Object key = entry.getKey();
            iterator.remove();
            entryRemoved(key, evicted.value);
        }
    }

    // Rethrows a checked exception without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // T is erased, so the cast does nothing at run time and the checked exception is thrown
        // unchanged while the compiler sees only an unchecked type.
        throw (T) thrown;
    }
}
