/*
 * Turns touch gestures on a GlanceView into scrolling, flinging and event taps, reading and
 * writing the view's shared fields directly. onDown clears both direction fields, and onScroll
 * then locks each gesture to horizontal or vertical movement and moves scrollOffset along that
 * axis only. onFling hands the locked direction to the view's scroller for momentum.
 * onSingleTapConfirmed hit-tests the tap against the event rectangles and opens the matching
 * presentation.
 */
package com.velnevio.mydefaultpname.glance;

import android.view.GestureDetector;
import android.view.MotionEvent;

import androidx.core.view.ViewCompat;

import app.navigation.AppNavigator;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;

import app.glance.Event;
import app.glance.EventWrapper;

public final class GlanceGestureListener extends GestureDetector.SimpleOnGestureListener {

    public final GlanceView glanceView;

    public GlanceGestureListener(GlanceView parent) {
        glanceView = parent;
    }

    @Override
    public final boolean onDown(MotionEvent event) {

        // Both directions start each gesture as NONE, so the first onScroll call decides the axis
        // afresh.
        glanceView.flingDirection = GlanceView.Direction.NONE;
        glanceView.scrollDirection = GlanceView.Direction.NONE;

        return true;
    }

    @Override
    public final boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {

        // This test reads flingDirection as it stands before the assignment below.
        if ((glanceView.flingDirection == GlanceView.Direction.LEFT && !glanceView.showTimes)
            || (glanceView.flingDirection == GlanceView.Direction.RIGHT && !glanceView.showTimes)
            || (glanceView.flingDirection == GlanceView.Direction.VERTICAL && !glanceView.showHours)) {
            return true;
        }

        // Stopping any running animation first keeps the new fling from starting while an older
        // one is still moving the offset.
        glanceView.scroller.forceFinished(true);
        glanceView.flingDirection = glanceView.scrollDirection;

        switch (glanceView.flingDirection) {
            case LEFT:
            case RIGHT: {
                // Horizontal flings are scaled by textScale and have no x limit, while y stays
                // between minus the content overflow and 0. For example, timeTextHeight 20,
                // rowHeight 100, rowCount 10, headerHeight 50 and height 800 give a minimum y of
                // -(10 + 1050 - 800) = -260.
                glanceView.scroller.fling(
                        (int) glanceView.scrollOffset.x, (int) glanceView.scrollOffset.y,
                        (int) (glanceView.textScale * velocityX), 0,
                        Integer.MIN_VALUE, Integer.MAX_VALUE,
                        (int) -(glanceView.timeTextHeight / 2.0F + (glanceView.rowHeight * glanceView.rowCount + glanceView.headerHeight) - glanceView.getHeight()), 0);
            }
            break;

            case VERTICAL: {
                glanceView.scroller.fling(
                        (int) glanceView.scrollOffset.x, (int) glanceView.scrollOffset.y,
                        0, (int) velocityY,
                        Integer.MIN_VALUE, Integer.MAX_VALUE,
                        (int) -(glanceView.timeTextHeight / 2.0F + (glanceView.rowHeight * glanceView.rowCount + glanceView.headerHeight) - glanceView.getHeight()), 0);

            }
            break;

            default:
                break;
        }

        ViewCompat.postInvalidateOnAnimation(glanceView);
        return true;
    }

    @Override
    public final void onLongPress(MotionEvent e) {
        super.onLongPress(e);
    }

    @Override
    public final boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {

        // GestureDetector reports distance as previous minus current position, so a positive
        // distanceX means the finger moved left.
        switch (glanceView.scrollDirection) {
            case NONE:
                if (Math.abs(distanceX) > Math.abs(distanceY)) {
                    if (distanceX > 0) {
                        glanceView.scrollDirection = GlanceView.Direction.LEFT;
                    } else {
                        glanceView.scrollDirection = GlanceView.Direction.RIGHT;
                    }
                } else {
                    glanceView.scrollDirection = GlanceView.Direction.VERTICAL;
                }
                break;
            // Once a horizontal lock is set, it flips to the other horizontal side only when
            // horizontal motion dominates and passes touchSlop the other way. A VERTICAL lock
            // never changes until the next onDown.
            case LEFT:
                if (Math.abs(distanceX) > Math.abs(distanceY)) {
                    if (distanceX < -glanceView.touchSlop) {
                        glanceView.scrollDirection = GlanceView.Direction.RIGHT;
                    }
                }
                break;
            case RIGHT:
                if (Math.abs(distanceX) > Math.abs(distanceY)) {
                    if (distanceX > glanceView.touchSlop) {
                        glanceView.scrollDirection = GlanceView.Direction.LEFT;
                    }
                }
                break;
            default:
                break;
        }

        switch (glanceView.scrollDirection) {
            case RIGHT:
            case LEFT:
                // Horizontal motion is scaled by textScale, so distanceX 10 with textScale 1.5
                // moves the offset by 15.
                glanceView.scrollOffset.x -= distanceX * glanceView.textScale;

                ViewCompat.postInvalidateOnAnimation(glanceView);
                break;

            case VERTICAL:
                glanceView.scrollOffset.y -= distanceY;

                ViewCompat.postInvalidateOnAnimation(glanceView);

                break;

            default:
                break;
        }

        return true;
    }

    @Override
    public final boolean onSingleTapConfirmed(MotionEvent e) {
        EventWrapper eventWrapper;

        // The flat list of all wrappers is built once, from every list in eventsByDay, and reused
        // on later taps.
        if (glanceView.tempEvents == null) {
            glanceView.tempEvents = new ArrayList<>();

            for (Object day : glanceView.eventsByDay.keySet()) {
                glanceView.tempEvents.addAll((Collection) glanceView.eventsByDay.get(day));
            }
        }

        if (glanceView.dataSource != null) {
            ArrayList<EventWrapper> les = glanceView.tempEvents;
            // This reverses tempEvents itself, not a copy.
            Collections.reverse(les);
            Iterator<EventWrapper> it = les.iterator();
            while (it.hasNext()) {
                eventWrapper = it.next();
                // The comparisons are strict, so a tap exactly on an edge does not match. Wrappers
                // with no bounds are skipped.
                if (eventWrapper.bounds != null && e.getX() > eventWrapper.bounds.left
                    && e.getX() < eventWrapper.bounds.right
                    && e.getY() > eventWrapper.bounds.top
                    && e.getY() < eventWrapper.bounds.bottom) { // we tapped inside event's rect

                    final Event data = eventWrapper.event;

                    AppNavigator.openPresentationDisplay((GlanceActivity) glanceView.dataSource.target, data.id);
                    return super.onSingleTapConfirmed(e);
                }
            }
        }

        return super.onSingleTapConfirmed(e);
    }


}
