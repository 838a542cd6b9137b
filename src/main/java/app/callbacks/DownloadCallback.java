/*
 * Answers a calendar permission request for the calendar choice screen. requestCode ties this
 * answer to the request made with code. When permission is granted, the chosen option and the
 * "option set" flag are first put on the in-memory settings. The settings row is then written, and
 * the choice screen is replaced with the start screen.
 */
package app.callbacks;

import android.content.Intent;

import access.AccessChecker;
import app.database.EventDatabaseHelper;

import com.j256.ormlite.dao.Dao;
import com.velnevio.mydefaultpname.CalendarFavsSelectionActivity;
import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.settings.SettingsInfo;

import java.sql.SQLException;

import la.ImageLoadingCallback;

/**
 * The calendar permission answer on the calendar choice screen. Granted: stores the chosen option
 * (1 favourites in the calendar, 2 with reminders), marks the choice as made and moves on to the
 * start screen. Denied: the screen stays, so the user can choose again.
 */
public final class DownloadCallback implements ImageLoadingCallback {
    public final CalendarFavsSelectionActivity activity;
    public final int option;
    public final int code;

    public DownloadCallback(CalendarFavsSelectionActivity activity, int option, int code) {
        this.activity = activity;
        this.option = option;
        this.code = code;
    }

    @Override
    public int requestCode() {
        return code;
    }

    @Override
    public void onGranted() {
        SettingsInfo settingsInfo = activity.getSettingsInfo();
        settingsInfo.setCalendarFavsOption(option);
        settingsInfo.setCalendarOptionSet(true);
        // The DAO comes from the shared event database helper for the settings type; update
        // rewrites the whole row found by its id.
        Dao settingsDS = EventDatabaseHelper.getInstance(activity).daoFor(SettingsInfo.class);
        try {
            settingsDS.update(settingsInfo);
        } catch (SQLException e) {
        }
        // The start intent is built from the stored account and the settings just changed, so the
        // next screen receives the choice already marked as made.
        Intent intent = AccessChecker.buildStartIntent(activity, EventScribeApplication.getAccountDetails(),
                settingsInfo, true);
        activity.startActivity(intent);
        // finish takes the choice screen off the back stack, so Back does not lead to it again.
        activity.finish();
    }

    @Override
    public void onDenied() {
    }
}
