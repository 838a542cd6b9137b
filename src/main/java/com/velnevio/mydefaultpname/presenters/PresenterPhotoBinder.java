/*
 * Loads a presenter's photo into an ImageView using the shared loader and display options. If
 * d_2.y accepts the photo value, the view is shown and the image is requested; otherwise the view
 * is made invisible.
 */
package com.velnevio.mydefaultpname.presenters;

import android.view.View;
import android.widget.ImageView;

import app.binding.ViewBinder;
import app.cache.ImageCache;
import app.images.ImageLoadListener;
import app.images.ImageLoaderHelper;

public final class PresenterPhotoBinder implements ViewBinder {
    public final ImageLoaderHelper imageLoader;
    public final ImageCache imageOptions;

    public PresenterPhotoBinder(ImageLoaderHelper imageLoader, ImageCache imageOptions) {
        this.imageLoader = imageLoader;
        this.imageOptions = imageOptions;
    }

    @Override
    public final void bind(View view, Object sourceItem, int position) {
        PresenterData data = (PresenterData)sourceItem;
        ImageView imageView = (ImageView)view;
        if (com.bumptech.glide.d_2.y(data.getPhoto())) {
            imageView.setVisibility(View.VISIBLE);
            // The photo value is appended to a fixed upload path, so a photo value of "a.jpg"
            // yields that path followed by "a.jpg".
            String url = "http://www.photo-host.example/uploads/photos/" + data.getPhoto();
            ImageLoadListener listener = new ImageLoadListener();
            this.imageLoader.displayImageWithOptionsAndListener(imageView, url, this.imageOptions, listener);
        } else {
            // INVISIBLE still takes up layout space, so rows without a photo keep the same
            // alignment as rows with one.
            imageView.setVisibility(View.INVISIBLE);
        }

    }

    @Override
    public void bound(View view) {
        ImageView imageView = (ImageView)view;
    }
}
