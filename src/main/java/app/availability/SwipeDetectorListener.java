/*
 * Classifies a touch gesture as a swipe direction from the offset between the down point and each
 * move point, using a 100-pixel threshold. The result stays in swipeAction for other code to read.
 */
package app.availability;

import android.view.MotionEvent;
import android.view.View;

import com.velnevio.mydefaultpname.listeners.SwipeDetector;

public final class SwipeDetectorListener implements View.OnTouchListener {
  public float downX;
  public float downY;
  public float lastX;
  public SwipeDetector.Action swipeAction = SwipeDetector.Action.None;

  public SwipeDetectorListener() {
  }

  public boolean onTouch(View view, MotionEvent event) {
    // In MotionEvent, action 0 is ACTION_DOWN and action 2 is ACTION_MOVE; up, cancel and every
    // other action return false.
    switch(event.getAction()) {
      case 0:
        downX = event.getX();
        downY = event.getY();
        swipeAction = SwipeDetector.Action.None;
        return false;
      case 2:
        break;
      default:
        return false;
    }

    lastX = event.getX();
    float lastY = event.getY();

    float deltaX = downX - lastX;
    float deltaY = downY - lastY;
    // The horizontal axis is checked first, so a diagonal move past 100 on both axes counts as
    // horizontal. Example: down at x=300 and move at x=150 give deltaX=150, which is RL.
    if(Math.abs(deltaX) > 100.0F) {
      if(deltaX < 0.0F) {
        swipeAction = SwipeDetector.Action.LR;
        return true;
      }

      if(deltaX > 0.0F) {
        swipeAction = SwipeDetector.Action.RL;
        return true;
      }
    } else if(Math.abs(deltaY) > 100.0F) {
      if(deltaY < 0.0F) {
        swipeAction = SwipeDetector.Action.TB;
        // Vertical swipes are recorded but return false, leaving the event unconsumed.
        return false;
      }

      if(deltaY > 0.0F) {
        swipeAction = SwipeDetector.Action.BT;
        return false;
      }
    }

    // Moves still inside the threshold return true and are consumed.
    return true;
  }
}
