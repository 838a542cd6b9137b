/*
 * Debounced click handler that forwards a tap to the TearSheetFeedActivity's postData. The
 * debouncing base class drops rapid repeat taps.
 */
package com.velnevio.mydefaultpname.feed;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public final class TearSheetPostClickListener extends DebouncingOnClickListener {
    public final TearSheetFeedActivity activity;

    public TearSheetPostClickListener(TearSheetFeedActivity tearSheetFeedActivity) {
        activity = tearSheetFeedActivity;
    }

    @Override
    public void doClick(View view) {
        activity.postData();
    }
}
