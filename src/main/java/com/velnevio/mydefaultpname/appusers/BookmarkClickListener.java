/*
 * Handles a tap on the bookmark icon of one search row. The click flips that AppUser between '0'
 * and '1', swaps the icon and saves the row locally. It then queues the server update and finally
 * starts a conference download, taking the image loader, context and conference from the adapter
 * that created it.
 */
package com.velnevio.mydefaultpname.appusers;

import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.d_2;
import com.velnevio.mydefaultpname.EventScribeApplication;
import com.j256.ormlite.dao.Dao;

import app.database.EventDatabaseHelper;
import app.navigation.AppNavigator;
import app.sync.SyncDataStore;
import app.webview2.AccountUpdaterWorkRequestBuilder;

import java.sql.SQLException;

/**
 * Toggles the bookmark status and icon in addition to
 * saving the update in the database and on the server.
 */
public final class BookmarkClickListener implements View.OnClickListener {

    public final AppUserSearchAdapter adapter;
    public final AppUser appUser;

    public BookmarkClickListener(AppUserSearchAdapter adapter, AppUser appUser) {
        this.adapter = adapter;
        this.appUser = appUser;
    }

    @Override
    public void onClick(View v) {
        AppUser auc = appUser;
        // Sets '0' when d_2.x accepts the current value and '1' otherwise, using the same
        // drawables that getView shows for each state.
        if (d_2.x(auc.getBookmarked())) {
            ImageView button = (ImageView) v;
            adapter.imageLoader.displayImage(button, "drawable://2131231047");
            auc.setBookmarked("0");
        } else {
            ImageView button = (ImageView) v;
            adapter.imageLoader.displayImage(button, "drawable://2131231048");
            auc.setBookmarked("1");
        }

        EventDatabaseHelper helper = EventDatabaseHelper.getInstance(
                adapter.getContext());
        Dao<AppUser, String> appUserDao = helper.daoFor(AppUser.class);

        try {
            appUserDao.update(auc);
        } catch (SQLException e) {
            // a failed local update is ignored; the server is still updated
        }

        // Update it on the server too
        SyncDataStore store = new SyncDataStore(
                EventScribeApplication.instance, adapter.conference);
        // Runs whether or not the local update succeeded, sending the changed AppUser together
        // with the conference account.
        new AccountUpdaterWorkRequestBuilder(
                store,
                6,
                auc,
                adapter.conference.getAccount()).enqueue();

        // Called last, after the local save and the server request have been queued.
        AppNavigator.downloadConferenceEvent(
                adapter.getContext(), adapter.conference);
    }
}
