/*
 * Exposes the ORMLite Dao for AppUser rows to the BaseStore base class, which it builds with the
 * value 2 and whose field b it casts to EventDatabaseHelper.
 */
package com.velnevio.mydefaultpname.appusers;

import android.content.Context;

import androidx.media3.common.BaseStore;

import com.j256.ormlite.dao.Dao;

import app.database.EventDatabaseHelper;

public final class AppUserDaoSource extends BaseStore {

    /**
     * Dao for app users
     */
    public Dao<AppUser, String> dao = null;

    public AppUserDaoSource(Context context) {
        super(context, 2);

        // Relies on the super constructor having set b; if b holds any other type, this cast
        // throws ClassCastException.
        EventDatabaseHelper helper = (EventDatabaseHelper) b;
        dao = helper.daoFor(AppUser.class);
    }

    @Override
    public final Dao<AppUser, String> j() {
        return dao;
    }

    @Override
    public final String k() {
        return "accountID";
    }

}
