/*
 * Store for GdprData rows: j() hands back the GdprData dao from the shared database helper, and
 * k() names "id" as its id column.
 */
package app.gdpr;

import android.content.Context;

import androidx.media3.common.BaseStore;

import app.database.EventDatabaseHelper;
import com.velnevio.mydefaultpname.gdpr.GdprData;
import com.j256.ormlite.dao.Dao;

public final class GdprDataStore extends BaseStore {
    public final Dao<GdprData, String> dao;

    public GdprDataStore(Context context) {
        super(2);
        dao = EventDatabaseHelper.getInstance(context).daoFor(GdprData.class);
    }

    @Override
    public final Dao<GdprData, String> j() {
        return dao;
    }

    @Override
    public final String k() {
        return "id";
    }
}
