/*
 * Binds a presentation row's image view. Rows whose PresentationData has no id get a fixed
 * drawable and have their tag, click listener and clickability cleared. Rows with an id are made
 * clickable and passed, with the same view, data and position, to the presentations-package binder
 * of the same simple name.
 */
package com.velnevio.mydefaultpname.sessions;

import android.view.View;
import android.widget.ImageView;

import app.binding.ViewBinder;
import app.images.ImageLoaderHelper;
import com.velnevio.mydefaultpname.presentations.PresentationData;

public final class PresentationImageBinder implements ViewBinder {

    public final com.velnevio.mydefaultpname.presentations.PresentationImageBinder presentationBinder;

    public final ImageLoaderHelper imageLoader;

    public PresentationImageBinder(com.velnevio.mydefaultpname.presentations.PresentationImageBinder presentationBinder, ImageLoaderHelper imageLoader) {
        super();
        this.presentationBinder = presentationBinder;
        this.imageLoader = imageLoader;
    }

    @Override
    public final void bind(View view, Object item, int position) {
        PresentationData data = (PresentationData) item;
        ImageView imageView = (ImageView) view;
        // This branch clears the tag, listener and clickability, and the id branch sets clickable
        // back to true, so a recycled view does not keep the click setup of an earlier row that
        // had an id.
        if (data.getId() == null) {
            imageLoader.displayImage(imageView, "drawable://2131231372");
            imageView.setTag(null);
            imageView.setOnClickListener(null);
            imageView.setClickable(false);
        } else {
            imageView.setClickable(true);
            presentationBinder.bind(imageView, data, position);
        }
    }

    @Override
    public void bound(View view) {
        ImageView imageView = (ImageView) view;
    }
}
