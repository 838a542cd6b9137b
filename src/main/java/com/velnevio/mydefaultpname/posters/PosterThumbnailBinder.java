/*
 * Binds a poster thumbnail into an ImageView. When the poster has an image, it is loaded from a
 * URL built from the base URL, through the shared loader and cache. Otherwise the view is removed
 * from the layout.
 */
package com.velnevio.mydefaultpname.posters;

import android.view.View;
import android.widget.ImageView;

import app.binding.ViewBinder;
import app.cache.ImageCache;
import app.images.ImageLoadListener;
import app.images.ImageLoaderHelper;

public final class PosterThumbnailBinder implements ViewBinder {
    public final String thumbnailBaseUrl;
    public final ImageLoaderHelper imageOptions;
    public final ImageCache imageCache;

    public PosterThumbnailBinder(String baseUrl, ImageLoaderHelper options,
                                 ImageCache cache) {
        this.thumbnailBaseUrl = baseUrl;
        this.imageOptions = options;
        this.imageCache = cache;
    }

    @Override
    public final void bind(View view, Object posterDataObj, int position) {
        PosterData pd = (PosterData) posterDataObj;
        ImageView thumbnail = (ImageView) view;

        if (pd.bmpExists()) {
            // INVISIBLE keeps the view's layout space while the image loads. GONE, below,
            // collapses the view, so a poster with no thumbnail takes no room.
            thumbnail.setVisibility(View.INVISIBLE);
            String thumbnailURL = pd.getThumbnailURL(thumbnailBaseUrl);
            ImageLoadListener listener = new ImageLoadListener();
            // A fresh listener is created for each bind call and passed along with the shared
            // cache.
            imageOptions.displayImageWithOptionsAndListener(thumbnail, thumbnailURL,
                    imageCache, listener);
        } else {
            thumbnail.setVisibility(View.GONE);
        }
    }

    @Override
    public void bound(View view) {
        // Nothing is done after binding; the cast only requires the view to be an ImageView.
        @SuppressWarnings("unused")
        ImageView thumbnail = (ImageView) view;
    }
}
