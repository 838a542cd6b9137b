/*
 * Every completed edit, in whichever field, makes the screen recheck whether Save shows.
 */
package app.leads.actions

import android.text.Editable
import android.text.TextWatcher
import com.velnevio.mydefaultpname.architecture.ui.feature.velrivik.leadedit.LeadEditActivity

/**
 * Watches one text field of the lead form (field is the field's number, 0 cell phone to 14
 * country); every change shows or hides Save by comparing the form with the stored lead.
 */
class LeadIdCallable(val activity: LeadEditActivity, val field: Int) : TextWatcher {
    /**
     * Only afterTextChanged acts; the two earlier hooks are left empty.
     */
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(s: Editable?) {
        // Runs once the Editable holds the new text, so the comparison sees the edit.
        activity.updateSaveButtonVisibility()
    }
}
