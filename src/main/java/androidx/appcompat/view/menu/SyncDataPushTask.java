/*
 * Settles one queued SyncData on the thread that runs it. It looks up the handler registered for
 * the change's data type and asks whether the change matches the loaded event's server URL. On a
 * match, it marks the change synced in memory and in its database row. Nothing happens when no
 * event is loaded, when the event's app or config is missing, or when traffic is killed for a
 * change flagged for it; such a change stays unsynced.
 */
package androidx.appcompat.view.menu;

import android.content.Context;

import com.j256.ormlite.dao.Dao;
import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.sync.SyncData;

import java.sql.SQLException;

import app.database.EventDatabaseHelper;
import app.sync.SyncCondition;
import app.sync.SyncTypeRegistry;

/**
 * Pushes one queued change (AppNavigator.startSync) through the handler its type has in
 * SyncTypeRegistry, on the pool thread that runs it. A change the server takes is marked synced;
 * any other stays queued for the next sync of the event. The event and account ids are the
 * caller's (AppNavigator.startSync); the change carries its own.
 */
public final class SyncDataPushTask implements Runnable {
    public final Context context;
    public final SyncData syncData;
    public final String eventId;
    public final String accountId;

    public SyncDataPushTask(Context context, SyncData syncData, String eventId, String accountId) {
        this.context = context;
        this.syncData = syncData;
        this.eventId = eventId;
        this.accountId = accountId;
    }

    @Override
    public void run() {
        boolean sent = false;
        Conference conference = EventScribeApplication.getConference();
        // While the event kills traffic, the changes flagged for it wait.
        if (conference != null && conference.getApp() != null && conference.getConfig() != null
                && !(conference.getConfig().killTraffic() && syncData.isSyncKilledDueToTraffic())) {
            // A type with no handler, or a handler that is not a SyncCondition, leaves the change
            // unsynced.
            Object handler = SyncTypeRegistry.syncTypes.get(syncData.getDataType());
            if (handler instanceof SyncCondition
                    && ((SyncCondition) handler).matches(syncData, conference.getApp().getServerUrl())) {
                sent = true;
                syncData.setSynced("1");
                // A change that was never stored has no row to mark.
                if (syncData.getId() != 0) {
                    try {
                        // The DAO update writes the whole row by its id, which saves the synced
                        // flag set above.
                        Dao<SyncData, Long> dao = EventDatabaseHelper.getInstance(context).daoFor(SyncData.class);
                        dao.update(syncData);
                    } catch (SQLException e) {
                    }
                }
            }
        }
    }
}
