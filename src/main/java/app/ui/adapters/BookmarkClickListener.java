/*
 * Click listener for the bookmark icon of one presentation row: it swaps the icon through the
 * adapter's image loader, then flips the presentation's bookmark.
 */
package app.ui.adapters;

import android.view.View;
import android.widget.ImageView;

import com.velnevio.mydefaultpname.presentations.Presentation;

/**
 * Toggles a presentation row's bookmark and shows the icon of the state after the toggle.
 */
public final class BookmarkClickListener implements View.OnClickListener {
    public final PresentationListAdapter adapter;
    public final Presentation presentation;

    public BookmarkClickListener(PresentationListAdapter adapter, Presentation presentation) {
        this.adapter = adapter;
        this.presentation = presentation;
    }

    @Override
    public void onClick(View view) {
        // Shows the icon for the state the presentation will have after toggling.
        if (this.presentation.isBookmarked()) {
            this.adapter.imageLoader.displayImage((ImageView) view, "drawable://2131231047");
        } else {
            this.adapter.imageLoader.displayImage((ImageView) view, "drawable://2131231048");
        }
        // The icon is picked from the state before this call, so the toggle has to come last; the
        // clicked view must be an ImageView, because both branches cast it.
        this.presentation.toggleBookmark();
    }
}
