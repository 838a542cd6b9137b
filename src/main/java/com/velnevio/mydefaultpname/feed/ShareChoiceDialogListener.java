/*
 * Handles a choice from a share dialog on the new-feed screen. Option 0 enables commenting and
 * shows a fixed picture whose tap hides the feed. Option 1 continues to the feed.
 */
package com.velnevio.mydefaultpname.feed;

import android.content.DialogInterface;

public final class ShareChoiceDialogListener implements DialogInterface.OnClickListener {
    public final boolean allowCancel;
    public final FeedNewFeedActivity activity;

    public ShareChoiceDialogListener(FeedNewFeedActivity typeRef, boolean allowCancel) {
        this.allowCancel = allowCancel;
        activity = typeRef;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Without allowCancel, each index is shifted up by one, so item 0 acts as option 1 and
        // continues to the feed.
        if (!allowCancel) {
            which++;
        }
        FeedNewFeedActivity typeRef = this.activity;
        if (which == 0) {
            typeRef.commentEnabled = true;
            typeRef.analyticsTracker.displayImage(typeRef.commentPicture, "drawable://2131230863");
            typeRef.commentPicture.setOnClickListener(new FeedNewFeedHideListener(typeRef));
            return;
        }
        if (which == 1) {
            typeRef.continueToFeed();
            return;
        }
    }
}
