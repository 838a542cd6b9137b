/*
 * lastDismissEvent is -1 until the first dismiss. It records the event even when the parent is not
 * a FrameLayout and nothing is removed.
 */
package bars

import android.view.View
import android.widget.FrameLayout

/**
 * A message bar shown over the screen; dispatchDismiss(event) removes it from its parent, the
 * event telling why (1: its action was clicked).
 */
class MessageBar(private val view: View) {
    var lastDismissEvent: Int = -1
        private set

    fun dispatchDismiss(event: Int) {
        lastDismissEvent = event
        (view.parent as? FrameLayout)?.removeView(view)
    }
}
