/*
 * Each start reapplies outside-tap cancelling; the null check covers a fragment that shows no
 * dialog.
 */
package app.dialog

import androidx.fragment.app.DialogFragment

/** Base of the app's dialog fragments: a dialog that the user can close by tapping outside. */
open class BaseDialogFragment : DialogFragment() {
    override fun onStart() {
        super.onStart()
        dialog?.setCanceledOnTouchOutside(true)
    }
}
