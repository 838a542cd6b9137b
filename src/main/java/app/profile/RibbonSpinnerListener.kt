/*
 * Handles a choice in one ribbon spinner and keeps the activity's selectedRibbons in step with it.
 * Position 0 counts as no choice: the card takes the heading background color, the clear button
 * becomes a next-item icon wired to a u_2 listener, and the adapter is refilled with every ribbon.
 * Any other position swaps the previous ribbon's id for the new one in selectedRibbons. It also
 * recolors the card from the heading foreground and turns the clear button into an x icon whose
 * RibbonRemoveListener gets this position.
 */
package app.profile

import android.view.View
import android.widget.AdapterView
import android.widget.ImageButton
import android.widget.Spinner
import colors.ColorUtils
import com.velnevio.avacme.R
import com.velnevio.mydefaultpname.attendees.profileEditor.Page
import com.velnevio.mydefaultpname.attendees.profileEditor.ProfileEditorActivity
import com.velnevio.mydefaultpname.config.ribbons.Ribbon
import com.google.android.material.card.MaterialCardView
import androidx.core.content.res.ResourcesCompat
import io.getstream.chat.android.ui.feature.messages.list.u_2

class RibbonSpinnerListener(
    private val ribbons: List<Ribbon>,
    initialPosition: Int,
    private val card: MaterialCardView,
    private val page: Page,
    private val clearButton: ImageButton,
    private val activity: ProfileEditorActivity,
    private val spinner: Spinner,
) : AdapterView.OnItemSelectedListener {
    /**
     * Holds the ribbon whose id this spinner last put in selectedRibbons, so the next choice can
     * remove exactly that id. It starts at ribbons[initialPosition], which throws if that index is
     * out of range.
     */
    private var selected = ribbons[initialPosition]

    override fun onItemSelected(
        parent: AdapterView<*>,
        view: View?,
        position: Int,
        id: Long,
    ) {
        // Position 0 matches the check in StepNavigationListener, which treats any spinner at 0 as
        // missing a selection.
        if (position == 0) {
            with(card) {
                setCardBackgroundColor(ColorUtils.withAlpha(0, page.headingBgHexColor))
            }
            clearButton.apply {
                background = ResourcesCompat.getDrawable(activity.resources, R.drawable.ic_action_next_item, null)
                setOnClickListener(u_2(spinner, 7))
            }

            // Refilling with the full list undoes the narrowing that RibbonFilterTouchListener
            // applies on touch.
            val update =
                with((parent.adapter as RibbonSpinnerAdapter)) {
                    clear()
                    addAll(ribbons)
                    this
                }
            update.notifyDataSetChanged()
        } else {
            card.setCardBackgroundColor(ColorUtils.withAlpha(0, page.headingFgHexColor))
            // The remove runs before the add, so choosing the same ribbon again removes its id and
            // re-adds it, leaving one entry.
            activity.selectedRibbons.remove(selected.id.toString())
            selected = parent.getItemAtPosition(position) as Ribbon
            activity.selectedRibbons.add(selected.id.toString())
            clearButton.apply {
                background = ResourcesCompat.getDrawable(activity.resources, R.drawable.xicon, null)
                setOnClickListener(RibbonRemoveListener(activity, ribbons, position, spinner))
            }
        }
    }

    override fun onNothingSelected(parent: AdapterView<*>?) {}
}
