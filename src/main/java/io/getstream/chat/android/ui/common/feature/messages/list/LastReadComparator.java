/*
 * A raw Comparator that casts both arguments to ChannelUserRead, so any other element type throws
 * ClassCastException.
 */
package io.getstream.chat.android.ui.common.feature.messages.list;

import io.getstream.chat.android.models.ChannelUserRead;

import java.util.Comparator;

import kotlin.comparisons.ComparisonsKt;

/**
 * Orders ChannelUserRead entries by last read time. compareValues puts a null time before any
 * non-null one.
 */
public final class LastReadComparator implements Comparator {
    @Override
    public final int compare(Object obj, Object obj2) {
        // Example of the resulting order: an entry with a null time first, then an earlier last
        // read, then a later one.
        return ComparisonsKt.compareValues(((ChannelUserRead) obj).getLastRead(), ((ChannelUserRead) obj2).getLastRead());
    }
}
