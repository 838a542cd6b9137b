package com.velnevio.mydefaultpname.janus;

import app.booth.list.DialogButtonListener;
import logging.ErrorLog;
import scanner.ScanCallback;
import scanner.ScanResult;
import update.UpdateInfo;
import update.UpdateManager;
import update.UpdatePreconditions;

import android.app.AlertDialog;
import android.app.PendingIntent;
import android.content.Context;
import android.content.IntentSender;

import com.velnevio.avacme.R;
import com.google.android.gms.tasks.OnSuccessListener;

/**
 * Handles two callbacks for JanusLoadActivity: QR scan results and the result of the update
 * availability check.
 */
public final class JanusLoadResultHandler
    implements ScanCallback, OnSuccessListener
{

    public final JanusLoadActivity activity;

    public JanusLoadResultHandler(JanusLoadActivity janusloadactivity)
    {
        activity = janusloadactivity;
    }

    @Override
    public void onScanResult(Object obj)
    {
        ScanResult scanresult = (ScanResult)obj;
        Context context = activity;
        // A result code of -1 shows the invalid QR code alert. Every other result code is ignored
        // here.
        if (scanresult.resultCode == -1)
        {
            String string = context.getString(R.string.invalid_qr_code);
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            // Sets a message only when the string lookup returned a value; otherwise the dialog
            // shows just the OK button.
            if (string != null)
            {
                builder.setMessage(string);
            }
            builder.setPositiveButton(context.getString(R.string.button_ok), new DialogButtonListener(3));
            builder.show();
        }
    }

    @Override
    public void onSuccess(Object obj)
    {
        JanusLoadActivity activity = this.activity;
        UpdateInfo updateinfo = (UpdateInfo)obj;
        // An update is available: register the listener and start the update flow once.
        if (updateinfo.availability == 2)
        {
            UpdatePreconditions.check();
            PendingIntent pendingintent = updateinfo.pendingIntent;
            if (pendingintent != null)
            {
                // The update info is saved on the activity before the flow starts, because the
                // code below reads it back from there.
                activity.updateInfo = updateinfo;
                try
                {
                    JanusActivityHolder listener = activity.updateListener;
                    if (listener != null)
                    {
                        UpdateManager manager = activity.updateManager;
                        // Registration is synchronized on the manager, so it does not race with
                        // other users of its listener list.
                        synchronized (manager)
                        {
                            manager.listeners.register(listener);
                        }
                    }
                    UpdateManager updatemanager = activity.updateManager;
                    UpdateInfo pending = activity.updateInfo;
                    int requestCode = activity.updateRequestCode;
                    UpdatePreconditions.check();
                    if (pending != null)
                    {
                        PendingIntent intent = pending.pendingIntent;
                        // The flowStarted flag makes a repeated success callback for the same
                        // update info launch the intent sender at most once.
                        if (intent != null && !pending.flowStarted)
                        {
                            pending.flowStarted = true;
                            // The result returns to the activity under updateRequestCode, so that
                            // code must match what the activity's result handling expects.
                            activity.startIntentSenderForResult(intent.getIntentSender(), requestCode, null, 0, 0, 0,
                                    null);
                            return;
                        }
                    }
                }
                catch (IntentSender.SendIntentException exception)
                {
                    // A failed send is only reported. The flag is already set, so the flow is not
                    // retried for this update info.
                    ErrorLog.report();
                }
            }
        }
    }
}
