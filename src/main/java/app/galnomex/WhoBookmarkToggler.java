/*
 * Flips the bookmarked flag of one WhoData, writes it to the local database, then queues a
 * SyncData record describing the change and starts a sync for it. Both database writes swallow
 * SQLException, so the sync is started even if either write failed.
 */
package app.galnomex;

import android.text.TextUtils;

import com.bumptech.glide.d_2;
import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.sync.SyncData;
import com.velnevio.mydefaultpname.galnomex.WhoData;
import com.j256.ormlite.dao.Dao;

import app.database.EventDatabaseHelper;
import app.navigation.AppNavigator;

import java.sql.SQLException;
import java.util.ArrayList;

public final class WhoBookmarkToggler {

    public final WhoData whoData;
    public final Conference conference;

    public WhoBookmarkToggler(WhoData whoData, Conference conference) {
        this.whoData = whoData;
        this.conference = conference;
    }

    public final void toggleBookmark() {
        EventDatabaseHelper eventDatabaseHelper = EventDatabaseHelper.getInstance(EventScribeApplication.instance);
        Dao<WhoData, String> whoDataDao = eventDatabaseHelper.daoFor(WhoData.class);
        WhoData whoData = this.whoData;
        // Stores "0" when d_2.x holds for the current value and "1" otherwise; this new value is
        // what the sync payload carries below.
        whoData.setBookmarked(d_2.x(whoData.getBookmarked()) ? "0" : "1");

        try {
            whoDataDao.update(whoData);
        } catch (SQLException ignored) {

        }

        Dao<SyncData, String> syncDataDao = EventDatabaseHelper
                .getInstance(EventScribeApplication.instance)
                .daoFor(SyncData.class);
        SyncData sd = new SyncData();
        sd.setDataId(whoData.getWhoID());
        sd.setDataType("WhoData");

        // Payload fields in fixed order, joined with "@@@": event ID, account ID, account key, who
        // ID, timestamp in seconds, then the new bookmarked flag.
        ArrayList<String> postData = new ArrayList<>();
        postData.add(conference.getAccount().getAppEventID());
        postData.add(conference.getAccount().getAccountID());
        postData.add(conference.getAccount().getAccountKey());
        postData.add(whoData.getWhoID());
        // Integer division drops the milliseconds, e.g. 1234567 ms becomes "1234".
        postData.add(System.currentTimeMillis() / 1000 + "");
        postData.add(whoData.getBookmarked());
        sd.setPostData(TextUtils.join("@@@", postData));

        try {
            sd.setAppClientID(conference.getClientId());
            sd.setAppEventID(conference.getEventId());
            // New records start out unsynced, as "0".
            sd.setSynced("0");
            syncDataDao.create(sd);
        } catch (SQLException ignored) {

        }
        AppNavigator.startSync(EventScribeApplication.instance, sd, null, null);
    }
}
