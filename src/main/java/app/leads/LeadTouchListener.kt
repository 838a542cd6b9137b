/*
 * Handles touches for two lead screens, chosen by kind. Kind 0 scrolls the lead list to the
 * position whose label matches the touched text. Any other kind records the profile's rating at
 * touch-down and, on release, passes it with the activity to a delayed DispatchRunnable.
 */
package app.leads

import android.os.Handler
import android.os.Looper
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import app.binding.LabeledValue
import app.dispatch.DispatchRunnable
import com.velnevio.mydefaultpname.architecture.ui.feature.velrivik.leadlist.LeadListActivity
import com.velnevio.mydefaultpname.architecture.ui.feature.velrivik.leadprofile.LeadProfileActivity
import com.velnevio.mydefaultpname.base.BaseActivity
import kotlin.jvm.internal.Ref

class LeadTouchListener(val holder: BaseActivity, val payload: Any, val kind: Int) : View.OnTouchListener {
    override fun onTouch(view: View, event: MotionEvent?): Boolean = when (kind) {
        0 -> {
            val activity = holder as LeadListActivity
            val s = payload as List<LabeledValue>
            val target = (view as TextView).text.toString()
            val size = s.size
            var i = 0
            // Every matching label triggers a scroll, so with duplicate labels the last match
            // decides where the list ends up; the event is consumed either way.
            while (i < size) {
                val item = s[i]
                val key = item.label
                if (key == target) {
                    val value = item.value
                    val layoutManager = activity.leadListView.layoutManager as LinearLayoutManager
                    layoutManager.scrollToPositionWithOffset(value, 0)
                }

                i++
            }

            true
        } else -> {
            val activity2 = holder as LeadProfileActivity
            val au = payload as Ref.FloatRef

            // Touches are tracked only while the view model has not yet loaded and an event is
            // present.
            if (!activity2.isViewModelLoaded && event != null) {
                if (event.action == MotionEvent.ACTION_DOWN) {
                    au.element = activity2.leadRating.rating
                }
                if (event.action == MotionEvent.ACTION_UP) {
                    // Because the runnable is posted to the main looper, it runs after this event
                    // has finished dispatching; returning false lets the rating view still handle
                    // the touch itself.
                    Handler(Looper.getMainLooper()).postDelayed(DispatchRunnable(12, au, activity2), 10L)
                }
            }
            false
        }
    }
}
