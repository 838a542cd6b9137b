/*
 * Sends the post button's tap, with its view, to FeedNewCommentActivity.postComment; doClick is
 * what the debouncing base calls after it lets a click through.
 */
package com.velnevio.mydefaultpname.feed;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Debounced so repeated taps do not post the comment twice.
 */
public final class FeedNewCommentPostClickListener extends DebouncingOnClickListener {
    public final FeedNewCommentActivity activity;

    public FeedNewCommentPostClickListener(FeedNewCommentActivity feedNewCommentActivity) {
        activity = feedNewCommentActivity;
    }

    @Override
    public void doClick(View view) {
        activity.postComment(view);
    }
}
