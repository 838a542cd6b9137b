/*
 * Plain, undebounced click listener whose every tap calls setFeedVisible(true) on its
 * FeedNewFeedActivity, making the feed visible.
 */
package com.velnevio.mydefaultpname.feed;

import android.view.View;

public final class FeedNewFeedShowListener implements View.OnClickListener {
    public final FeedNewFeedActivity activity;

    public FeedNewFeedShowListener(FeedNewFeedActivity feedNewFeedActivity) {
        activity = feedNewFeedActivity;
    }

    @Override
    public void onClick(View view) {
        activity.setFeedVisible(true);
    }
}
