/*
 * Click handler for the profile editor's page navigation. The constructor chosen sets the
 * direction: (position, activity) builds a back listener and (activity, position) a forward one.
 * Going forward first checks every spinner pair. It then shows the next page or, on the last page,
 * saves, optionally starts the AccessChecker intent and finishes. Going back shows the previous
 * page or, from page 0, saves and opens the attendee profile.
 */
package app.profile

import access.AccessChecker
import android.graphics.Color
import android.view.View
import app.navigation.AppNavigator
import org.greenrobot.eventbus.EventBus
import com.velnevio.mydefaultpname.EventScribeApplication
import com.velnevio.mydefaultpname.attendees.profileEditor.ProfileEditorActivity
import app.popup.events.ToastEvent

class StepNavigationListener private constructor(
    private val mode: Int,
    private val position: Int,
    private val activity: ProfileEditorActivity,
) : View.OnClickListener {
    /**
     * Argument order alone picks the mode, so swapping the two arguments reverses the button's
     * direction without any error.
     */
    constructor(position: Int, activity: ProfileEditorActivity) : this(0, position, activity)

    constructor(activity: ProfileEditorActivity, position: Int) : this(1, position, activity)

    override fun onClick(v: View) {
        val position = this.position
        val activity = this.activity
        if (mode != 0) {
            if (activity.spinnerPairs.isNotEmpty()) {
                // Every unselected spinner gets its label highlighted before the check below.
                var hasMissingSelection = false
                for ((spinner, textView) in activity.spinnerPairs) {
                    if (spinner.selectedItemPosition == 0) {
                        textView.setTextColor(Color.RED)
                        hasMissingSelection = true
                    }
                }
                // One toast covers all misses, and returning here keeps the user on the current
                // page without saving.
                if (hasMissingSelection) {
                    EventBus.getDefault().post(
                        ToastEvent(
                            2500L,
                            "Please make selections for items highlighted in red.",
                            EventScribeApplication.getConfigInfo().also { activity.configInfo = it }.navBgColor,
                            EventScribeApplication.getConfigInfo().also { activity.configInfo = it }.navFgColor,
                        ),
                    )
                    return
                }
            }

            // Example: with 3 pages, position 2 is last, so it saves and finishes; position 1
            // shows page 2.
            if (position == activity.profileEditorData.pages.size - 1) {
                activity.saveProfile()
                // When justFinish is set, the activity only closes and no start intent is
                // launched.
                if (!activity.justFinish) {
                    activity.startActivity(
                        AccessChecker.buildStartIntent(
                            activity,
                            EventScribeApplication.getAccountDetails(),
                            activity.loadSettingsInfo(),
                            false,
                        ),
                    )
                }

                // finish runs after startActivity, so the next screen is launched before this one
                // closes.
                activity.finish()
            } else {
                activity.showPage(position + 1)
            }
        } else if (position == 0) {
            // Leaving backward from page 0 also saves, so edits on the first page are kept.
            activity.saveProfile()
            AppNavigator.openAttendeeProfile(activity, false)
            activity.finish()
        } else {
            activity.showPage(position - 1)
        }
    }
}
