/*
 * Carries out one UI step on a JanusLoadActivity, chosen by the int action code given at
 * construction. Code 0 checks whether content is due for refresh and starts JanusDownloadService.
 * Code 1 shows a no-connection state in the toolbar, 2 shows a downloading dialog and 3 finishes
 * the activity. Any other code rebuilds the secondary menu and refreshes the fragment in
 * fragment_holder. The runnable reads and changes the activity's toolbar, appConfig and progress
 * dialog.
 */
package com.velnevio.mydefaultpname.janus;

import android.app.ProgressDialog;
import android.content.Intent;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import androidx.core.content.ContextCompat;
import app.janus.sync.FeedScreen;
import com.velnevio.avacme.R;
import com.velnevio.mydefaultpname.janus.apps.JanusAppData;
import com.velnevio.mydefaultpname.recycler.RecyclerViewAdapter;

import java.util.Date;
import java.util.List;

public final class JanusLoadActionRunnable
    implements Runnable
{

    /**
     * Selects the switch branch in run; values outside 0 to 3 fall through to the refresh after
     * the switch.
     */
    public final int action;
    public final JanusLoadActivity activity;

    public JanusLoadActionRunnable(JanusLoadActivity janusloadactivity, int i)
    {
        action = i;
        activity = janusloadactivity;
    }

    @Override
    public final void run()
    {
        int i = action;
        JanusLoadActivity janusloadactivity = activity;
        switch (i)
        {
        case 0:
            janusloadactivity.toolbar.setBackgroundColor(janusloadactivity.appConfig.getNavigationBackgroundColor());
            // Skip the download while the stored content is still within its update interval.
            if (android.support.v4.media.session.g_2.p().getLong("janusDownloadTime", 0L) != 0L)
            {
                // janusDownloadTime is in milliseconds and the update timer in seconds, hence the
                // factor of 1000. For example a value of 1,000,000 ms with a 60 s timer gives a
                // next update at 1,060,000 ms: at 1,030,000 ms the method returns, and at
                // 1,060,000 or later it goes on to download. With no appConfig the interval is 0,
                // so any time from janusDownloadTime on proceeds.
                long downloadTime = android.support.v4.media.session.g_2.p().getLong("janusDownloadTime", 0L);
                JanusJson janusjson = janusloadactivity.appConfig;
                long updateInterval = (janusjson != null ? janusjson.getUpdateTimer() : 0L) * 1000L;
                long now = System.currentTimeMillis();
                Date nextUpdate = new Date(downloadTime + updateInterval);
                Date current = new Date(now);
                if (!current.equals(nextUpdate) && !current.after(nextUpdate))
                {
                    return;
                }
            }
            // The progress dialog is shown only while janusDownloadTime reads 0; once it is
            // non-zero the service starts without one. Any open dialog is dismissed first so the
            // new one replaces it.
            if (android.support.v4.media.session.g_2.p().getLong("janusDownloadTime", 0L) == 0L)
            {
                janusloadactivity.dismissProgress();
                janusloadactivity.setProgressDialog(ProgressDialog.show(janusloadactivity, "", janusloadactivity.getString(R.string.getting_content)));
            }
            // ContextCompat starts the service in foreground mode and falls back to a plain
            // startService on API levels without foreground services.
            ContextCompat.startForegroundService(janusloadactivity, new Intent(janusloadactivity, JanusDownloadService.class));
            return;

        case 2:
            // The earlier dialog is dismissed so it is not left showing once the new one replaces
            // it.
            janusloadactivity.dismissProgress();
            janusloadactivity.setProgressDialog(ProgressDialog.show(janusloadactivity, "", janusloadactivity.getString(R.string.downloading_event_data)));
            return;

        case 1:
            // Code 0 later resets the toolbar colour from appConfig, but the no-connection title
            // set here is not restored in this class.
            janusloadactivity.toolbar.setBackgroundResource(R.color.red);
            String string = janusloadactivity.getString(R.string.no_internet_connection);
            ((TextView)janusloadactivity.toolbar.findViewById(R.id.toolbar_title)).setText(string);
            return;

        case 3:
            janusloadactivity.finish();
            return;
        }
        // Reached by any code outside 0 to 3, since the switch has no default branch.
        janusloadactivity.dismissProgress();
        janusloadactivity.setupSecondaryMenu();
        Fragment fragment = janusloadactivity.getSupportFragmentManager().findFragmentById(R.id.fragment_holder);
        if (fragment instanceof JanusFindEventsFragment)
        {
            JanusFindEventsFragment findEventsFragment = (JanusFindEventsFragment)fragment;
            findEventsFragment.applyTheme();
            RecyclerViewAdapter adapter = (RecyclerViewAdapter)findEventsFragment.getRecyclerView().getAdapter();
            CharSequence searchText = findEventsFragment.lastFilter;
            // Re-runs the fragment's event query with its last search text, so the result can be
            // compared with what the adapter shows.
            List list = findEventsFragment.parser.v(findEventsFragment.janusLoader.buildEventQuery(searchText));
            // Search again only when the shown events differ from the stored ones.
            if (list.size() == adapter.items.size())
            {
                // With equal sizes, items are compared by position on iconText, and the first
                // mismatch triggers one applyFilter; if every position matches, nothing changes. A
                // size difference re-filters at once.
                for (int j = 0; j < list.size(); j++)
                {
                    JanusAppData data = (JanusAppData)adapter.items.get(j);
                    if (!((JanusAppData)list.get(j)).getIconText().equals(data.getIconText()))
                    {
                        findEventsFragment.applyFilter(findEventsFragment.lastFilter);
                        return;
                    }
                }
                return;
            }
            findEventsFragment.applyFilter(findEventsFragment.lastFilter);
        }
        else if (fragment instanceof FeedScreen)
        {
            // Feed screens are re-themed and re-filtered every time, with no comparison.
            FeedScreen feedScreen = (FeedScreen)fragment;
            feedScreen.applyTheme();
            feedScreen.applyFilter(feedScreen.lastFilter);
        }
    }
}
