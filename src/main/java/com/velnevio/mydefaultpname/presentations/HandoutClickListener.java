/*
 * Opens a presentation handout when its button is tapped, choosing between a remote link, a local
 * PDF and a folder URL. The constructor sets every final field: the hosting activity, the expected
 * local file, a folder URL, a map of schedule PDFs keyed by presenter ID, the presenter and a
 * slide version. Users who fail the access or unlock-code check get a themed toast event and no
 * navigation.
 */
package com.velnevio.mydefaultpname.presentations;

import android.view.View;
import android.widget.Toast;

import app.navigation.AppNavigator;

import com.velnevio.avacme.R;
import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.presenters.PresenterData;
import com.velnevio.mydefaultpname.schedules.SchedulePdf;

import java.io.File;
import java.util.HashMap;

import access.AccessChecker;
import org.greenrobot.eventbus.EventBus;
import app.popup.events.ToastEvent;

public final class HandoutClickListener implements View.OnClickListener {
    @Override
    public void onClick(View view) {
        PresentationDisplayActivity presentationdisplayactivity;
        String s;

        presentationdisplayactivity = activity;
        // Both the access check and the unlock-code check must pass; failing either one leads to
        // the toast branch at the bottom.
        if (AccessChecker.hasAccess(presentationdisplayactivity.presentation) && presentationdisplayactivity.presentation.userHasCorrectUnlockCode()) {

            // A missing local file means the handout is opened remotely; when the wifi-only
            // setting is on and wifi is not connected, the user gets a toast and nothing opens.
            if (!file.exists()) {
                presentationdisplayactivity = activity;
                if (presentationdisplayactivity.loadSettingsInfo().isWifiOnly() && !AccessChecker.isWifiConnected(view.getContext())) {
                    Toast.makeText(view.getContext(), "Cannot download if wifi is not connected.", Toast.LENGTH_LONG)
                         .show();
                    return;
                }
                // The activity's configInfo is replaced with the application's current config
                // before hasVersionedSlides is read from it.
                presentationdisplayactivity.configInfo = EventScribeApplication.getConfigInfo();
                boolean flag = presentationdisplayactivity.configInfo.hasVersionedSlides();
                PresenterData presenterdata = presenter;

                if (!flag) {
                    // schedulePdfs must hold an entry under the presenter's ID, because the
                    // looked-up value is used without a null check.
                    s = ((SchedulePdf) schedulePdfs.get(presenterdata.getId())).getUrl();
                    AppNavigator.openLink(view.getContext(), s);
                } else {
                    presentationdisplayactivity = activity;
                    // With versioned slides the URL is built from the presenter's hid and the
                    // version given to the constructor.
                    s = presentationdisplayactivity.presentation.getPDFUrl(presenterdata.hid, version);
                    AppNavigator.openLink(view.getContext(), s);
                }
                return;
            } else if (file.isFile()) {
                AppNavigator.openPdf(view.getContext(), file);
                return;
            } else if (!folderName.isEmpty()) {
                // Reached when the path exists but is not a regular file, such as a directory; if
                // folderName is also empty, the tap does nothing.
                AppNavigator.openUrl(view.getContext(), folderName);
                return;
            }
        } else {
            presentationdisplayactivity = activity;
            // The denial is posted as a ToastEvent on the default EventBus rather than shown
            // directly, carrying the access-level message and the current nav background and
            // foreground colors.
            String s1 = presentationdisplayactivity.getString(R.string.handout_access_level);
            presentationdisplayactivity.configInfo = EventScribeApplication.getConfigInfo();
            String s2 = presentationdisplayactivity.configInfo.getNavBgColor();
            presentationdisplayactivity.configInfo = EventScribeApplication.getConfigInfo();
            String s3 = presentationdisplayactivity.configInfo.getNavFgColor();
            EventBus.getDefault()
                .post(new ToastEvent(2500L, s1, s2, s3));
            return;
        }
    }

    /**
     * The argument order is activity, local file, folder URL, schedule PDF map, presenter, slide
     * version, which differs from the field order below.
     */
    public HandoutClickListener(PresentationDisplayActivity presentationdisplayactivity, File file1, String s, HashMap hashmap, PresenterData presenterdata, int i) {
        file = file1;
        folderName = s;
        schedulePdfs = hashmap;
        presenter = presenterdata;
        version = i;
        activity = presentationdisplayactivity;
    }

    public final PresenterData presenter;
    public final File file;
    public final PresentationDisplayActivity activity;
    public final int version;
    public final HashMap schedulePdfs;
    public final String folderName;
}
