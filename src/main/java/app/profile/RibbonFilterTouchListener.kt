/*
 * On a touch release over a ribbon spinner, rebuilds the adapter so the dropdown offers only
 * ribbons whose ids are absent from the activity's selectedRibbons, plus the ribbon the spinner
 * currently shows. It then reselects that ribbon in the shortened list, so the visible choice
 * stays the same while its position may shift.
 */
package app.profile

import android.view.MotionEvent
import android.view.View
import android.widget.Spinner
import com.velnevio.mydefaultpname.attendees.profileEditor.ProfileEditorActivity
import com.velnevio.mydefaultpname.config.ribbons.Ribbon

class RibbonFilterTouchListener(
    private val ribbons: List<Ribbon>,
    private val adapter: RibbonSpinnerAdapter,
    private val activity: ProfileEditorActivity,
) : View.OnTouchListener {
    override fun onTouch(
        v: View,
        event: MotionEvent,
    ): Boolean {
        // Only action code 1 (MotionEvent.ACTION_UP) triggers the rebuild. Every event still
        // reaches performClick and returns false, so the spinner's own touch handling runs and
        // opens the dropdown.
        if (event.action == 1) {
            val spinner = v as Spinner
            val selectedRibbon = spinner.selectedItem as Ribbon

            // Ribbons already chosen elsewhere are hidden, except the one this spinner holds.
            val filteredRibbons =
                ribbons.filter { ribbon ->
                    val isNotSelected =
                        !activity.selectedRibbons.contains(ribbon.id.toString())
                    val isSelectedOne = selectedRibbon.id == ribbon.id
                    isNotSelected || isSelectedOne
                }

            with(adapter) {
                clear()
                addAll(filteredRibbons)
                notifyDataSetChanged()
            }
            // Example: ribbons 1, 2 and 3, selectedRibbons holding "2" and "3", and the spinner on
            // 3. The list becomes [1, 3] and the selection moves to index 1.
            spinner.setSelection(filteredRibbons.indexOfFirst { it.id == selectedRibbon.id })
        }
        v.performClick()
        return false
    }
}
