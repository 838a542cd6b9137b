/*
 * Pairs a long-click listener, possibly null, with the view it reports.
 */
package app.widget

import android.view.View

/** A view whose gesture detector reports long presses to [longClickListener], with [hostView]. */
interface LongPressableView {
    val longClickListener: View.OnLongClickListener?

    val hostView: View
}
