/*
 * Serves two callbacks for a JanusLoadActivity: an ActivityResultCallback for a launched
 * activity's result, and a Play Core OnSuccessListener that receives AppUpdateInfo and may start a
 * flexible in-app update. Both only read from and call into the held activity, which also supplies
 * the update manager, the install listener and the request code.
 */
package com.velnevio.mydefaultpname.janus;

import app.booth.list.DialogButtonListener;
import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.install.model.AppUpdateType;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.content.Context;
import android.content.IntentSender;

import com.velnevio.avacme.R;
import com.google.android.gms.tasks.OnSuccessListener;

public final class JanusLoadResultHandler
    implements ActivityResultCallback<ActivityResult>, OnSuccessListener<AppUpdateInfo>
{

    public final JanusLoadActivity activity;

    public JanusLoadResultHandler(JanusLoadActivity janusloadactivity)
    {
        activity = janusloadactivity;
    }

    @Override
    public void onActivityResult(ActivityResult scanresult)
    {
        Context context = activity;
        if (scanresult.getResultCode() == Activity.RESULT_OK)
        {
            String string = context.getString(R.string.invalid_qr_code);
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            if (string != null)
            {
                builder.setMessage(string);
            }
            builder.setPositiveButton(context.getString(R.string.button_ok), new DialogButtonListener(3));
            builder.show();
        }
    }

    @Override
    public void onSuccess(AppUpdateInfo updateinfo)
    {
        JanusLoadActivity activity = this.activity;
        // An update is available: register the listener and start the update flow once.
        if (updateinfo.updateAvailability() == 2)
        {
            if (updateinfo.isUpdateTypeAllowed(AppUpdateType.FLEXIBLE))
            {
                // The info is stored on the activity and read back below, so the flow starts from
                // whatever the activity holds.
                activity.setUpdateInfo(updateinfo);
                try
                {
                    JanusActivityHolder listener = activity.getUpdateListener();
                    if (listener != null)
                    {
                        AppUpdateManager manager = activity.getAppUpdateManager();
                        // Registration takes a lock on the manager; a null listener skips
                        // registration but not the update flow.
                        synchronized (manager)
                        {
                            manager.registerListener(listener);
                        }
                    }
                    AppUpdateManager updatemanager = activity.getAppUpdateManager();
                    AppUpdateInfo pending = activity.getUpdateInfo();
                    int requestCode = activity.getUPDATE_REQUEST_CODE();
                    if (pending != null)
                    {
                        updatemanager.startUpdateFlowForResult(pending, AppUpdateType.FLEXIBLE, activity, requestCode);
                        return;
                    }
                }
                catch (IntentSender.SendIntentException exception)
                {
                    // A SendIntentException from startUpdateFlowForResult is logged as a warning
                    // and the method returns normally.
                    android.util.Log.w("JanusLoadResultHandler", "update flow not started", exception);
                }
            }
        }
    }
}
