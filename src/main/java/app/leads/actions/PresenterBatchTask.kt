/*
 * ButterKnife applies this action to each view of a bound list, and the index is ignored.
 */
package app.leads.actions

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import butterknife.Action

/**
 * Tints the lead form's header views with the event colour: kind 0 the icons (ImageView colour
 * filter), any other kind the detail texts (text colour).
 */
class PresenterBatchTask(val color: Int, val kind: Int) : Action<View> {
    override fun apply(view: View, index: Int) {
        when (kind) {
            // Kind 0 needs ImageViews and other kinds need TextViews, or the cast throws.
            0 -> (view as ImageView).setColorFilter(color)
            else -> (view as TextView).setTextColor(color)
        }
    }
}
