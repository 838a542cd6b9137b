/*
 * Lets the user write a message to an exhibitor and stores it as a SyncData record instead of
 * sending it directly. createSyncData packs the account key, the account event ID, the "companyID"
 * extra and the URL-encoded body into one "@@@"-joined string and saves the record as unsynced.
 * The send item then passes the record to AppNavigator.startSync with the success and error
 * messages, and the reset item clears the body.
 */
package com.velnevio.mydefaultpname;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.widget.EditText;

import app.menu.ConferenceMenu;
import app.database.EventDatabaseHelper;
import app.navigation.AppNavigator;

import com.velnevio.avacme.R;
import com.velnevio.mydefaultpname.base.BaseActivity;
import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.sync.SyncData;
import com.j256.ormlite.dao.Dao;

import java.net.URLEncoder;
import java.sql.SQLException;
import java.util.ArrayList;

public class SendExhibitorInfoActivity extends BaseActivity {
    public EditText bodyInput;

    @Override
    public final void setupViews() {
        conferenceMenu = new ConferenceMenu(10, getConference());
    }

    public final SyncData createSyncData() {
        final Context context = getApplicationContext();
        final Conference conference = getConference();
        Dao<SyncData, Long> syncDataDao = EventDatabaseHelper.getInstance(context).daoFor(SyncData.class);
        SyncData syncData = new SyncData();
        syncData.setDataId("Send Exhibitor Info");
        syncData.setDataType("SendExhibitorInfo");

        // Fields are joined in this fixed order. For example, key K, event E, company C and body
        // "Hi @ you" give K@@@E@@@C@@@Hi+%40+you. Encoding turns '@' into %40, so the body cannot
        // add a separator; the other three values are joined unencoded.
        ArrayList<String> str = new ArrayList<>();
        str.add(EventScribeApplication.getAccountDetails().getAccountKey());
        str.add(EventScribeApplication.getAccountDetails().getAccountEventID());
        str.add(getIntent().getStringExtra("companyID"));
        str.add(URLEncoder.encode(bodyInput.getText().toString()));
        syncData.setPostData(TextUtils.join("@@@", str));

        // If the insert fails, null is returned so the caller can show an error.
        try {
            syncData.setAppClientID(conference.getClientId());
            syncData.setAppEventID(conference.getEventId());
            // "0" stores the record as not yet synced.
            syncData.setSynced("0");
            syncDataDao.create(syncData);
        } catch (SQLException e) {
            return null;
        }
        return syncData;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.send_exhibitor_info);
        bodyInput = (EditText) findViewById(R.id.et_body);
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.send) {
            try {
                if (false) {
                    throw (SQLException) null;
                }
                final SyncData syncData = createSyncData();
                if (syncData == null) {
                    showDatabaseError();
                    return true;
                }
                // The sync receives the stored record and both result messages, one for success
                // and one for error.
                AppNavigator.startSync(getApplicationContext(),
                    syncData,
                    getString(R.string.send_exhibitor_info_success),
                    getString(R.string.send_exhibitor_info_error)
                );
            } catch (SQLException e) {
                showDatabaseError();
            }

            // The screen closes unless the message could not be saved.
            finish();
            return true;
        } else if (item.getItemId() == R.id.reset) {
            // Only the body is cleared; the screen stays open.
            bodyInput.setText("");
            return true;
        }

        return super.onOptionsItemSelected(item);
    }
}
