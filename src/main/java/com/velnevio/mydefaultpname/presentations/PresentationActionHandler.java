/*
 * Serves two roles, depending on what host holds. As a formatter, host is a time-display mode
 * string, and call builds time text from a PresentationData. As bookmark state, host is a
 * PresentationDisplayActivity whose current presentation is read and toggled. toggle reloads the
 * row, flips the bookmark and writes the row back. It then stores an unsynced SyncData record for
 * the change and starts a sync.
 */
package com.velnevio.mydefaultpname.presentations;

import android.content.Context;

import app.binding.StringFormatter;
import app.bookmark.BookmarkState;
import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.sync.SyncData;
import com.j256.ormlite.dao.Dao;
import app.database.EventDatabaseHelper;
import app.menu3.TextUtil;
import app.navigation.AppNavigator;

import java.sql.SQLException;

public final class PresentationActionHandler implements StringFormatter, BookmarkState {
    public final Object host;

    public PresentationActionHandler(Object host) {
        this.host = host;
    }

    /**
     * Formats the time display string.
     * When the mode is "1" and the presentation's start time matches its
     * session start time, only the start time is shown. Otherwise start - end.
     */
    @Override
    public String call(Object data) {
        PresentationData presentation = (PresentationData) data;
        String start = presentation.getStart();
        // A null or empty start falls back to the session start, and the end falls back the same
        // way below. For example, start "", session start "09:00" and end "10:30" give "09:00 -
        // 10:30" when the mode is not "1".
        if (start == null || start.isEmpty()) {
            start = presentation.getSessionStart();
        }
        String end = presentation.getEnd();
        if (end == null || end.isEmpty()) {
            end = presentation.getSessionEnd();
        }
        String timeDisplayMode = (String) this.host;
        // Because && short-circuits, getSessionStartUnix() is dereferenced only when the mode is
        // "1", so a null there throws only in that mode.
        if (timeDisplayMode.equals("1") && presentation.getSessionStartUnix()
                .equals(presentation.getStartUNIX())) {
            return start;
        }
        return TextUtil.concat3(start, " - ", end);
    }

    @Override
    public void toggle() {
        PresentationDisplayActivity activity = (PresentationDisplayActivity) host;

        PresentationRepository repo = activity.presentationManager;
        Presentation pres = activity.presentation;
        try {
            // The stored row is reloaded first, so the toggle starts from the persisted bookmark
            // value. A SQLException is swallowed and the toggle still goes ahead.
            repo.dao.refresh(pres.getPresentationData());
        } catch (SQLException e) {
        }

        activity.presentation.toggleBookmark();

        PresentationRepository repoAgain = activity.presentationManager;
        Presentation presAgain = activity.presentation;
        try {
            // Persists the toggled state. A failure here is also ignored.
            repoAgain.dao.update(presAgain.getPresentationData());
        } catch (SQLException e) {
        }

        Context context = activity.getApplicationContext();
        Conference conference = activity.getConference();
        EventDatabaseHelper dbHelper = EventDatabaseHelper.getInstance(context);
        Dao dbDao = dbHelper.daoFor(SyncData.class);
        // The change is recorded as a SyncData keyed by the presentation id and the type
        // "PresentationData", carrying the presentation's post data.
        SyncData syncData = new SyncData();
        syncData.setDataId(activity.presentation.getId());
        syncData.setDataType("PresentationData");
        syncData.setPostData(activity.presentation.getSyncPostData());

        try {
            syncData.setAppClientID(conference.getClientId());
            syncData.setAppEventID(conference.getEventId());
            // "0" marks the record as not yet synced.
            syncData.setSynced("0");
            dbDao.create(syncData);
        } catch (SQLException e) {
        }

        // Runs whether or not the insert above succeeded, and is handed the same SyncData object.
        AppNavigator.startSync(activity.getApplicationContext(), syncData, null, null);
    }

    @Override
    public boolean isBookmarked() {
        PresentationDisplayActivity activity = (PresentationDisplayActivity) host;
        return activity.presentation.isBookmarked();
    }

    @Override
    public boolean isReadOnly() {
        PresentationDisplayActivity activity = (PresentationDisplayActivity) host;
        // An external favorite is reported as read-only.
        return activity.presentation.isExternalFav();
    }

    // True when favoriting is blocked: the click listener then only shows the cannot-favorite
    // message.
    @Override
    public boolean canBookmark() {
        PresentationDisplayActivity activity = (PresentationDisplayActivity) host;
        return activity.presentation.isBlockFav();
    }
}
