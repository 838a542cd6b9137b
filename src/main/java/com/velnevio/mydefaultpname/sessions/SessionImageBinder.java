/*
 * Binds an ImageView for a session row by asking the image loader to show one fixed drawable URI
 * with the stored cache options, so the session passed in never changes which image appears.
 */
package com.velnevio.mydefaultpname.sessions;

import android.view.View;
import android.widget.ImageView;

import app.binding.ViewBinder;
import app.cache.ImageCache;
import app.images.ImageLoaderHelper;

public final class SessionImageBinder implements ViewBinder {
    public final ImageLoaderHelper imageLoader;
    public final ImageCache imageOptions;

    public SessionImageBinder(ImageLoaderHelper imageLoader, ImageCache imageCache) {
        this.imageLoader = imageLoader;
        this.imageOptions = imageCache;
    }

    @Override
    public final void bind(View view, Object data, int i) {
        SessionData session = (SessionData) data;
        ImageView imageView = (ImageView) view;
        ImageLoaderHelper loader = this.imageLoader;
        ImageCache options = this.imageOptions;
        // The URI is the same for every position and session, so every bound view gets the same
        // image.
        loader.displayImageWithOptions(imageView, "drawable://2131231372", options);
    }

    @Override  // app.binding.ViewBinder
    public void bound(View view) {
        ImageView imageView = (ImageView)view;
    }
}
