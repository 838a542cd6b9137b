/*
 * Runs on whatever thread it is posted to; mode 3 is the only mode with an action, any other does
 * nothing.
 */
package compat

import android.app.Activity
import android.widget.Toast
import com.velnevio.avacme.R

/**
 * Work posted to an activity's UI thread. Mode 3 (a poster with no cached copy) tells the user
 * that no poster is available.
 */
class ActivityRunnable(@JvmField val activity: Activity, @JvmField val mode: Int) : Runnable {

    override fun run() {
        when (mode) {
            // The message comes from the activity's resources and shows for the long toast
            // duration.
            3 -> Toast.makeText(activity, activity.getString(R.string.no_poster_available), Toast.LENGTH_LONG).show()
        }
    }
}
