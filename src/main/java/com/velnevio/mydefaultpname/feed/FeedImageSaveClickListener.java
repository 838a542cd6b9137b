/*
 * Debounced click handler that forwards a tap to the FeedImageActivity's saveClicked. The
 * debouncing base class drops rapid repeat taps.
 */
package com.velnevio.mydefaultpname.feed;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public final class FeedImageSaveClickListener extends DebouncingOnClickListener {
    public final FeedImageActivity activity;

    public FeedImageSaveClickListener(FeedImageActivity feedimageactivity) {
        activity = feedimageactivity;
    }

    @Override
    public void doClick(View view) {
        activity.saveClicked();
    }
}
