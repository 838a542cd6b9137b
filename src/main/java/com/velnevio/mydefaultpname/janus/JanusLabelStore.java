/*
 * A BaseStore for JanusLabel rows, built with the argument 2. Its Dao comes from the
 * EventDatabaseHelper instance for the given context; j returns that Dao and k returns the string
 * "languageCode".
 */
package com.velnevio.mydefaultpname.janus;

import android.content.Context;

import androidx.media3.common.BaseStore;

import app.database.EventDatabaseHelper;

import com.j256.ormlite.dao.Dao;

public final class JanusLabelStore extends BaseStore
{

    public final Dao labelDao;

    public JanusLabelStore(Context context)
    {
        super(2);
        labelDao = EventDatabaseHelper.getInstance(context).daoFor(JanusLabel.class);
    }

    @Override
    public final Dao j()
    {
        return labelDao;
    }

    @Override
    public final String k()
    {
        return "languageCode";
    }
}
