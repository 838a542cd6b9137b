/*
 * Scrolls the owner's glance view to today's column. It builds a DateHeader for the current time
 * minus the clock offset, stops any fling, and moves to the first day in the list equal to it.
 */
package com.velnevio.mydefaultpname.glance;

import controllers.GlanceController;

import app.contact.TimeSource;

import app.glance.DateHeader;

import java.util.ArrayList;
import java.util.Calendar;

public final class ScrollToNowRunnable implements Runnable {
    public final GlanceController owner;

    public ScrollToNowRunnable(GlanceController owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        // owner.target must be a GlanceActivity, or the cast throws ClassCastException.
        GlanceActivity activity = (GlanceActivity) this.owner.target;
        TimeSource clock = activity.clock;
        DateHeader nowDate = new DateHeader(Calendar.getInstance().getTimeInMillis() - clock.offsetMillis);
        GlanceView glanceView = activity.glanceView;
        ArrayList additional = glanceView.days;
        glanceView.scroller.forceFinished(true);
        GlanceView.Direction direction = GlanceView.Direction.NONE;
        glanceView.scrollDirection = direction;
        glanceView.flingDirection = direction;
        boolean didScrollTo = false;
        int i = 0;
        while (i < additional.size()) {
            if (nowDate.equals((DateHeader) additional.get(i))) {
                // dayWidth comes from the last onDraw, so index 2 with width 326 gives x = -652.
                // When no day matches, only the fling is stopped.
                glanceView.scrollOffset.x = ((float) (-i)) * glanceView.dayWidth;
                glanceView.invalidate();
                didScrollTo = true;
            }
            if (didScrollTo) {
                return;
            }
            i++;
        }
    }
}
