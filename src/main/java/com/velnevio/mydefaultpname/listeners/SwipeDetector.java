/*
 * Only the nested Action enum is used. The private constructor means the outer class is never
 * instantiated.
 */
package com.velnevio.mydefaultpname.listeners;

/**
 * The swipe directions that {@link app.availability.SwipeDetectorListener} tells apart.
 */
public final class SwipeDetector {

    private SwipeDetector() {
    }

    public enum Action {
        /** Left to right. */
        LR,
        /** Right to left. */
        RL,
        /** Top to bottom. */
        TB,
        /** Bottom to top. */
        BT,
        /** No swipe yet. */
        None
    }
}
