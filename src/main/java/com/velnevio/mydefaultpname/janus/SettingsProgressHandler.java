/*
 * One class serves three callers. execute does the asset-backed refresh for kinds 0 and 1, and
 * onSuccess is the Play in-app update listener for kind 2. target is cast to a different type for
 * each kind, so the kind and target given to the constructor must match the table above.
 */
package com.velnevio.mydefaultpname.janus;

import android.util.Log;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.install.model.InstallStatus;
import com.google.gson.Gson;
import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.ProfileLocations.Country;

import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import app.checkin2.MultiRoleDelegate;
import app.country.sync.SaveCountriesTask;
import app.menu.DatabaseHelper;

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
     * code names no server address for either, so each is stored from the document that ships in
     * the app's assets: the countries and states (CountryStates.json) through SaveCountriesTask,
     * the event finder's settings (JanusSettings.json) through JanusConfigManager.saveJson.
     */
    public boolean execute() {
        // try-with-resources closes the reader on every path, including a parse that throws. Every
        // kind except 0 opens the settings document.
        try (Reader in = new InputStreamReader(EventScribeApplication.instance.getAssets()
                .open(kind == 0 ? "CountryStates.json" : "JanusSettings.json"), StandardCharsets.UTF_8)) {
            switch (kind) {
                case 0:
                    // Gson parses the whole array before the task runs. The DatabaseHelper comes
                    // from the delegate held by the MultiRoleDelegate target.
                    new SaveCountriesTask((DatabaseHelper) ((MultiRoleDelegate) target).delegate,
                            Arrays.asList(new Gson().fromJson(in, Country[].class))).call();
                    return true;
                // default takes kind 1 and any other value, and treats all of them as the settings
                // refresh.
                default:
                    ((JanusConfigManager) target).saveJson(new Gson().fromJson(in, JanusJson.class));
                    return true;
            }
        } catch (Exception e) {
            // A missing asset, bad JSON, a target of the wrong type or a failing save all end here
            // and return false.
            Log.w(TAG, "The shipped countries or event finder settings were not stored", e);
            return false;
        }
    }

    @Override
    public void onSuccess(AppUpdateInfo info) {
        // Only the DOWNLOADED status leads to the install offer, and every other install status is
        // ignored. The cast here needs a JanusLoadActivity target, and nothing catches it if the
        // target is another type.
        if (info.installStatus() == InstallStatus.DOWNLOADED) {
            JanusLoadActivity.showUpdateSnackbar((JanusLoadActivity) target);
        }
    }
}
