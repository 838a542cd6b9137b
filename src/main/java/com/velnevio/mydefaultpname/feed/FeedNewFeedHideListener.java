/*
 * Plain, undebounced click listener whose every tap calls setFeedVisible(false) on the
 * FeedNewFeedActivity it was built with.
 */
package com.velnevio.mydefaultpname.feed;

import android.view.View;

public final class FeedNewFeedHideListener implements View.OnClickListener {
    public final FeedNewFeedActivity activity;

    public FeedNewFeedHideListener(FeedNewFeedActivity feedNewFeedActivity) {
        activity = feedNewFeedActivity;
    }

    @Override
    public void onClick(View view) {
        activity.setFeedVisible(false);
    }
}
