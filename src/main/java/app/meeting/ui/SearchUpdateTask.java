/*
 * Updates MyScheduleSearchActivity according to an action code. Code 0 resets firstRender and
 * cachedItems and reruns the saved filter text; any other code passes the downloading_error string
 * to e_2.v. Both paths stop the refresh spinner.
 */
package app.meeting.ui;

import com.velnevio.avacme.R;
import com.velnevio.mydefaultpname.meeting.MyScheduleSearchActivity;
import com.bumptech.glide.e_2;

public final class SearchUpdateTask implements Runnable {

    public final int action;
    public final MyScheduleSearchActivity activity;

    public SearchUpdateTask(MyScheduleSearchActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public void run() {
        // Touches the activity's views, so it must run on the UI thread.
        switch (action) {
            case 0:
                activity.firstRender = true;
                activity.cachedItems = null;
                activity.startFilter(activity.savedFilterText);
                activity.swipeRefreshLayout.setRefreshing(false);
                break;

            default:
                e_2.v(activity, activity.getString(R.string.downloading_error));
                activity.swipeRefreshLayout.setRefreshing(false);
                break;
        }
    }
}
