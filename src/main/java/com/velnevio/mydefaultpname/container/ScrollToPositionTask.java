/*
 * Wraps an activity and a two-entry offset array in a Runnable, so the scroll can be queued and
 * applied later against whatever scroll view the activity holds at run time.
 */
package com.velnevio.mydefaultpname.container;

import android.widget.ScrollView;

/**
 * This scrolls the activity's scroll view to the given position.
 */
public final class ScrollToPositionTask implements Runnable {

    /**
     * Kept by reference, not copied, so changes made to the array before run takes effect are what
     * get applied.
     */
    public final int[] position;
    public final ContainerTileWallActivity activity;

    public ScrollToPositionTask(
            ContainerTileWallActivity activity,
            int[] position) {
        this.position = position;
        this.activity = activity;
    }

    @Override
    public final void run() {
        ScrollView scrollView = activity.scrollView;
        // Index 0 is x and index 1 is y; an array shorter than two entries throws here.
        scrollView.scrollTo(position[0], position[1]);
    }
}
