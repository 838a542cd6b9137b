/*
 * A Runnable that the activity can post to run after layout; run scrolls the activity's scrollView
 * to position[0] as x and position[1] as y.
 */
package com.velnevio.mydefaultpname.container;

/**
 * Scrolls the tile wall back to the saved x and y position once it is laid out.
 */
public final class ScrollRestorer implements Runnable {
    public final ContainerTileWallActivity activity;
    public final int[] position;

    public ScrollRestorer(ContainerTileWallActivity activity, int[] position) {
        this.activity = activity;
        this.position = position;
    }

    @Override
    public final void run() {
        // position must hold at least two entries, or this line throws when it runs.
        activity.scrollView.scrollTo(position[0], position[1]);
    }
}
