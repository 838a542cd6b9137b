/*
 * On click, dismisses any dialog the spinner holds and builds a new SpinnerDialogFragment with the
 * spinner's theme and title as arguments. It adds that dialog through the host activity's fragment
 * manager and stores it on the spinner, so the next click dismisses it.
 */
package app.spinner

import android.os.Bundle
import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import app.spinnerdialog.SpinnerDialogFragment
import com.velnevio.avacme.R
import com.nestoleh.bottomsheetspinner.BottomSheetSpinner

internal class SpinnerOpenListener(private val spinner: BottomSheetSpinner) : View.OnClickListener {
    override fun onClick(v: View?) {
        spinner.f?.dismissAllowingStateLoss()
        val theme = spinner.b
        val title = spinner.c
        val dialog = SpinnerDialogFragment().apply {
            arguments = Bundle().apply {
                putInt("dialog_theme", theme)
                putString("dialog_title", title)
            }
        }
        if (dialog.isAdded) {
            val menuRecyclerView = dialog.view?.findViewById<RecyclerView>(R.id.menuRecyclerView)
            menuRecyclerView?.adapter = null
        }
        // Throws ClassCastException unless the spinner's context is a FragmentActivity.
        val fm = (spinner.context as FragmentActivity).supportFragmentManager
        val tag = spinner.b()
        if (!dialog.isAdded) {
            val ft = fm.beginTransaction()
            ft.add(dialog, tag)
            // Allowing state loss lets the add go through after the activity saved its state.
            ft.commitAllowingStateLoss()
        }
        spinner.f = dialog
    }
}
