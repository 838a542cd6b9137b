/*
 * Sends a tap on the feed image's email button to FeedImageActivity.emailClicked; doClick is the
 * hook the debouncing base calls once it lets a click through.
 */
package com.velnevio.mydefaultpname.feed;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Debounced so repeated taps do not open several email drafts.
 */
public final class FeedImageEmailClickListener extends DebouncingOnClickListener {
    public final FeedImageActivity activity;

    public FeedImageEmailClickListener(FeedImageActivity feedimageactivity) {
        activity = feedimageactivity;
    }

    @Override
    public void doClick(View view) {
        activity.emailClicked();
    }
}
