/*
 * Recolors a compound button whenever its checked state changes: a checked button takes the
 * config's navBgColor and an unchecked one navFgColor. Both index branches run identical code, so
 * the index does not change the behavior.
 */
package velrivik.settings

import android.graphics.Color
import android.widget.CompoundButton
import com.velnevio.mydefaultpname.EventScribeApplication
import com.velnevio.mydefaultpname.architecture.ui.feature.velrivik.settings.LeadSettingsActivity

class ToggleColorListener(
    private val activity: LeadSettingsActivity,
    private val index: Int
) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        val c = activity
        when (index) {
            0 -> {
                if (isChecked) {
                    // The config is fetched again on every change and saved to the activity, so a
                    // config change between taps is picked up.
                    c.config = EventScribeApplication.getConfigInfo()
                    buttonView.setTextColor(Color.parseColor(c.config.navBgColor))
                } else {
                    c.config = EventScribeApplication.getConfigInfo()
                    // Color.parseColor throws IllegalArgumentException if the stored color string
                    // is not a valid color.
                    buttonView.setTextColor(Color.parseColor(c.config.navFgColor))
                }
            }

            else -> {
                if (isChecked) {
                    c.config = EventScribeApplication.getConfigInfo()
                    buttonView.setTextColor(Color.parseColor(c.config.navBgColor))
                } else {
                    c.config = EventScribeApplication.getConfigInfo()
                    buttonView.setTextColor(Color.parseColor(c.config.navFgColor))
                }
            }
        }
    }
}
