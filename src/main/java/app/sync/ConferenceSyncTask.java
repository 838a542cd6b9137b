/*
 * Runnable and AppUserRequest that runs one piece of an event's background sync, chosen by mode.
 * isReady and isSuccessful serve the request interface and both depend on arg being a Conference.
 * pushQueuedChanges loads unsynced SyncData rows from the local database, hands each row to its
 * registered handler and marks the accepted rows as synced.
 */
package app.sync;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.QueryBuilder;
import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.sync.SyncData;

import java.sql.SQLException;
import java.util.List;

import app.database.EventDatabaseHelper;
import app.navigation.AppNavigator;
import app.requests.AppUserRequest;

/**
 * The event's background sync work, by mode: 9 downloads the event whose id is given (the full
 * refresh), 10 pushes the conference's queued offline changes, each through the handler its
 * type has in SyncTypeRegistry (a change the server refuses stays queued for the next run), and
 * 14 runs the given download only while on Wi-Fi.
 */
public final class ConferenceSyncTask implements Runnable, AppUserRequest {
    public final Context context;
    public final int mode;
    /**
     * arg's type depends on mode: a String event id for 9, a Runnable for 14 and a Conference for
     * every other mode.
     */
    public final Object arg;
    public final boolean flag;

    public ConferenceSyncTask(Context context, int mode, Object arg, boolean flag) {
        this.context = context;
        this.mode = mode;
        this.arg = arg;
        this.flag = flag;
    }

    @Override
    public void run() {
        switch (mode) {
            case 9:
                AppNavigator.enqueueEventInfoWork(context, (String) arg);
                break;
            case 14:
                if (isOnWifi(context)) {
                    ((Runnable) arg).run();
                }
                break;
            // Every mode other than 9 and 14 pushes queued changes, and the result is discarded
            // here.
            default:
                pushQueuedChanges();
                break;
        }
    }

    @Override
    public boolean isReady() {
        // Ready only with a Conference, because pushQueuedChanges casts arg to one.
        return arg instanceof Conference;
    }

    @Override
    public boolean isSuccessful() {
        // Checking success performs the push itself, so each call sends whatever is still queued.
        return pushQueuedChanges();
    }

    /** Returns true when every queued change was taken by the server. */
    public boolean pushQueuedChanges() {
        Conference conference = (Conference) arg;
        if (conference == null || conference.getApp() == null || conference.getConfig() == null) {
            return false;
        }
        Context appContext = context != null ? context : com.velnevio.mydefaultpname.EventScribeApplication.instance;
        boolean allSent = true;
        try {
            Dao<SyncData, Long> dao = EventDatabaseHelper.getInstance(appContext).daoFor(SyncData.class);
            QueryBuilder<SyncData, Long> qb = dao.queryBuilder();
            // Only rows still marked "0" for this event and client are loaded; rows of other
            // events or clients are never touched.
            qb.where().eq("synced", "0").and().eq("appEventID", conference.getEventId())
                    .and().eq("appClientID", conference.getClientId());
            List<SyncData> queued = dao.query(qb.prepare());
            for (SyncData data : queued) {
                // While the event kills traffic, the changes flagged for it wait.
                if (conference.getConfig().killTraffic() && data.isSyncKilledDueToTraffic()) {
                    // Skipped rows leave allSent unchanged, so a run can return true while those
                    // rows stay queued.
                    continue;
                }
                Object handler = SyncTypeRegistry.syncTypes.get(data.getDataType());
                // A data type with no registered handler, or with a handler that is not a
                // SyncCondition, counts as not sent, the same as a refusal.
                if (handler instanceof SyncCondition
                        && ((SyncCondition) handler).matches(data, conference.getApp().getServerUrl())) {
                    // Each accepted row is written back at once, so rows updated before a later
                    // SQLException stay marked even though the method then returns false.
                    data.setSynced("1");
                    dao.update(data);
                } else {
                    allSent = false;
                }
            }
        } catch (SQLException e) {
            return false;
        }
        return allSent;
    }

    private static boolean isOnWifi(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // No connectivity manager, or no capabilities for the active network, counts as not on
        // Wi-Fi.
        NetworkCapabilities caps = cm == null ? null : cm.getNetworkCapabilities(cm.getActiveNetwork());
        return caps != null && caps.hasTransport(NetworkCapabilities.TRANSPORT_WIFI);
    }
}
