/*
 * Takes the PosterPresenterData DAO once, in the constructor, from the base store's database
 * helper, and hands it back through j. getUniqueFieldValues builds its own query on that DAO. It
 * lets the inherited prepare add the filter's conditions, then narrows the query to one distinct
 * column.
 */
package com.velnevio.mydefaultpname.presenters;

import android.content.Context;
import android.util.Log;

import androidx.media3.common.BaseStore;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.QueryBuilder;
import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.presentations.PresentationFilter;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import app.database.EventDatabaseHelper;

/**
 * The store of the event's poster presenters: the PresentationFilter queries, writes and the
 * distinct values of one column (for the filter menus) on the PosterPresenterData table.
 */
public class PosterPresenterStore extends BaseStore {
    private static final String TAG = "PosterPresenterStore";

    public final Conference conference;
    public final Dao dao;

    public PosterPresenterStore(Context context, Conference conference) {
        super(context, 2);
        this.conference = conference;
        // The base field b is cast to EventDatabaseHelper, so a helper of any other type throws
        // ClassCastException here.
        this.dao = ((EventDatabaseHelper) b).daoFor(PosterPresenterData.class);
    }

    @Override
    public Dao j() {
        return dao;
    }

    /**
     * The presenters matching the filter, one for each distinct value of the column, with only
     * that column read; empty when the query fails.
     */
    @SuppressWarnings("unchecked")
    public List getUniqueFieldValues(PresentationFilter filter, String column) {
        try {
            QueryBuilder qb = dao.queryBuilder();
            prepare(qb, filter);
            // With selectColumns and distinct, every other field of each returned object is left
            // at its default, so callers may read only the given column. For example, three
            // matching presenters at two organizations, queried on the organization column, give
            // two objects.
            qb.selectColumns(column);
            qb.distinct();
            return dao.query(qb.prepare());
        } catch (SQLException e) {
            Log.e(TAG, "distinct " + column + " not read", e);
            return new ArrayList();
        }
    }
}
