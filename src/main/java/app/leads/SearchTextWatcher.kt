/*
 * A text watcher reused for three fields, with kind choosing the field and which of data and host
 * plays which role. Kind 0 reruns the lead search on every edit and toggles a close icon together
 * with its clearing touch listener. Kind 1 refreshes a layout's content description from a
 * countdown widget. Any other kind toggles a close icon on the forgot-password email field. Kinds
 * 0 and 1 act after the text changes, while the other kinds act during the change.
 */
package app.leads

import android.text.Editable
import android.text.TextWatcher
import android.widget.RelativeLayout
import androidx.core.content.ContextCompat
import app.home.CountdownWidget
import app.login.ForgotPasswordScreen
import app.login.ScreenTouchListener
import com.velnevio.avacme.R
import com.velnevio.mydefaultpname.architecture.ui.feature.velrivik.leadlist.LeadListActivity

class SearchTextWatcher(val kind: Int, val data: Any, val host: Any) : TextWatcher {
    /**
     * Builds the kind 0 watcher, with host as the activity and data as the listener attached while
     * text is present.
     */
    constructor(host: LeadListActivity, data: MultiTouchListener) : this(0, data, host)

    override fun afterTextChanged(editable: Editable?) {
        when (kind) {
            0 -> {
                val activity = host as LeadListActivity
                // Outside a drill-down, the text searches all leads by the selected filter. Inside
                // one, the text becomes secondaryKey and searches the sections under sortKey,
                // which LeadConsumer set to filterKeys["0"].
                if (!activity.searchActive) {
                    activity.searchText = editable.toString()
                    activity.viewModel.searchLeads(activity.selectedFilterKey!!, activity.leads, activity.searchText ?: "")
                } else {
                    activity.secondaryKey = editable.toString()
                    activity.viewModel.searchLeads(activity.sortKey, activity.sections, activity.secondaryKey ?: "")
                }
                // The close icon and its MultiTouchListener are added and removed together, so
                // while this watcher manages the field, the listener is attached only when the
                // close icon is set.
                if (editable.toString().length > 0) {
                    activity.edtSearch.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(activity, R.drawable.ic_btn_search), null, ContextCompat.getDrawable(activity, R.drawable.ic_close), null)
                    activity.edtSearch.setOnTouchListener(data as MultiTouchListener)
                } else {
                    activity.edtSearch.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(activity, R.drawable.ic_btn_search), null, null, null)
                    activity.edtSearch.setOnTouchListener(null)
                }
            } 1 -> {
                (host as RelativeLayout).setContentDescription((data as CountdownWidget).buildCountdownText())
            } else -> Unit
        }
    }

    override fun beforeTextChanged(charSequence: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(charSequence: CharSequence?, start: Int, before: Int, count: Int) {
        when (kind) {
            0 -> Unit
            1 -> Unit
            else -> {
                // Here the roles are swapped: data is the screen and host is the
                // ScreenTouchListener, which stays attached while the field has text.
                val activity = data as ForgotPasswordScreen
                if (charSequence.toString().isNotEmpty()) {
                    activity.emailField.setCompoundDrawablesWithIntrinsicBounds(null, null, ContextCompat.getDrawable(activity.emailField.context, R.drawable.ic_close), null)
                    activity.emailField.setOnTouchListener(host as ScreenTouchListener)
                } else {
                    activity.emailField.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
                    activity.emailField.setOnTouchListener(null)
                }
            }
        }
    }

}
