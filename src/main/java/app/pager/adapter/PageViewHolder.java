/*
 * Plain RecyclerView view holder wrapping a page view, with a single view type constant of 0.
 */
package app.pager.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class PageViewHolder extends RecyclerView.ViewHolder {
    public static final int DEFAULT_VIEW_TYPE = 0;

    public PageViewHolder(View view) {
        super(view);
    }
}
