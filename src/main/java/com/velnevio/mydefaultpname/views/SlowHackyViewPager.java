/*
 * Wraps ViewPager's touch handling in three checks made in order. A disabled pager neither
 * intercepts nor consumes touches. The last-slide drag check may consume a move before ViewPager
 * sees it. An IllegalArgumentException from ViewPager's own handling becomes "not handled". The
 * public flags are read on every event, so callers may switch them at any time.
 */
package com.velnevio.mydefaultpname.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import androidx.viewpager.widget.ViewPager;

/**
 * The slide show's pager. Paging can be switched off (drawing modes, no slide access); the
 * IllegalArgumentException that zoomable pages can raise while the pager intercepts a multi-touch
 * gesture is swallowed; and on the last slide of one speaker's deck (atLastSlide) a drag towards
 * the next page runs dragListener instead of paging.
 */
public class SlowHackyViewPager extends ViewPager {
    public boolean pagingEnabled = true;
    public boolean atLastSlide = false;
    public Runnable dragListener = null;

    /**
     * How far a finger must move before it counts as a drag, scaled by the system for display
     * density.
     */
    private final int touchSlop;
    private float downX;
    private boolean dragHandled;

    public SlowHackyViewPager(Context context) {
        this(context, null);
    }

    public SlowHackyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (!pagingEnabled) {
            return false;
        }
        try {
            return super.onInterceptTouchEvent(event);
        } catch (IllegalArgumentException e) {
            return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!pagingEnabled) {
            return false;
        }
        // The down still reaches ViewPager below; a later move more than touchSlop left of it
        // fires dragListener once per gesture, and dragHandled blocks repeats until the next down.
        // Example: slop 24, down at x 500, move to 470 gives 30, which fires.
        if (atLastSlide && dragListener != null) {
            if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
                downX = event.getX();
                dragHandled = false;
            } else if (event.getActionMasked() == MotionEvent.ACTION_MOVE && !dragHandled
                    && downX - event.getX() > touchSlop) {
                dragHandled = true;
                dragListener.run();
                return true;
            }
        }
        // Reached for every event not consumed above, including the down of a last-slide gesture.
        try {
            return super.onTouchEvent(event);
        } catch (IllegalArgumentException e) {
            return false;
        }
    }
}
