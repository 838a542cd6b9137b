/*
 * run returns at once if the activity is finishing. Otherwise it dismisses and clears the
 * activity's progress fragment if one is set, then acts on kind. Kind 3 and any unknown kind stop
 * after the dismiss.
 */
package xb;

import android.widget.Toast;

import com.velnevio.mydefaultpname.settings.SettingsActivity;

/**
 * The settings screen's answer to a bus event, run on the UI thread. Kind 0: the account was
 * updated; kind 1: the account could not be updated; kind 2: the event list was downloaded; kind
 * 3: the event list download ended (either way). Each closes the progress dialog; 0 and 2 rebuild
 * the list from the new data.
 */
public final class SettingsRunnable implements Runnable {

    public final SettingsActivity activity;
    public final int kind;

    public SettingsRunnable(SettingsActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void run() {
        // Skipping a finishing activity avoids touching a dialog or a list that is being torn
        // down.
        if (activity.isFinishing()) {
            return;
        }
        if (activity.getProgressFragment() != null) {
            // dismissAllowingStateLoss also works after the activity has saved its state, where a
            // plain dismiss would throw.
            activity.getProgressFragment().dismissAllowingStateLoss();
            activity.setProgressFragment(null);
        }
        switch (kind) {
            case 0:
            case 2:
                // Rebuilds the list with the filter text saved on the activity, so a search that
                // is in progress stays applied.
                activity.startFilter(activity.savedFilterText);
                return;
            case 1:
                Toast.makeText(activity, "Your account could not be updated.", Toast.LENGTH_LONG).show();
                return;
            default:
        }
    }
}
