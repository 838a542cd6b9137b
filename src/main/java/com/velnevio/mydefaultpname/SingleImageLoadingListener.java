/*
 * Drives a single-image screen's visibility from Universal Image Loader callbacks. When a load
 * starts, the activity's image is hidden and its progress bar shown; completion or a final failure
 * reverses that. On completion the loaded ImageView gets a PhotoViewAttacher for zooming. The mode
 * only matters on failure: any mode other than 0 retries an out-of-memory failure through the
 * activity's image loader helper instead of revealing the image.
 */
package com.velnevio.mydefaultpname;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import uk.co.senab.photoview.PhotoViewAttacher;

public final class SingleImageLoadingListener implements ImageLoadingListener {

    public final int mode;
    public final SingleImageActivity activity;

    @Override
    public final void onLoadingStarted(String imageUri, View imageView) {
        switch (this.mode) {
            case 0:
                // Both mode branches take the same steps here; the image stays hidden until
                // onLoadingComplete or onLoadingFailed makes it visible again.
                activity.image.setVisibility(View.INVISIBLE);
                activity.progressBar.setVisibility(View.VISIBLE);
                return;
            default:
                activity.image.setVisibility(View.INVISIBLE);
                activity.progressBar.setVisibility(View.VISIBLE);
        }
    }

    private void showLoading(View imageView, String imageUri) {
    }

    private void hideLoading(View imageView, String imageUri) {

    }

    private void handleLoadFailure(String imageUri, View imageView, FailReason failReason) {

    }

    @Override
    public final void onLoadingFailed(String imageUri, View imageView, FailReason failReason) {
        switch (this.mode) {
            case 0:
                activity.image.setVisibility(View.VISIBLE);
                activity.progressBar.setVisibility(View.GONE);
                return;
            default:
                // Only OUT_OF_MEMORY triggers the retry; every other failure type in this mode
                // reaches the else branch and reveals the image as mode 0 does.
                FailReason.FailType failType = failReason.getType();
                if (failType != null && failType == FailReason.FailType.OUT_OF_MEMORY) {
                    // retry the display once memory has been released
                    ImageView imageView2 = (ImageView) imageView;
                    // The retry reports to activity.loadListener rather than to this object, so
                    // the progress bar stays visible until that listener handles the new load; the
                    // cast requires the callback view to be an ImageView.
                    activity.imageLoaderHelper.displayImageWithOptionsAndListener(imageView2, imageUri, activity.memoryCacheOptions, activity.loadListener);
                } else {
                    activity.image.setVisibility(View.VISIBLE);
                    activity.progressBar.setVisibility(View.GONE);
                }
        }
    }

    @Override
    public final void onLoadingCancelled(String imageUri, View imageView) {
    }

    @Override
    public final void onLoadingComplete(String imageUri, View imageView, Bitmap loadedImage) {
        switch (this.mode) {
            case 0:
                // The attacher zooms the view passed to the callback, while the visibility changes
                // go to activity.image; storing the attacher as the view's tag keeps it reachable
                // from that view.
                PhotoViewAttacher imageTask = new PhotoViewAttacher((ImageView) imageView);
                // Caps the zoom scale at 20.
                imageTask.setMaximumScale(20.0F);
                imageView.setTag(imageTask);
                activity.image.setVisibility(View.VISIBLE);
                activity.progressBar.setVisibility(View.GONE);
                return;
            default:
                imageTask = new PhotoViewAttacher((ImageView) imageView);
                imageTask.setMaximumScale(20.0F);
                imageView.setTag(imageTask);
                activity.image.setVisibility(View.VISIBLE);
                activity.progressBar.setVisibility(View.GONE);
        }
    }

    public SingleImageLoadingListener(SingleImageActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }
}
