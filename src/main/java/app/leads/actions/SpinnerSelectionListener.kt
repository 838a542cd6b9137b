/*
 * Handles item selection for the spinners on LeadEditActivity, with kind choosing country (0),
 * pronouns (1) or, for any other value, state. Each branch reads the list at the selected position
 * and writes the value into the matching text field; position 0 counts as no choice. For pronouns
 * it also shows the self-describe field only at position 4.
 */
package app.leads.actions

import android.view.View
import android.widget.AdapterView
import com.velnevio.mydefaultpname.architecture.ui.feature.velrivik.leadedit.LeadEditActivity

class SpinnerSelectionListener(val activity: LeadEditActivity, val kind: Int) :
    AdapterView.OnItemSelectedListener {
    private fun onSpinnerAttached(parent: AdapterView<*>?) {
        when (kind) {
            2 -> {}
        }
    }

    private fun onSpinnerIdle(parent: AdapterView<*>?) {
        when (kind) {
            2 -> {}
        }
    }

    override fun onNothingSelected(parent: AdapterView<*>?) {
        when (kind) {
            2 -> {}
        }
    }

    private fun onSpinnerDetached(parent: AdapterView<*>?) {
        when (kind) {
            2 -> {}
        }
    }

    override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        when (kind) {
            0 -> {
                // The country at the same index in twitterSuggestions is written to country_et,
                // and searchByCountry is then called with it.
                if (position != 0) {
                    val country = activity.twitterSuggestions[position]
                    activity.country_et.setText(country)
                    activity.searchByCountry(country)
                }
            }

            1 -> {
                if (position != 0) {
                    // The field is cleared before setText; position 0 empties it instead.
                    activity.pronouns_et.text.clear()
                    activity.pronouns_et.setText(activity.pronounsList[position])
                } else {
                    activity.pronouns_et.setText("")
                }
                // Only position 4 shows pronounsSelfDescribe, so selecting 0 or 3, for example,
                // hides it.
                if (position != 4) {
                    activity.pronounsSelfDescribe.visibility = View.GONE
                } else {
                    activity.pronounsSelfDescribe.visibility =
                        View.VISIBLE
                }
            }

            else -> {
                // The state comes from linkedInSuggestions at the same index; position 0 leaves
                // state_et as it is.
                if (position != 0) {
                    activity.state_et.setText(activity.linkedInSuggestions[position])
                }
            }
        }
    }
}
