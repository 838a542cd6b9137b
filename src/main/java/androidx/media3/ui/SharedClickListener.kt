/*
 * Routes a View click to one action chosen by kind and casts target to the screen type that action
 * needs, so a target of the wrong type throws ClassCastException on click. The secondary
 * constructor fixes kind to NOTES_DATE and stores the edit text. Every kind not matched falls to
 * the final branch, which requires notes to be set.
 */
package androidx.media3.ui

import android.app.Activity
import android.app.AlertDialog
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.EditText
import app.leads.actions.DismissDialogListener
import com.velnevio.avacme.R
import com.velnevio.mydefaultpname.chat.contacts.ChatContactsActivity
import com.velnevio.mydefaultpname.janus.settings.JanusSettingsFragment
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Click listener shared by several screens: [kind] picks the action and fixes what [target] must
 * be. 3 clears the chat contacts search, 11 opens the app's store page (update snackbar), 16 asks to
 * remove expired events' content (Janus settings), 17 closes the task screen, and the notes form
 * (built with its edit text) inserts the current date and time at the cursor.
 */
class SharedClickListener(@JvmField val target: Any, @JvmField val kind: Int) : View.OnClickListener {

    @JvmField
    var notes: EditText? = null

    constructor(activity: Activity, notes: EditText) : this(activity, NOTES_DATE) {
        this.notes = notes
    }

    override fun onClick(v: View?) {
        when (kind) {
            3 -> (target as ChatContactsActivity).searchBox.setText("")
            11 -> {
                val activity = target as Activity
                val packageName = activity.packageName
                try {
                    // Only a store app handles market: URIs; when none is installed, startActivity
                    // throws ActivityNotFoundException, and the catch turns that into the web
                    // fallback.
                    activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$packageName")))
                } catch (e: ActivityNotFoundException) {
                    // Without a store app the store's web page opens instead.
                    activity.startActivity(
                        Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=$packageName"))
                    )
                }
            }
            16 -> {
                val fragment = target as JanusSettingsFragment
                // Confirming runs the cleanup (DismissDialogListener kind 2), which closes this
                // dialog through fragment.dialog when it is done.
                fragment.dialog = AlertDialog.Builder(fragment.requireContext())
                    .setMessage(R.string.remove_cached_event_content_prompt)
                    .setPositiveButton(android.R.string.ok, DismissDialogListener(fragment, 2))
                    .setNegativeButton(android.R.string.cancel, null)
                    .show()
            }
            17 -> (target as Activity).finish()
            else -> {
                val editText = notes!!
                // The pattern gives a two-digit month and day, a four-digit year, the 12-hour hour
                // (hh), minutes and the AM/PM marker (a), in the device locale.
                val stamp = SimpleDateFormat("MM/dd/yyyy hh:mm a", Locale.getDefault()).format(Date())
                // selectionStart is -1 when the field has no cursor; clamping it to 0 puts the
                // stamp at the front instead of failing on a negative index.
                val start = editText.selectionStart.coerceAtLeast(0)
                // The text is inserted into the Editable at the cursor and nothing is replaced:
                // selected text stays and follows the stamp.
                editText.text.insert(start, stamp)
            }
        }
    }

    companion object {
        /**
         * A negative value cannot clash with the positive kinds that onClick matches, so it always
         * reaches the notes branch.
         */
        const val NOTES_DATE: Int = -1
    }
}
