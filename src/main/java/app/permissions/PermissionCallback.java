/*
 * Turns a screen's permission answer into an action. BaseActivity matches the answer to this
 * callback by requestCode and then calls onGranted or onDenied. Only kind 1 does anything, and
 * other kinds pass through both methods silently.
 */
package app.permissions;

import android.content.Intent;
import android.widget.Toast;

import com.velnevio.mydefaultpname.activities.DelegatedActivity;
import com.velnevio.mydefaultpname.base.BaseActivity;
import com.velnevio.mydefaultpname.qrcodes.LoginScannerActivity;
import com.velnevio.mydefaultpname.qrcodes.SimpleScannerActivity;
import com.velnevio.mydefaultpname.qrcodes.TaskScannerActivity;
import com.velnevio.mydefaultpname.tasks.TaskSearchActivity;

import la.ImageLoadingCallback;

/**
 * The answer to a permission request of a screen (BaseActivity.requestAppPermissions); the kind is
 * also the request code. Kind 1, the camera: once granted, the screen's QR scanner opens (the task
 * scanner for the scavenger hunt, the login scanner for the login screens' QR button, the plain
 * scanner otherwise); refused, a message says the scan needs the camera.
 */
public final class PermissionCallback implements ImageLoadingCallback {

    public final BaseActivity activity;
    public final int kind;

    public PermissionCallback(BaseActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    /**
     * The kind doubles as the request code, so two callbacks of the same kind cannot be told apart
     * by it.
     */
    @Override
    public int requestCode() {
        return kind;
    }

    @Override
    public void onGranted() {
        // The early return keeps other kinds from opening a scanner.
        if (kind != 1) {
            return;
        }
        // The order of the tests matters. TaskSearchActivity is tested before DelegatedActivity,
        // so a screen that is both gets the task scanner, and any other screen gets the plain
        // scanner.
        Class<?> scanner = activity instanceof TaskSearchActivity ? TaskScannerActivity.class
                : activity instanceof DelegatedActivity ? LoginScannerActivity.class : SimpleScannerActivity.class;
        activity.startActivity(new Intent(activity, scanner));
    }

    @Override
    public void onDenied() {
        // A refusal of any other kind shows nothing.
        if (kind == 1) {
            Toast.makeText(activity, "Camera access is required to scan a QR code.", Toast.LENGTH_LONG).show();
        }
    }
}
