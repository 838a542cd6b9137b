/*
 * Gives data access to the sessions or posters of one conference, using the context, conference
 * and databaseHelper held by SyncHandlerBase. The mode passed at construction fixes both the
 * ORMLite Dao and the id column name: mode 1 uses the PosterData Dao and any other mode the
 * SessionData Dao, while getIdColumnName returns "sessionID" only for mode 0. Each lookup matches
 * the given id together with the conference's event and client ids, then wraps the first matching
 * row.
 */
package com.velnevio.mydefaultpname.sessions;

import android.content.Context;

import app.database.EventDatabaseHelper;
import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.posters.PosterData;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.QueryBuilder;

import conferences.SyncHandlerBase;
import poster.speaker.bio.ContentItem;

import java.sql.SQLException;
import java.util.List;

public final class SessionDao extends SyncHandlerBase {
    public final int mode;
    public final Dao dao;

    public SessionDao(Context context, Conference conference, int mode) {
        super(context, conference);
        this.mode = mode;
        final Dao threadDao;
        switch (mode) {
            case 1:
                threadDao = ((EventDatabaseHelper) databaseHelper).daoFor(PosterData.class);
                dao = threadDao;
                // The return ends the constructor as soon as the final dao field is set, so mode 1
                // never reaches the default branch.
                return;
            default:
                threadDao = ((EventDatabaseHelper) databaseHelper).daoFor(SessionData.class);
                dao = threadDao;
        }
    }

    /**
     * Returns null both when no row matches and when the query throws SQLException. The first row
     * is cast to SessionData, so this needs an instance built with any mode other than 1.
     */
    public Session getSessionById(String sessionId) {
        Dao dao = this.dao;
        Conference conference = this.conference;
        try {
            QueryBuilder queryBuilder = dao.queryBuilder();
            // The three conditions are ANDed, so a session id only matches within the current
            // conference's event and client.
            queryBuilder.where().eq("sessionID", sessionId).and().eq("appEventID", conference.getEventId()).and().eq("appClientID", conference.getClientId());
            List res = dao.query(queryBuilder.prepare());
            return res.size() == 0 ? null : new Session((SessionData) res.get(0), conference);
        } catch (SQLException e) {
        }
        return null;
    }

    /**
     * An empty result gives null, but a SQLException is printed and rethrown as an unchecked
     * RuntimeException. The first row is cast to PosterData, so this needs the mode 1 Dao.
     */
    public ContentItem getPosterById(String posterId) {
        Dao dao = this.dao;
        Conference conference = this.conference;
        try {
            QueryBuilder queryBuilder = dao.queryBuilder();
            queryBuilder.where().eq("posterPresenterID", posterId).and().eq("appEventID", conference.getEventId()).and().eq("appClientID", conference.getClientId());
            List res = dao.query(queryBuilder.prepare());
            return res.isEmpty() ? null : new ContentItem((PosterData) res.get(0), conference);
        } catch (SQLException e) {
            e.printStackTrace();
            throw new RuntimeException();
        }
    }

    @Override
    public final Dao getDao() {
        switch (mode) {
            case 0:
                return dao;
            default:
                return dao;
        }
    }

    @Override
    public final String getIdColumnName() {
        switch (mode) {
            case 0:
                return "sessionID";
            default:
                return "posterID";
        }
    }
}
