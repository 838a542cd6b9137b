/*
 * Drives a SwipeDetectorListener with synthetic touch events and checks both what onTouch returns
 * and the swipeAction it records. Each test sends ACTION_DOWN first so that later ACTION_MOVE
 * events are measured from that point, then reads the resulting action.
 */
package parts.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;

import app.availability.SwipeDetectorListener;

import com.velnevio.mydefaultpname.listeners.SwipeDetector;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** List rows tell a swipe from a tap: a move of more than 100 pixels is a swipe. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class SwipeDetectorTest {
    /**
     * Down time and event time are both 0 and meta state is 0; only the action and coordinates
     * vary between calls.
     */
    private static MotionEvent event(int action, float x, float y) {
        return MotionEvent.obtain(0, 0, action, x, y, 0);
    }

    @Test
    public void leftwardDragIsARightToLeftSwipe() {
        SwipeDetectorListener detector = new SwipeDetectorListener();
        // The down event only records the start point, so onTouch returns false here and the touch
        // is not consumed.
        assertFalse(detector.onTouch(null, event(MotionEvent.ACTION_DOWN, 300, 100)));
        // The move gives dx = 150 - 300 = -150, a horizontal move past the threshold, so the
        // listener consumes it and records a right-to-left swipe.
        assertTrue(detector.onTouch(null, event(MotionEvent.ACTION_MOVE, 150, 110)));
        assertEquals(SwipeDetector.Action.RL, detector.swipeAction);
    }

    @Test
    public void shortMoveIsNoSwipeAndVerticalOneIsPassedOn() {
        SwipeDetectorListener detector = new SwipeDetectorListener();
        detector.onTouch(null, event(MotionEvent.ACTION_DOWN, 100, 100));
        // The move is dx = 50, dy = 40 from the down point, within the threshold on both axes, so
        // no swipe is recorded.
        detector.onTouch(null, event(MotionEvent.ACTION_MOVE, 150, 140));
        assertEquals(SwipeDetector.Action.None, detector.swipeAction);
        // This move is measured from the same down point at (100, 100): dy = 200, a vertical
        // swipe, which onTouch returns as not consumed while still recording TB.
        assertFalse(detector.onTouch(null, event(MotionEvent.ACTION_MOVE, 100, 300)));
        assertEquals(SwipeDetector.Action.TB, detector.swipeAction);
    }
}
