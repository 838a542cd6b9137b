/*
 * Handles a tap on a bookmark icon: the factory turns the view's tag into a BookmarkState, and
 * that state's flags pick one of four outcomes. When the item can be bookmarked or is read-only,
 * the listener posts a toast event on the default EventBus, using a message and navigation colours
 * from the app config. Otherwise it toggles the state and redraws the tapped ImageView with the
 * matching icon through the image loader and the given display options.
 */
package app.bookmark;

import app.images.ImageLoaderHelper;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.R;
import com.velnevio.mydefaultpname.base.BaseRecyclerActivity;

import org.greenrobot.eventbus.EventBus;
import app.popup.events.ToastEvent;
import app.cache.ImageCache;

public final class BookmarkClickListener implements View.OnClickListener {

    public final BookmarkStateFactory factory;
    public final ImageLoaderHelper imageLoader;
    public final ImageCache displayOptions;
    public final Context context;

    public BookmarkClickListener(BookmarkStateFactory factory, ImageLoaderHelper imageLoader, ImageCache displayOptions, BaseRecyclerActivity context) {
        this.factory = factory;
        this.imageLoader = imageLoader;
        this.displayOptions = displayOptions;
        // Held only as a Context, and each toast branch posts only while it is non-null.
        this.context = context;
    }

    @Override
    public void onClick(View view) {
        // The view's tag is the only input given to the factory, so the tag set on the icon
        // decides which item is acted on.
        BookmarkState bookmarkState = factory.create(view.getTag());

        if (bookmarkState.canBookmark() && !bookmarkState.isBookmarked()) {
            // Can not bookmark
            if (context != null) {
                EventBus.getDefault().post(
                        new ToastEvent(
                                2500L,
                                EventScribeApplication.getConfigInfo().getCannotFavMessage(),
                                EventScribeApplication.getConfigInfo().getNavBgColor(),
                                EventScribeApplication.getConfigInfo().getNavFgColor()));
            }
        } else if (bookmarkState.canBookmark() && bookmarkState.isBookmarked()) {
            // Can not unbookmark
            if (context != null) {
                EventBus.getDefault().post(
                        new ToastEvent(2500L, EventScribeApplication.getConfigInfo().getCannotUnfavMessage(),
                                EventScribeApplication.getConfigInfo().getNavBgColor(),
                                EventScribeApplication.getConfigInfo().getNavFgColor()));
            }
        } else if (bookmarkState.isReadOnly()) {
            if (context != null) {
                EventBus.getDefault().post(
                        new ToastEvent(2500L, EventScribeApplication.getConfigInfo().getCannotUnfavMessage(),
                                EventScribeApplication.getConfigInfo().getNavBgColor(),
                                EventScribeApplication.getConfigInfo().getNavFgColor()));
            }
        } else {
            // The icon follows the state before toggle(): an item that was not bookmarked gets the
            // coloured icon and one that was gets the outline. The view must be an ImageView or
            // the cast throws.
            if (!bookmarkState.isBookmarked()) {
                bookmarkState.toggle();
                imageLoader.displayImageWithOptions((ImageView) view, "drawable://" + R.drawable.ic_bookmark_colored,
                        displayOptions);
            } else {
                bookmarkState.toggle();
                imageLoader.displayImageWithOptions((ImageView) view, "drawable://" + R.drawable.ic_bookmark_outline,
                        displayOptions);
            }
        }
    }
}
