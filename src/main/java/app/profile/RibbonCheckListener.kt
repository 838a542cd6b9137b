/*
 * Handles a ribbon checkbox being toggled. A check tints the box from the subpage background color
 * through ColorUtils.withAlpha and adds the ribbon id, as a string, to the shared selection list.
 * An uncheck clears the tint, swaps in the whitersquare outline drawable and removes that id.
 */
package app.profile

import android.content.res.ColorStateList
import android.widget.CompoundButton
import colors.ColorUtils
import com.velnevio.avacme.R
import com.velnevio.mydefaultpname.attendees.profileEditor.ProfileEditorActivity
import com.velnevio.mydefaultpname.attendees.profileEditor.Subpage
import androidx.core.content.res.ResourcesCompat

class RibbonCheckListener(
    private val subpage: Subpage,
    private val selectedRibbons: MutableList<String>,
    private val ribbonId: Int,
    private val activity: ProfileEditorActivity,
) :
    CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(
        buttonView: CompoundButton,
        isChecked: Boolean,
    ) {
        val selected = selectedRibbons
        // Ids are stored as strings, so anything reading this list must compare against
        // ribbonId.toString(), as the add and remove below do.
        val ribbonIdStr = ribbonId.toString()

        if (isChecked) {
            val tintList = ColorStateList.valueOf(ColorUtils.withAlpha(0, subpage.bgHexColor))
            buttonView.buttonTintList = tintList
            selected.add(ribbonIdStr)
        } else {
            buttonView.buttonTintList = null
            val outlineDrawable = ResourcesCompat.getDrawable(activity.resources, R.drawable.whitersquare, null)
            buttonView.setButtonDrawable(outlineDrawable)
            selected.remove(ribbonIdStr)
        }
    }
}
