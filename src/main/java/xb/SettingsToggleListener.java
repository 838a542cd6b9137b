/*
 * One listener per switch, told apart by type. The first two cases change the SettingsInfo held by
 * the activity, the other three change the AccountDetails from EventScribeApplication. Each case
 * then writes the whole changed row through EventDatabaseHelper's DAO for that class. Every case
 * returns without saving when its row is null, and a failed write is only logged, so the switch
 * stays flipped while the stored value does not change.
 */
package xb;

import android.util.Log;
import android.widget.CompoundButton;

import app.database.EventDatabaseHelper;

import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.account.AccountDetails;
import com.velnevio.mydefaultpname.settings.SettingsActivity;
import com.velnevio.mydefaultpname.settings.SettingsInfo;

import java.sql.SQLException;

/**
 * Stores the change of one settings switch; the type (SettingsActivity.ToggleType) says which:
 * the device settings (cell downloads, HD slides) or the account (share info, save audio,
 * autoplay).
 */
public final class SettingsToggleListener implements CompoundButton.OnCheckedChangeListener {
    private static final String TAG = "SettingsToggleListener";

    public final SettingsActivity activity;
    public final int type;

    public SettingsToggleListener(SettingsActivity activity, int type) {
        this.activity = activity;
        this.type = type;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        switch (type) {
            case SettingsActivity.ToggleType.CELL_DOWNLOAD: {
                // The switch reads "use cell data for large files", so on means not Wi-Fi only.
                SettingsInfo settings = settings();
                // With no settings row on the activity or the app, the change is dropped: nothing
                // is stored and the switch is not reset.
                if (settings == null) return;
                settings.setWifiOnly(!isChecked);
                // The matching …Set flag becomes true on every change, whether the switch goes on
                // or off.
                settings.setWifiDownloadSet(true);
                save(SettingsInfo.class, settings);
                return;
            }
            case SettingsActivity.ToggleType.SLIDE_QUALITY: {
                SettingsInfo settings = settings();
                if (settings == null) return;
                // Here on means HD slides, the opposite sense to the cell-data switch above.
                settings.setRetinaSlidesWhenAvailable(isChecked);
                settings.setRetinaSlidesOptionSet(true);
                save(SettingsInfo.class, settings);
                return;
            }
            case SettingsActivity.ToggleType.SHARE_INFO: {
                AccountDetails account = EventScribeApplication.getAccountDetails();
                if (account == null) return;
                // The share flag is stored as the string "1" or "0", not as a boolean, unlike save
                // audio and autoplay below.
                account.setAccountShareFlag(isChecked ? "1" : "0");
                save(AccountDetails.class, account);
                return;
            }
            case SettingsActivity.ToggleType.SAVE_AUDIO: {
                AccountDetails account = EventScribeApplication.getAccountDetails();
                if (account == null) return;
                account.setSaveAudioFiles(isChecked);
                save(AccountDetails.class, account);
                return;
            }
            case SettingsActivity.ToggleType.AUTO_PLAY: {
                AccountDetails account = EventScribeApplication.getAccountDetails();
                if (account == null) return;
                account.setAutoPlayAudio(isChecked);
                save(AccountDetails.class, account);
                return;
            }
            default:
        }
    }

    /** The screen's settings row (loaded before the list was built), else the app's. */
    private SettingsInfo settings() {
        // Caches the app's row on the activity the first time, so later switches edit and save
        // that same object.
        if (activity.getSettingsInfo() == null) {
            activity.setSettingsInfo(EventScribeApplication.getSettingsInfo());
        }
        return activity.getSettingsInfo();
    }

    private void save(Class<?> type, Object row) {
        try {
            // Each save fetches the helper and the DAO for the row's class anew. The SQLException
            // is caught here, so onCheckedChanged never sees a failure.
            EventDatabaseHelper.getInstance(activity).daoFor(type).update(row);
        } catch (SQLException e) {
            Log.e(TAG, "saving the setting failed", e);
        }
    }
}
