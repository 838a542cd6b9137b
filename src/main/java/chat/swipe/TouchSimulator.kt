/*
 * Builds DOWN, MOVE and UP events from the target's window position and dispatches them straight
 * to the recycler. Each event is created with window coordinates, then setLocation replaces them
 * with coordinates relative to the recycler. Event times advance one millisecond per step from a
 * shared downTime.
 */
package chat.swipe

import android.os.SystemClock
import android.view.InputDevice
import android.view.MotionEvent
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Dispatches a single full swipe gesture towards the right
 *
 * @param target The item view you want to swipe
 */
fun RecyclerView.simulateSwipe(target: View) {
  val recyclerLocation = IntArray(2)
  getLocationInWindow(recyclerLocation)
  val startingLocation = IntArray(2)
  target.getLocationInWindow(startingLocation)
  val xStarting = startingLocation[0] + 1f
  val yStarting = startingLocation[1] + 1f
  val xStartingRecycler = startingLocation[0] - recyclerLocation[0] + 1f
  val yStartingRecycler = startingLocation[1] - recyclerLocation[1] + 1f
  val downTime = SystemClock.uptimeMillis()
  val eventTime = SystemClock.uptimeMillis()
  val event = MotionEvent.obtain(downTime, eventTime,
          MotionEvent.ACTION_DOWN, xStarting, yStarting, 0)
  event.setLocation(xStartingRecycler, yStartingRecycler)
  event.source = InputDevice.SOURCE_TOUCHSCREEN
  dispatchTouchEvent(event)
  var i = 0
  // Steps i from 0 to 20, moving 75 px right each time (1500 / 20) while y stays put; a start at
  // or within 10 px of the window's left or top edge breaks before any move.
  while (i >= 0 && i <= 20) {
    val x = xStarting + 1500f * i / 20
    val y = yStarting + 0 * i / 20
    val recyclerX = xStartingRecycler + 1500f * i / 20
    val recyclerY = yStartingRecycler + 0 * i / 20
    if (x <= 10 || y <= 10) break
    val moveEvent = MotionEvent.obtain(downTime, eventTime + i + 1,
            MotionEvent.ACTION_MOVE, x, y, 0)
    moveEvent.setLocation(recyclerX, recyclerY)
    moveEvent.source = InputDevice.SOURCE_TOUCHSCREEN
    dispatchTouchEvent(moveEvent)
    i++
  }
  // After a full loop i is 21, so the UP lands at xStarting + 31500, beyond the last move at
  // xStarting + 1500.
  val finalX = xStarting + 1500f * i
  val finalY = yStarting + 0 * i
  val finalRecyclerX = xStartingRecycler + 1500f * i
  val finalRecyclerY = yStartingRecycler + 0 * i
  val finalEvent = MotionEvent.obtain(downTime, eventTime + i + 1,
          MotionEvent.ACTION_UP, finalX, finalY, 0)
  finalEvent.setLocation(finalRecyclerX, finalRecyclerY)
  finalEvent.source = InputDevice.SOURCE_TOUCHSCREEN
  dispatchTouchEvent(finalEvent)
}
