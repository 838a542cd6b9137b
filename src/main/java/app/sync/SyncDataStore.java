/*
 * Saves SyncData entries waiting to be pushed for one conference, stamping each with that
 * conference's client and event ids and marking it unsynced. The DAO is fetched once in the
 * constructor, and the overrides return it together with the key column name "id".
 */
package app.sync;

import android.content.Context;

import conferences.SyncHandlerBase;
import app.database.EventDatabaseHelper;

import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.sync.SyncData;
import com.j256.ormlite.dao.Dao;

import java.sql.SQLException;

/***
 * SyncDataStore stores pending SyncData entries for the current conference in the database
 * 
 *
 */
public final class SyncDataStore extends SyncHandlerBase {

	@Override
	public Dao getDao() {
		return dao;
	}
	
	public Dao dao = null;
	
	public SyncDataStore(Context ctx, Conference conf) {
		super(ctx, conf);
		// The cast requires the inherited helper to be an EventDatabaseHelper, or construction
		// throws ClassCastException.
		dao = ((EventDatabaseHelper) databaseHelper).daoFor(SyncData.class);
	}
	
	public void save(SyncData data) {
		try {
			data.setAppClientID(conference.getClientId());
			data.setAppEventID(conference.getEventId());
			// "0" marks the entry as still pending.
			data.setSynced("0");
			dao.create(data);
		} catch (SQLException e) {}
	}

	@Override
	public String getIdColumnName() {
		return "id";
	}
	
}
