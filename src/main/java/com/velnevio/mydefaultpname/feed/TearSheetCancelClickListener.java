/*
 * Debounced click handler that forwards a tap to the TearSheetFeedActivity's cancelPost. The
 * debouncing base class drops rapid repeat taps.
 */
package com.velnevio.mydefaultpname.feed;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public final class TearSheetCancelClickListener extends DebouncingOnClickListener {
    public final TearSheetFeedActivity activity;

    public TearSheetCancelClickListener(TearSheetFeedActivity tearSheetFeedActivity) {
        activity = tearSheetFeedActivity;
    }

    @Override
    public void doClick(View view) {
        activity.cancelPost();
    }
}
