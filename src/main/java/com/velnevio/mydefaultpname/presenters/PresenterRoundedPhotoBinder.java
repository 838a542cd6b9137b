/*
 * Sets the border colour of a rounded presenter photo from the VIP flag, using the vip colour or
 * white. It then hands the same view, data and position to the photo binder, which decides
 * visibility and loads the image.
 */
package com.velnevio.mydefaultpname.presenters;

import android.view.View;
import android.widget.ImageView;

import app.binding.ViewBinder;

import com.velnevio.avacme.R;
import com.makeramen.roundedimageview.RoundedImageView;

public final class PresenterRoundedPhotoBinder implements ViewBinder {
    public final PresenterPhotoBinder delegate;

    public PresenterRoundedPhotoBinder(PresenterPhotoBinder delegate) {
        this.delegate = delegate;
    }

    @Override
    public final void bind(View view, Object sourceItem, int position) {
        PresenterData data = (PresenterData)sourceItem;
        ImageView imageView = (ImageView) view;
        if (data.isVip()) {
            // The bound view must be a RoundedImageView, or this cast throws ClassCastException.
            RoundedImageView roundedView = (RoundedImageView) view;
            roundedView.setBorderColor(view.getResources().getColor(R.color.vip));
        } else {
            RoundedImageView roundedView = (RoundedImageView) view;
            roundedView.setBorderColor(view.getResources().getColor(R.color.white));
        }

        // The border is coloured first, so it is set even when the delegate goes on to hide the
        // view.
        this.delegate.bind(imageView, data, position);
    }

    @Override
    public void bound(View view) {
        ImageView imageView = (ImageView)view;
        // Forwards the unbind step to the wrapped binder.
        this.delegate.bound(imageView);
    }
}
