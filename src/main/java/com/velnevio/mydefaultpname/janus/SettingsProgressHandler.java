package com.velnevio.mydefaultpname.janus;

import android.util.Log;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.install.model.InstallStatus;

/**
 * One object for the event finder's background steps, chosen by kind:
 * 0 the refresh of the countries and states (target: the country table's MultiRoleDelegate),
 * 1 the refresh of the event finder's settings (target: the JanusConfigManager),
 * 2 the in-app update check on resume (target: the JanusLoadActivity): an update that finished
 *   downloading while the screen was away is offered for install again.
 */
public final class SettingsProgressHandler implements OnSuccessListener<AppUpdateInfo> {
    private static final String TAG = "SettingsProgress";

    public final Object target;
    public final int kind;

    public SettingsProgressHandler(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    /**
     * Runs the refresh of kind 0 or 1 on the calling thread; true when new data was stored. The
     * plan names no server address for either feed (plan/hosts.md), so nothing is fetched and the
     * stored countries and settings stay as they are.
     */
    public boolean execute() {
        switch (kind) {
            case 0:
                Log.w(TAG, "No address is known for the countries and states feed; the stored list is kept.");
                return false;
            default:
                Log.w(TAG, "No address is known for the event finder settings; the stored settings are kept.");
                return false;
        }
    }

    @Override
    public void onSuccess(AppUpdateInfo info) {
        if (info.installStatus() == InstallStatus.DOWNLOADED) {
            JanusLoadActivity.showUpdateSnackbar((JanusLoadActivity) target);
        }
    }
}
