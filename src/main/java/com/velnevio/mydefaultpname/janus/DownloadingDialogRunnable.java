/*
 * When run, replaces the scanner activity's progress dialog with a downloading one. The dialog is
 * read and written through the activity, so the activity always holds the dialog now on screen.
 */
package com.velnevio.mydefaultpname.janus;

import android.app.ProgressDialog;

import com.velnevio.avacme.R;

/**
 * A UI step of the QR scanner; kind 1: the scanned event's data started downloading, so its
 * progress is shown in place of any earlier dialog.
 */
public final class DownloadingDialogRunnable implements Runnable
{

    public final JanusQrScannerActivity activity;
    public final int kind;

    public DownloadingDialogRunnable(JanusQrScannerActivity activity, int kind)
    {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void run()
    {
        // Dismissing a still-showing dialog first keeps two progress dialogs from stacking. A null
        // or already hidden dialog is simply replaced.
        ProgressDialog dialog = activity.getProgressDialog();
        if (dialog != null && dialog.isShowing())
        {
            dialog.dismiss();
        }
        activity.setProgressDialog(ProgressDialog.show(activity, "", activity.getString(R.string.downloading_event_data)));
    }
}
