/*
 * Reads poster-presenter schedule rows from the event database through an ORMLite DAO that is
 * obtained once, in the constructor. All three public lookups share one query: rows whose harvPID
 * equals the poster id, in ascending order of the order column. A null id or a failed query
 * returns a new empty list, so callers never get null and a database error shows only in the log.
 */
package com.velnevio.mydefaultpname.presenters;

import android.content.Context;
import android.util.Log;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.QueryBuilder;
import com.velnevio.mydefaultpname.conference.Conference;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import app.database.EventDatabaseHelper;

/**
 * The poster presenters' schedule rows of an event: each row ties a poster (harvPID) to one of
 * its presenters (harvSID), with the presenter's role and order.
 */
public final class PosterPresenterManager {
    private static final String TAG = "PosterPresenterManager";

    public final Context context;
    public final Conference conference;
    public final Dao<PosterPresenterScheduleData, String> dao;

    @SuppressWarnings("unchecked")
    public PosterPresenterManager(Context context, Conference conference) {
        this.context = context;
        this.conference = conference;
        this.dao = EventDatabaseHelper.getInstance(context).daoFor(PosterPresenterScheduleData.class);
    }

    /** The schedule rows of one poster, in their order; an empty list when there are none. */
    public List<PosterPresenterScheduleData> getPresenterSchedules(String posterId) {
        if (posterId == null) {
            return new ArrayList<>();
        }
        try {
            QueryBuilder<PosterPresenterScheduleData, String> builder = dao.queryBuilder();
            builder.where().eq("harvPID", posterId);
            // Ascending order puts the presenter listed first at index 0.
            builder.orderBy("order", true);
            return dao.query(builder.prepare());
        } catch (SQLException e) {
            Log.e(TAG, "schedules of poster " + posterId + " not read", e);
            return new ArrayList<>();
        }
    }

    /**
     * Delegates unchanged, as getPresentersByPosterId does, so all three names return identical
     * lists.
     */
    public List<PosterPresenterScheduleData> findSchedules(String posterId) {
        return getPresenterSchedules(posterId);
    }

    public List<PosterPresenterScheduleData> getPresentersByPosterId(String posterId) {
        return getPresenterSchedules(posterId);
    }
}
