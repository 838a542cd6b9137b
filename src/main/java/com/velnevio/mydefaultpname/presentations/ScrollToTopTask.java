/*
 * Scrolls the display activity's scroll view back to its top-left corner, at (0, 0), each time the
 * task runs.
 */
package com.velnevio.mydefaultpname.presentations;

public final class ScrollToTopTask implements Runnable {
    @Override
    public final void run() {
        activity.scrollview.scrollTo(0, 0);
    }

    public ScrollToTopTask(PresentationDisplayActivity presentationdisplayactivity) {
        activity = presentationdisplayactivity;
    }

    public final PresentationDisplayActivity activity;
}
