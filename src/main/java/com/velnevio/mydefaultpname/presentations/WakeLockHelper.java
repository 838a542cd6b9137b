/*
 * Shows or hides a row's slide thumbnail and hands the image load to the ImageLoaderHelper, using
 * the ImageCache options given at construction. The conference is looked up from the row's event
 * id on every bind, and only when the row has an id.
 */
package com.velnevio.mydefaultpname.presentations;

import android.view.View;
import android.widget.ImageView;

import com.velnevio.mydefaultpname.conference.Conference;

import app.binding.ViewBinder;
import app.cache.ImageCache;
import app.images.ImageLoaderHelper;

/**
 * Binds the slide thumbnail of a presentation row in the browse-by-day lists. Rows without an id
 * (session rows) and presentations without slides hide the thumbnail.
 */
public final class WakeLockHelper implements ViewBinder {
    public final ImageLoaderHelper imageLoader;
    public final ImageCache imageOptions;

    public WakeLockHelper(ImageLoaderHelper imageLoader, ImageCache imageOptions) {
        this.imageLoader = imageLoader;
        this.imageOptions = imageOptions;
    }

    @Override
    public final void bind(View view, Object item, int position) {
        PresentationData data = (PresentationData) item;
        ImageView thumbnail = (ImageView) view;
        // Rows without an id skip the lookup. A null conference, whether from that or from an
        // unknown event id, hides the thumbnail.
        Conference conference = data.getId() == null ? null : Conference.getConference(data.getAppEventID());
        if (conference != null && data.hasSlides(conference)) {
            thumbnail.setVisibility(View.VISIBLE);
            // The image is requested only for visible thumbnails, so hidden rows start no load,
            // and a recycled row is always given its own visibility.
            imageLoader.displayImageWithOptions(thumbnail, data.getThumbnailUrl(), imageOptions);
        } else {
            // GONE rather than INVISIBLE, so the title takes the thumbnail's space.
            thumbnail.setVisibility(View.GONE);
        }
    }

    @Override
    public void bound(View view) {
    }
}
