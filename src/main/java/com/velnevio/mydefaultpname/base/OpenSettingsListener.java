/*
 * Listens for a dialog button and opens the system app-details settings screen for the activity's
 * own package, addressed by a package URI built from getPackageName.
 */
package com.velnevio.mydefaultpname.base;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

public final class OpenSettingsListener implements DialogInterface.OnClickListener {
    public final BaseActivity activity;

    public OpenSettingsListener(BaseActivity baseActivity) {
        this.activity = baseActivity;
    }

    /**
     * The clicked button index is ignored, so any dialog button wired to this listener opens
     * settings.
     */
    @Override
    public final void onClick(DialogInterface it, int i) {
        Intent intent = new Intent();
        intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
        Context context = this.activity;

        intent.setData(Uri.fromParts("package", context.getPackageName(), null));
        context.startActivity(intent);
    }
}
