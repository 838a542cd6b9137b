package app.search;

import io.getstream.chat.android.offline.repository.domain.channel.internal.SearchResultRowViews;

/**
 * Tag stored on a child row so its views can be reused for the same group.
 */
public final class RowTag {
    /**
     * Group the row was inflated for; a row from another group is never reused.
     */
    public int groupPosition;
    public SearchResultRowViews holder;
}
