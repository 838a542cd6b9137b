/*
 * Runnable that carries out one step of a feed refresh on the FeedSearchActivity, chosen by the
 * action code given at construction: 0 reapplies the saved filter text and stops the swipe refresh
 * spinner, 1 reports the downloading error through e_2.v and stops the spinner, and any other
 * value starts FeedDownloadService in the foreground.
 */
package app.feed.binding;

import android.content.Context;

import androidx.core.content.ContextCompat;
import com.bumptech.glide.e_2;
import com.velnevio.avacme.R;
import com.velnevio.mydefaultpname.feed.FeedDownloadService;
import com.velnevio.mydefaultpname.feed.recycler.FeedSearchActivity;

public final class FeedSearchTask implements Runnable {
    public final int action;
    public final FeedSearchActivity activity;

    public FeedSearchTask(FeedSearchActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void run() {
        int action = this.action;
        FeedSearchActivity activity = this.activity;
        int limit;
        switch (action) {
            case 0:
                limit = FeedSearchActivity.DEFAULT_MODE;
                // Filtering with savedFilterText rebuilds the list while keeping the user's
                // current search text.
                activity.startFilter(activity.savedFilterText);
                activity.swipeRefreshLayout.setRefreshing(false);
                break;
            case 1:
                String errorString = activity.getString(R.string.downloading_error);
                limit = FeedSearchActivity.DEFAULT_MODE;

                e_2.v(activity, errorString);

                activity.swipeRefreshLayout.setRefreshing(false);
                break;
            default:
                Context applicationContext = activity.getApplicationContext();
                limit = FeedSearchActivity.DEFAULT_MODE;

                // The service gets the conference event id, channel id and selected date filter as
                // read now; the spinner is left running, since only actions 0 and 1 stop it.
                ContextCompat.startForegroundService(activity, FeedDownloadService.createIntent(applicationContext,
                        activity.getConference().getEventId(), activity.channelId, activity.selectedDateFilter));
        }

    }
}
