/*
 * Binds a post's photo into an AspectRatioImageView: when the post has a photo it sets the view's
 * aspect ratio from the photo's height and width, loads the image, tags the view with the post and
 * attaches the listener that opens the full image; otherwise it clears and hides the view.
 */
package app.feed.binding;

import android.view.View;
import android.widget.ImageView;

import app.binding.ViewBinder;
import app.cache.ImageCache;
import app.images.ImageLoaderHelper;
import com.bumptech.glide.d_2;
import com.velnevio.mydefaultpname.feed.FeedData;
import com.velnevio.mydefaultpname.views.AspectRatioImageView;

public final class FeedImageBinder implements ViewBinder {
    public final ImageLoaderHelper imageLoader;
    public final ImageCache imageOptions;
    public final FeedImageClickListener imageClickListener;

    public FeedImageBinder(ImageLoaderHelper imageLoader, ImageCache imageOptions, FeedImageClickListener imageClickListener) {
        this.imageLoader = imageLoader;
        this.imageOptions = imageOptions;
        this.imageClickListener = imageClickListener;
    }

    @Override
    public final void bind(View view, Object item, int position) {
        FeedData feedData = (FeedData) item;
        ImageView imageView = (ImageView) view;

        AspectRatioImageView imgView = (AspectRatioImageView) imageView;
        // Clear an earlier measurement before the view is bound again
        if (imgView.getMeasuredWidth() != 0 || imgView.getMeasuredHeight() != 0) {
            // Both specs are EXACTLY 0, so the view is measured and laid out at 0 by 0 until the
            // next layout pass.
            imgView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.EXACTLY));
            imgView.layout(0, 0, 0, 0);
        }

        String imageURL = feedData.getPhoto();

        if (d_2.y(imageURL)) {
            // Height over width in floating point: height "600" and width "800" give 0.75; a
            // non-numeric string throws NumberFormatException.
            imgView.aspectRatio = Float.parseFloat(feedData.getPhotoHeight()) / Integer.parseInt(feedData.getPhotoWidth());

            String photo = feedData.getPhoto();

            ImageCache imageOptions = this.imageOptions;

            this.imageLoader.displayImageWithOptions(imageView, photo, imageOptions);
            // FeedImageClickListener sends this tagged post to FeedImageActivity.
            imageView.setTag(feedData);
            imageView.setOnClickListener(this.imageClickListener);
            imageView.setVisibility(View.VISIBLE);
        } else {
            // All four are reset so a recycled view that showed a photo keeps no image, tag or
            // listener for a post without one.
            imageView.setImageBitmap(null);
            imageView.setTag(null);
            imageView.setOnClickListener(null);
            imageView.setVisibility(View.GONE);
        }

    }

    @Override
    public void bound(View view) {
        ImageView imageView = (ImageView) view;
    }
}
