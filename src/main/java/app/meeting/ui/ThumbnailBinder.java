/*
 * Picks a thumbnail for a ScheduleItem. Headers get one fixed drawable, and other items without a
 * presentation show their own iconRes. Presentation items get one of three drawables chosen by
 * external-favourite and bookmark state, and the bookmark click listener. Only presentation items
 * keep their PresentationData as the view's tag.
 */
package app.meeting.ui;

import android.view.View;
import android.widget.ImageView;

import app.binding.ViewBinder;
import app.bookmark.BookmarkClickListener;
import app.images.ImageLoaderHelper;

import com.velnevio.mydefaultpname.presentations.PresentationData;

public final class ThumbnailBinder implements ViewBinder {

    public ImageLoaderHelper imageLoader;
    public BookmarkClickListener clickListener;

    @Override
    public final void bound(View v) {
        ImageView thumbnail = (ImageView) v;
    }

    @Override
    public final void bind(View v, Object object, int position) {
        final ScheduleItem item = (ScheduleItem) object;
        ImageView thumbnail = (ImageView) v;
        ImageLoaderHelper imageLoader = this.imageLoader;
        /* Handle presentation / meeting thumbnails */

        if(item.isHeader) {
            // Headers show a fixed image and carry no presentation or click handler.
            thumbnail.setTag(null);
            thumbnail.setOnClickListener(null);
            imageLoader.displayImage(thumbnail, "drawable://2131231372");
        } else if(item.hasPresentation) {
            PresentationData data = item.presentation;
            thumbnail.setTag(data);
            thumbnail.setOnClickListener(clickListener);

            // The external-favourite check comes first, so an item that is both an external
            // favourite and bookmarked gets the external-favourite drawable.
            if (data.isExternalFav()) {
                imageLoader.displayImage(thumbnail, "drawable://2131231041");
            } else if (data.isBookmarked()) {
                imageLoader.displayImage(thumbnail, "drawable://2131231048");
            } else {
                imageLoader.displayImage(thumbnail, "drawable://2131231047");
            }
        } else {
            // Cleared so that a view bound earlier to a presentation does not keep that
            // presentation's tag and click handler.
            thumbnail.setTag(null);
            thumbnail.setOnClickListener(null);
            imageLoader.displayImage(thumbnail, "drawable://" + item.iconRes);
        }
    }
}
