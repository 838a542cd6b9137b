/*
 * Click listener that hides the feed on the given FeedNewFeedActivity by calling
 * setFeedVisible(false) on every tap, without debouncing.
 */
package com.velnevio.mydefaultpname.feed;

import android.view.View;

public final class FeedNewFeedHideClickListener implements View.OnClickListener {
    public final FeedNewFeedActivity activity;

    public FeedNewFeedHideClickListener(FeedNewFeedActivity feedNewFeedActivity) {
        activity = feedNewFeedActivity;
    }

    @Override
    public void onClick(View v) {
        activity.setFeedVisible(false);
    }
}
