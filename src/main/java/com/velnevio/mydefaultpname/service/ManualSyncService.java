/*
 * Pushes the current event's unsynced SyncData rows. onHandleIntent queries the rows with synced
 * "0" and the event's appEventID, then runs a SyncDataPushTask for each in order.
 */
package com.velnevio.mydefaultpname.service;

import android.content.Intent;

import androidx.appcompat.view.menu.SyncDataPushTask;

import com.j256.ormlite.dao.Dao;
import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.sync.SyncData;

import java.sql.SQLException;
import java.util.List;

import app.database.EventDatabaseHelper;

/**
 * Sync now (the presentation screen's sync-notes item): every change of the current event still
 * queued (synced "0") is pushed, one after the other, as AppNavigator.startSync pushes one.
 */
public class ManualSyncService extends BaseIntentService {

    public ManualSyncService() {
        super("ManualSyncService");
    }

    @Override
    public final void onHandleIntent(Intent intent) {
        startForegroundNotification();
        Conference conference = EventScribeApplication.getConference();
        if (conference == null) {
            // With no current event, nothing is pushed.
            return;
        }
        try {
            Dao<SyncData, Long> dao = EventDatabaseHelper.getInstance(this).daoFor(SyncData.class);
            // Unsynced rows of other events stay queued.
            List<SyncData> queued = dao.queryBuilder().where().eq("synced", "0")
                    .and().eq("appEventID", conference.getEventId()).query();
            for (SyncData syncData : queued) {
                // run() is called directly, so each push finishes on this worker thread before the
                // next one starts.
                new SyncDataPushTask(getApplicationContext(), syncData, null, null).run();
            }
        } catch (SQLException e) {
            // nothing is sent; the changes stay queued for the next sync
        }
    }
}
