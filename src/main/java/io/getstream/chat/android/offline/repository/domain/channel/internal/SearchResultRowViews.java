package io.getstream.chat.android.offline.repository.domain.channel.internal;

import android.view.View;

/**
 * The views of one search result row, looked up once when the row is inflated
 * (app.search.SearchResultsAdapter): a pretitle, b title, c icon, d bookmarked, e visited,
 * f subhead, g file size, h timestamp, i continuable, j extra, k and l badges, m badge holder.
 */
public final class SearchResultRowViews {
    public View a;
    public View b;
    public View c;
    public View d;
    public View e;
    public View f;
    public View g;
    public View h;
    public View i;
    public View j;
    public View k;
    public View l;
    public View m;
}
