/*
 * Binds a poster's bookmark state to an image view by loading one of two drawable URIs through the
 * injected image loader, chosen by the bookmarked value, then stores the PosterData as the view's
 * tag and attaches the shared click listener.
 */
package com.velnevio.mydefaultpname.posters;

import android.view.View;
import android.widget.ImageView;

import app.binding.ViewBinder;
import app.bookmark.BookmarkClickListener;
import app.images.ImageLoaderHelper;

public final class BookmarkIconBinder implements ViewBinder {

    /**
     * Both fields are public and set by the owner; they must be assigned before bind runs, since
     * bind dereferences the loader directly.
     */
    public BookmarkClickListener clickListener;
    public ImageLoaderHelper imageLoader;

    @Override
    public void bind(View view, Object item, int position) {
        PosterData pd = (PosterData) item;
        ImageView image = (ImageView) view;
        ImageLoaderHelper imageLoader = this.imageLoader;
        if (com.bumptech.glide.d_2.x(pd.getBookmarked())) {
            imageLoader.displayImage(image, "drawable://2131231048");
        } else {
            imageLoader.displayImage(image, "drawable://2131231047");
        }
        image.setTag(pd);
        image.setOnClickListener(clickListener);
    }

    @Override
    public void bound(View view) {
        ImageView image = (ImageView) view;
    }



}
