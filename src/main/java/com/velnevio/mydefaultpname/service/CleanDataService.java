/*
 * Wipes one event's local data. tablesWithEventColumn finds every user table that has an
 * appEventID column, and onHandleIntent deletes the event's rows from each. It then marks the
 * event's AppInfo row logged out. LogoutEvent is posted whether or not the intent names an event.
 */
package com.velnevio.mydefaultpname.service;

import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.velnevio.mydefaultpname.account.LogoutEvent;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

import app.database.EventDatabaseHelper;

/**
 * Deletes every stored row of one event (the "eventIdExtra" extra): each table with an appEventID
 * column loses the event's rows, except the event finder's list; the event's AppInfo row is kept,
 * logged out. Posts LogoutEvent when done, which the log-out screen waits for.
 */
public class CleanDataService extends BaseIntentService {

    public CleanDataService() {
        super("CleanDataService");
    }

    @Override
    public final void onHandleIntent(Intent intent) {
        startForegroundNotification();
        String eventId = intent == null ? null : intent.getStringExtra("eventIdExtra");
        if (eventId != null) {
            SQLiteDatabase db = EventDatabaseHelper.getInstance(this).getWritableDatabase();
            // The name match is case-insensitive, so "janusappdata" is kept too. The event id goes
            // in as a bound argument.
            for (String table : tablesWithEventColumn(db)) {
                // The event finder's own list row of the event stays: the event is still listed.
                if (!"JanusAppData".equalsIgnoreCase(table)) db.delete("`" + table + "`", "appEventID = ?", new String[] {eventId});
            }
            // The event's app info (keyed by eventID) stays, logged out: the event opens at its login.
            ContentValues loggedOut = new ContentValues();
            // Stored as 0; no other AppInfo column changes.
            loggedOut.put("loggedIn", false);
            db.update("AppInfo", loggedOut, "eventID = ?", new String[] {eventId});
        }
        EventBus.getDefault().post(new LogoutEvent());
    }

    private static List<String> tablesWithEventColumn(SQLiteDatabase db) {
        List<String> tables = new ArrayList<>();
        try (Cursor names = db.rawQuery(
                "SELECT name FROM sqlite_master WHERE type = 'table' AND name NOT LIKE 'sqlite_%'", null)) {
            while (names.moveToNext()) {
                String table = names.getString(0);
                try (Cursor columns = db.rawQuery("PRAGMA table_info(`" + table + "`)", null)) {
                    while (columns.moveToNext()) {
                        // Column 1 of table_info is the column name, matched ignoring case. The
                        // break adds a table at most once.
                        if ("appEventID".equalsIgnoreCase(columns.getString(1))) {
                            tables.add(table);
                            break;
                        }
                    }
                }
            }
        }
        return tables;
    }
}
