/*
 * Acts only when focus leaves the box, and then asks the activity to recompute whether Save shows.
 * Gaining focus changes nothing.
 */
package leads

import android.view.View
import com.velnevio.mydefaultpname.architecture.ui.feature.velrivik.leadedit.LeadEditActivity

/**
 * Focus listener of the lead form's self-described pronouns box: when the box loses focus, Save is
 * shown or hidden by comparing the form with the stored lead.
 */
class LeadSaveObserver(val activity: LeadEditActivity, val kind: Int) : View.OnFocusChangeListener {
    override fun onFocusChange(view: View, hasFocus: Boolean) {
        if (!hasFocus) {
            activity.updateSaveButtonVisibility()
        }
    }
}
