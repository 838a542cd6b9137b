/*
 * show needs item to be set beforehand. The login runs on a new thread while the dialog shows on
 * the UI thread.
 */
package app.menu;

import android.app.Activity;
import android.app.ProgressDialog;

import app.login2.LoginService2;

import com.velnevio.avacme.R;
import com.velnevio.mydefaultpname.apps.AppInfo;

/**
 * Opens the event picked from a container's event list: shows a loading dialog while the event's
 * app info is read (or downloaded) and its login or home screen is started.
 */
public final class ItemDialog {
    public final Activity activity;
    public AppInfo item = null;

    public ItemDialog(Activity activity) {
        this.activity = activity;
    }

    public final void show() {
        final ProgressDialog dialog = ProgressDialog.show(activity, "", activity.getString(R.string.loading_event_information));
        // The event id is taken once, before the background thread starts.
        final String eventId = item.getEventID();
        new Thread(() -> {
            try {
                new LoginService2(activity, eventId).login();
            } finally {
                activity.runOnUiThread(() -> {
                    // Skips dismissing a dialog that is already gone or whose activity is
                    // finishing.
                    if (dialog.isShowing() && !activity.isFinishing()) {
                        dialog.dismiss();
                    }
                });
            }
        }).start();
    }
}
