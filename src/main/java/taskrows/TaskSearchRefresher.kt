/*
 * Runs on a TaskSearchActivity after a refresh attempt and always clears swipeRefresh's refreshing
 * flag. Kind 0 first passes the download error text to e_2.v. Any other kind first reapplies the
 * activity's current filter text, but only when leaderboardOption is 3.
 */
package taskrows

import com.bumptech.glide.e_2
import com.velnevio.avacme.R
import com.velnevio.mydefaultpname.tasks.TaskSearchActivity

class TaskSearchRefresher : Runnable {

    private val kind: Int
    private val activity: TaskSearchActivity

    constructor(activity: TaskSearchActivity, kind: Int) {
        this.kind = kind
        this.activity = activity
    }

    override fun run() {
        when (kind) {
            0 -> {
                e_2.v(activity, activity.getString(R.string.downloading_error))
                activity.swipeRefresh.isRefreshing = false
            }
            else -> {
                if (activity.leaderboardOption == 3) {
                    activity.applyFilter(activity.filterText)
                }
                activity.swipeRefresh.isRefreshing = false
            }
        }
    }
}
