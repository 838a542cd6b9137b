/*
 * Click handler for a row's bookmark icon: it swaps the icon through the adapter's image loader,
 * then flips the item's bookmark state so icon and item stay in step.
 */
package app.search;

import android.view.View;
import android.widget.ImageView;

import app.listable.ListItem;

public final class BookmarkClickListener implements View.OnClickListener {
    public final SearchResultsAdapter adapter;
    public final ListItem item;

    public BookmarkClickListener(SearchResultsAdapter adapter, ListItem listItem) {
        this.adapter = adapter;
        this.item = listItem;
    }

    @Override
    public void onClick(View view) {
        // Shows the icon for the state the item will have after toggling.
        if (this.item.isBookmarked2()) {
            this.adapter.imageLoader.displayImage((ImageView) view, "drawable://2131231047");
        } else {
            this.adapter.imageLoader.displayImage((ImageView) view, "drawable://2131231048");
        }
        // Toggling after the icon swap means the isBookmarked2 check above still reads the state
        // from before the click.
        this.item.toggleBookmark();
    }
}
