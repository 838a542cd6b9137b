/*
 * Enforces a 500-character cap on a comment box and keeps a live character counter for one of two
 * screens chosen by mode. onTextChanged shows or hides the counter. afterTextChanged either
 * records the accepted length in the activity's pendingCount or, past the cap, posts a LabelHolder
 * event and rolls the text back to that length.
 */
package com.velnevio.mydefaultpname.feed;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.velnevio.mydefaultpname.base.BaseConferenceActivity;
import app.model.LabelHolder;

public final class CommentTextWatcher implements TextWatcher {
    /**
     * 0 selects FeedNewCommentActivity. Every other value selects FeedNewFeedActivity, and
     * activity is cast to that class on each call.
     */
    public final int mode;
    public final BaseConferenceActivity activity;

    public CommentTextWatcher(BaseConferenceActivity baseActivity, int mode) {
        this.mode = mode;
        activity = baseActivity;
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        switch (mode) {
            case 0: {
                FeedNewCommentActivity commentActivity = (FeedNewCommentActivity) activity;
                String newText = editable.toString();
                // pendingCount holds the last length that was within the cap, so it is the
                // rollback point. Example: 498 characters plus a 10-character paste gives 508, so
                // the box keeps its first 498 characters and the cursor goes to the end.
                if (newText.length() > 500) {
                    org.greenrobot.eventbus.EventBus.getDefault().post(
                            new LabelHolder("Cannot add more than 500 characters to a comment."));
                    commentActivity.newComment.setText(newText.substring(0, commentActivity.pendingCount));
                    commentActivity.newComment.setSelection(commentActivity.pendingCount);
                } else {
                    // The new length is within the cap, so it becomes the rollback point for the
                    // next over-long edit.
                    commentActivity.pendingCount = newText.length();
                }
                return;
            }
            default: {
                FeedNewFeedActivity feedActivity = (FeedNewFeedActivity) activity;
                String newText = editable.toString();
                if (newText.length() > 500) {
                    org.greenrobot.eventbus.EventBus.getDefault().post(
                            new LabelHolder("Cannot add more than 500 characters to a comment."));
                    feedActivity.newComment.setText(newText.substring(0, feedActivity.pendingCount));
                    feedActivity.newComment.setSelection(feedActivity.pendingCount);
                } else {
                    feedActivity.pendingCount = newText.length();
                }
                return;
            }
        }
    }

    @Override public final void beforeTextChanged(CharSequence s, int start, int count, int after) {}

    @Override public final void onTextChanged(CharSequence sequence, int start, int before, int count) {
        switch (mode) {
            case 0: {
                FeedNewCommentActivity commentActivity = (FeedNewCommentActivity) activity;
                // An empty box hides the counter entirely instead of showing 0.
                if (sequence.length() > 0) {
                    commentActivity.characterCountLayout.setVisibility(View.VISIBLE);
                    commentActivity.charsUsedTV.setText(Integer.toString(sequence.length()));
                } else {
                    commentActivity.characterCountLayout.setVisibility(View.GONE);
                }
                return;
            }
            default: {
                FeedNewFeedActivity feedActivity = (FeedNewFeedActivity) activity;
                if (sequence.length() > 0) {
                    feedActivity.characterCountLayout.setVisibility(View.VISIBLE);
                    feedActivity.charsUsedTV.setText(Integer.toString(sequence.length()));
                } else {
                    feedActivity.characterCountLayout.setVisibility(View.GONE);
                }
                return;
            }
        }
    }
}
