/*
 * A BaseStore for documents. The constructor passes the context and 2 to the parent, then takes
 * the DocumentData DAO from the parent's b. That b must be an EventDatabaseHelper at this point,
 * or the cast throws ClassCastException.
 */
package com.velnevio.mydefaultpname.documents;

import android.content.Context;

import androidx.media3.common.BaseStore;

import app.database.EventDatabaseHelper;

import com.j256.ormlite.dao.Dao;

/**
 * Holder for the document DAO; j() exposes it and k() names the id column, "id".
 */
public final class DocumentDataSource extends BaseStore {

    public Dao documentDao = null;

    public DocumentDataSource(Context context) {
        super(context, 2);

        // The DAO is looked up once here, so j() always returns the same instance.
        documentDao = ((EventDatabaseHelper) b).daoFor(DocumentData.class);
    }

    @Override
    public final Dao j() {
        return documentDao;
    }

    @Override
    public final String k() {
        // Fixed column name; j() and this are overridden together so the parent gets both the DAO
        // and its key.
        return "id";
    }
}
