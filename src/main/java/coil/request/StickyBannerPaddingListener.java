/*
 * Listens for one image load and, once it completes, copies the loaded view's height into the
 * grid's bottom padding, leaving the grid's other three paddings as they were.
 */
package coil.request;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

/**
 * The app's own class in the image library's package: once the home screen's sticky banner image
 * is shown, the tile grid gets a bottom padding of the banner's height so its last row stays
 * visible above the banner.
 */
public final class StickyBannerPaddingListener extends SimpleImageLoadingListener {
    public final View grid;

    public StickyBannerPaddingListener(View grid) {
        this.grid = grid;
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        // A load that ends without a view has no height to copy, so the grid keeps its current
        // padding.
        if (view == null) {
            return;
        }
        // Posted to the view's queue so the height is read after the view has been laid out with
        // the new image; a height read at once could be stale.
        view.post(() -> this.grid.setPadding(this.grid.getPaddingLeft(), this.grid.getPaddingTop(),
                this.grid.getPaddingRight(), view.getHeight()));
    }
}
