/*
 * Gives BaseStore the JanusJsonTable DAO from the shared EventDatabaseHelper and names id as its
 * key column.
 */
package com.velnevio.mydefaultpname.janus;

import android.content.Context;

import androidx.media3.common.BaseStore;

import app.database.EventDatabaseHelper;

import com.j256.ormlite.dao.Dao;

/**
 * Store for the one JanusJsonTable row.
 */
public final class JanusDataStore extends BaseStore
{

    public final Dao tableDao;

    public JanusDataStore(Context context)
    {
        super(2);
        tableDao = EventDatabaseHelper.getInstance(context).daoFor(JanusJsonTable.class);
    }

    @Override
    public final Dao j()
    {
        return tableDao;
    }

    @Override
    public final String k()
    {
        return "id";
    }
}
