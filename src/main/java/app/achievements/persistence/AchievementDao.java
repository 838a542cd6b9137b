/*
 * Gives BaseStore its ORMLite DAO for AchievementData through j() and the string "id" through k().
 * It also keeps the application context that AchievementBatchTask uses to open the task table.
 */
package app.achievements.persistence;

import android.content.Context;

import androidx.media3.common.BaseStore;

import com.velnevio.mydefaultpname.tasks.achievements.AchievementData;
import com.j256.ormlite.dao.Dao;

import app.database.EventDatabaseHelper;

public final class AchievementDao extends BaseStore {
    public Dao dao = null;
    public Context context = null;

    public AchievementDao(Context context) {
        super(context, 2);
        this.dao = ((EventDatabaseHelper) b).daoFor(AchievementData.class);
        this.context = context.getApplicationContext();
    }

    @Override // androidx.media3.common.BaseStore
    public final Dao j() {
        return this.dao;
    }

    @Override // androidx.media3.common.BaseStore
    public final String k() {
        return "id";
    }
}
