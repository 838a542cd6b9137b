/*
 * Click handler that swaps an ImageView's drawable between two URIs based on the item's bookmark
 * state, then toggles the bookmark. The view must be an ImageView, or the cast throws.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;

import app.listable.ListItem;

import com.velnevio.mydefaultpname.recycler.UniversalSearchAdapter;

public final class BookmarkToggleListener implements View.OnClickListener {

    public final UniversalSearchAdapter adapter;
    public final ListItem item;

    public BookmarkToggleListener(UniversalSearchAdapter a, ListItem i) {
        adapter = a;
        item = i;
    }

    @Override
    public void onClick(View v) {
        ListItem item = this.item;
        UniversalSearchAdapter adapter = this.adapter;
        if (item.isBookmarked2()) {
            adapter.getImageLoader().displayImage((ImageView) v, "drawable://2131231047");
        } else {
            adapter.getImageLoader().displayImage((ImageView) v, "drawable://2131231048");
        }
        // The state is read before this call, so the image choice depends on the item's value at
        // click time.
        item.toggleBookmark();
    }

}
