/*
 * Shows a long toast reporting a database access error and then finishes the given activity, so it
 * must run on that activity's UI thread.
 */
package com.velnevio.mydefaultpname.base;

import android.app.Activity;
import android.widget.Toast;

public final class DatabaseErrorRunnable implements Runnable {
    public final BaseActivity activity;

    @Override
    public final void run() {
        Activity activity = this.activity;

        Toast.makeText(activity, "Error accessing database.", Toast.LENGTH_LONG).show();
        activity.finish();
    }

    public DatabaseErrorRunnable(BaseActivity baseActivity) {
        this.activity = baseActivity;
    }
}
