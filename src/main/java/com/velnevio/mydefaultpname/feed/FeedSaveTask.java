/*
 * Callable meant to be handed to a batch runner. Its call writes every FeedData in feedList
 * through the helper's DAO with createOrUpdate, which inserts rows whose id is new and updates
 * rows whose id exists, and returns null.
 */
package com.velnevio.mydefaultpname.feed;

import com.j256.ormlite.dao.Dao;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.concurrent.Callable;

import app.menu.DatabaseHelper;

/**
 * Saves each feed item by id, updating existing rows, inside one batch call.
 */
public final class FeedSaveTask implements Callable<Object> {
    public final DatabaseHelper helper;
    public final Iterable<FeedData> feedList;

    public FeedSaveTask(DatabaseHelper helper, ArrayList<FeedData> feedList) {
        this.helper = helper;
        this.feedList = feedList;
    }

    @Override
    public Object call() throws SQLException {
        Dao<FeedData, Object> feedDao = (Dao<FeedData, Object>) helper.getDao();
        for (FeedData feed : feedList) {
            feedDao.createOrUpdate(feed);
        }
        return null;
    }
}
