/*
 * Hands back the dialog's view together with the chosen item as a string.
 */
package app.selection

import android.view.View

/** Receives the item picked in a selection dialog. */
interface SelectionListener {
    fun onSelected(dialogView: View, selectedItem: String)
}
