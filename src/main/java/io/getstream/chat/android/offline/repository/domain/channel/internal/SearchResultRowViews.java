/*
 * A view holder with one public, mutable View field per part of a row. The fields start null and
 * stay so until the adapter assigns them.
 */
package io.getstream.chat.android.offline.repository.domain.channel.internal;

import android.view.View;

/**
 * The views of one search result row, looked up once when the row is inflated
 * (app.search.SearchResultsAdapter); badge1 and badge2 sit in the badgeHolder.
 */
public final class SearchResultRowViews {
    public View pretitle;
    public View title;
    public View icon;
    public View bookmarked;
    public View visited;
    public View subhead;
    public View fileSize;
    public View timestamp;
    public View continuable;
    public View extra;
    public View badge1;
    public View badge2;
    public View badgeHolder;
}
