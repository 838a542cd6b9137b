/*
 * Shows a presentation row's bookmark icon and makes it clickable. An external favorite gets one
 * drawable, a bookmarked item a second and anything else a third.
 */
package com.velnevio.mydefaultpname.presentations;

import android.view.View;
import android.widget.ImageView;

import app.binding.ViewBinder;
import app.bookmark.BookmarkClickListener;
import com.bumptech.glide.d_2;
import app.images.ImageLoaderHelper;

public final class PresentationImageBinder implements ViewBinder {
    public final ImageLoaderHelper imageLoader;
    public final BookmarkClickListener clickListener;

    public PresentationImageBinder(ImageLoaderHelper imageLoader, BookmarkClickListener clickListener) {
        this.imageLoader = imageLoader;
        this.clickListener = clickListener;
    }

    @Override
    public final void bind(View view, Object item, int position) {
        PresentationData data = (PresentationData) item;
        ImageView imageView = (ImageView) view;

        // The external-favorite check comes first, so it wins over the bookmarked flag.
        if (data.isExternalFav()) {
            imageLoader.displayImage(imageView, "drawable://2131231041");
        } else if (d_2.x(data.getBookmarked())) {
            imageLoader.displayImage(imageView, "drawable://2131231048");
        } else {
            imageLoader.displayImage(imageView, "drawable://2131231047");
        }

        // Tag and listener are set on every bind, so a recycled view carries the current row's
        // data rather than an earlier row's.
        imageView.setTag(data);
        imageView.setOnClickListener(clickListener);
    }

    @Override
    public void bound(View view) {
    }
}
