/*
 * onClick stores the picked index in one of two rows and always dismisses the dialog, even when
 * nothing was saved or the write failed. Kind 0 writes which into SettingsInfo, caching the app's
 * row on the activity first if needed. Any other kind maps which to a poster quality string on
 * AccountDetails. Both branches set their …Set flag and update the row through
 * EventDatabaseHelper.
 */
package xb;

import android.content.DialogInterface;
import android.util.Log;

import app.database.EventDatabaseHelper;

import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.account.AccountDetails;
import com.velnevio.mydefaultpname.settings.SettingsActivity;
import com.velnevio.mydefaultpname.settings.SettingsInfo;

import java.sql.SQLException;

/**
 * The choice of a settings list dialog: kind 0 the calendar option (no save, save, save and
 * alert), kind 1 the poster size (medium, large, jumbo). The choice is stored and the dialog
 * closed.
 */
public final class SingleChoiceListener implements DialogInterface.OnClickListener {
    private static final String TAG = "SingleChoiceListener";

    public final SettingsActivity activity;
    public final int kind;

    public SingleChoiceListener(SettingsActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        try {
            // Only kind 0 is tested; every other kind, not just 1, takes the poster branch.
            if (kind == 0) {
                SettingsInfo settings = activity.getSettingsInfo();
                if (settings == null) {
                    settings = EventScribeApplication.getSettingsInfo();
                    activity.setSettingsInfo(settings);
                }
                if (settings != null) {
                    // which is stored unchanged, so the dialog's item order must match the stored
                    // option values: 0 no save, 1 save, 2 save and alert.
                    settings.setCalendarFavsOption(which);
                    settings.setCalendarOptionSet(true);
                    EventDatabaseHelper.getInstance(activity).daoFor(SettingsInfo.class).update(settings);
                }
            } else {
                AccountDetails account = EventScribeApplication.getAccountDetails();
                if (account != null) {
                    // The same quality codes as the poster quality screen.
                    account.setPosterQuality(which == 1 ? "2400" : which == 2 ? "3200" : "0800");
                    account.setPosterQualitySet(true);
                    EventDatabaseHelper.getInstance(activity).daoFor(AccountDetails.class).update(account);
                }
            }
        } catch (SQLException e) {
            // A failed write is only logged; the row in memory keeps the new choice.
            Log.e(TAG, "saving the choice failed", e);
        }
        dialog.dismiss();
    }
}
