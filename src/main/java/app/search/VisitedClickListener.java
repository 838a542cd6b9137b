/*
 * Click handler for a row's visited icon: it swaps the icon through the adapter's image loader
 * based on isSessionItem, then calls reset on the item.
 */
package app.search;

import android.view.View;
import android.widget.ImageView;

import app.listable.ListItem;

public final class VisitedClickListener implements View.OnClickListener {
    public final SearchResultsAdapter adapter;
    public final ListItem item;

    public VisitedClickListener(SearchResultsAdapter adapter, ListItem listItem) {
        this.adapter = adapter;
        item = listItem;
    }

    @Override
    public void onClick(View view) {
        // Shows the icon for the state the item will have after resetting.
        if (item.isSessionItem()) {
            adapter.imageLoader.displayImage((ImageView) view, "drawable://2131231681");
        } else {
            adapter.imageLoader.displayImage((ImageView) view, "drawable://2131231682");
        }
        // reset runs after the check, so isSessionItem above still reads the state from before the
        // click.
        item.reset();
    }
}
