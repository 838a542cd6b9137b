/*
 * Shows a poster row's image view when its PosterData reports audio and collapses it with GONE
 * otherwise, so rows without audio reserve no space for the icon.
 */
package com.velnevio.mydefaultpname.posters;

import android.view.View;
import android.widget.ImageView;

import app.binding.ViewBinder;

public final class AudioIconBinder implements ViewBinder {


    @Override
    public void bind(View view, Object item, int position) {
        PosterData pd = (PosterData) item;
        ImageView image = (ImageView) view;
        if (pd.hasAudio()) {
            image.setVisibility(View.VISIBLE);
        } else {
            image.setVisibility(View.GONE);
        }
    }

    @Override
    public void bound(View view) {
        ImageView image = (ImageView) view;
    }



}
