/*
 * Shows a ScheduleItem's image in an ImageView. A valid URL makes the view visible and is passed
 * to the ImageLoaderHelper with the stored ImageCache options; any other value hides the view.
 */
package app.meeting.ui;

import android.view.View;
import android.webkit.URLUtil;
import android.widget.ImageView;

import app.binding.ViewBinder;
import app.cache.ImageCache;
import app.images.ImageLoaderHelper;

public final class ImageUrlBinder implements ViewBinder {

    public final ImageLoaderHelper imageLoader;
    public final ImageCache imageOptions;

    public ImageUrlBinder(ImageLoaderHelper imageLoader, ImageCache imageOptions) {
        this.imageLoader = imageLoader;
        this.imageOptions = imageOptions;
    }

    @Override
    public final void bound(View v) {
        ImageView imageUrl = (ImageView) v;
    }

    @Override
    public final void bind(View v, Object object, int position) {
        ScheduleItem item = (ScheduleItem) object;
        ImageView imageUrl = (ImageView) v;
        /* Show the image (or hide as necessary) */
        if (URLUtil.isValidUrl(item.imageUrl)) {
            imageUrl.setVisibility(View.VISIBLE);
            imageLoader.displayImageWithOptions(imageUrl, item.imageUrl, imageOptions);
        } else {
            imageUrl.setVisibility(View.GONE);
        }
    }
}
