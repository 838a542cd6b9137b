/*
 * On click, swaps the bookmark icon on the clicked view, choosing it from the item's state before
 * the toggle, and then toggles the item. The view must be an ImageView or the cast throws
 * ClassCastException.
 */
package app.listable;

import android.view.View;
import android.widget.ImageView;

import com.velnevio.mydefaultpname.listable.ESListableAdapter;

public final class BookmarkClickListener implements View.OnClickListener {

    public final ESListableAdapter listableAdapter;
    public final ListItem item;

    public BookmarkClickListener(ESListableAdapter adapter, ListItem item) {
        this.listableAdapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View v) {

        ListItem item = this.item;
        boolean result = item.isBookmarked2();

        if (result) {
            listableAdapter.imageLoader.displayImage((ImageView) v, "drawable://2131231047");
        } else {
            listableAdapter.imageLoader.displayImage((ImageView) v, "drawable://2131231048");

        }

        // ListItem's default toggleBookmark does nothing, so subclasses must override it for the
        // state to change.
        item.toggleBookmark();

    }
}
