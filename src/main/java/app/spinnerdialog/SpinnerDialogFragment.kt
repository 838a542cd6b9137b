/*
 * Dialog fragment that builds a plain AlertDialog from its arguments bundle.
 */
package app.spinnerdialog

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment

/**
 * The list a bottom-sheet spinner opens; its theme and title come in the arguments
 * "dialog_theme" and "dialog_title".
 */
class SpinnerDialogFragment : DialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val args = arguments
        // With no arguments, or no theme key, the theme id is 0, so the builder uses the context's
        // default dialog theme; a missing title leaves the dialog untitled.
        return AlertDialog.Builder(requireContext(), args?.getInt("dialog_theme") ?: 0)
            .setTitle(args?.getString("dialog_title"))
            .create()
    }
}
