/*
 * Sync handler that exposes the WhoData dao, keyed by the "id" column, to its base class.
 */
package app.galnomex;

import android.content.Context;

import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.galnomex.WhoData;
import com.j256.ormlite.dao.Dao;

import app.database.EventDatabaseHelper;
import conferences.SyncHandlerBase;

/**
 * Database handler for managing {@code WhoData}s internally.
 */
public final class WhoDataStore extends SyncHandlerBase {

    public Dao<WhoData, String> dao = null;

    public WhoDataStore(Context context, Conference conference) {
        super(context, conference);
        // Runs after the superclass constructor, so databaseHelper must already be an
        // EventDatabaseHelper; getDao() returns null before this line.
        dao = ((EventDatabaseHelper) databaseHelper).daoFor(WhoData.class);
    }

    @Override
    public final Dao<WhoData, String> getDao() {
        return dao;
    }

    @Override
    public final String getIdColumnName() {
        return "id";
    }
}
