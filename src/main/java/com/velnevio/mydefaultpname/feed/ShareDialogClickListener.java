/*
 * Handles the buttons of the account-sharing dialog on the new-feed screen, with mode choosing the
 * button. Mode 0 turns account sharing on, saves the account, starts an event download and then
 * moves on. Any other mode dismisses the dialog, runs cleanUp and closes the screen.
 */
package com.velnevio.mydefaultpname.feed;

import android.content.DialogInterface;

import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.account.AccountDetails;
import com.j256.ormlite.dao.Dao;
import app.database.EventDatabaseHelper;
import app.navigation.AppNavigator;
import app.menu.DatabaseHelper;
import app.sync.SyncDataStore;

import java.sql.SQLException;

public final class ShareDialogClickListener implements DialogInterface.OnClickListener {

    public final int mode;
    public final FeedNewFeedActivity activity;

    public ShareDialogClickListener(FeedNewFeedActivity feedNewFeedActivity, int mode) {
        this.mode = mode;
        activity = feedNewFeedActivity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (mode) {
            case 0: {
                // The share flag is set on the in-memory account first, so the Dao update below
                // stores it along with the rest of the account.
                EventScribeApplication.getAccountDetails().setAccountShareFlag("1");
                new com.nostra13.universalimageloader.core.e_2(new SyncDataStore(activity.getApplicationContext(), activity.getConference()), new DatabaseHelper(activity.getApplicationContext(), 4), new DatabaseHelper(activity.getApplicationContext(), 3)).o(EventScribeApplication.getAccountDetails(), EventScribeApplication.getAccountDetails().getAccountSharePhoto());
                AppNavigator.downloadEventInBackground(activity.getApplicationContext(), activity.getConference().getEventId());
                Dao d = EventDatabaseHelper.getInstance(activity.getApplicationContext()).daoFor(AccountDetails.class);
                AccountDetails account = EventScribeApplication.getAccountDetails();
                try {
                    // An SQLException here is swallowed and the flow continues to the next step
                    // regardless.
                    d.update(account);
                } catch (SQLException e) {
                }
                if (activity.accountShareEnabled) {
                    activity.continueToFeed();
                } else if (activity.newComment.requestFocus()) {
                    // If sharing is off, the comment box gets focus. Input mode 5,
                    // SOFT_INPUT_STATE_ALWAYS_VISIBLE, then opens the keyboard. This runs only
                    // when the focus request succeeds.
                    activity.getWindow().setSoftInputMode(5);
                }
                return;
            }
            default: {
                dialog.dismiss();
                FeedNewFeedActivity feedNewFeedActivity = activity;
                feedNewFeedActivity.cleanUp();
                feedNewFeedActivity.finish();
                return;
            }
        }
    }
}
