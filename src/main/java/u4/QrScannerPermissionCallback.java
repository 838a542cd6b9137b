/*
 * Answers one permission request. requestCode returns kind, so the caller must request with that
 * same code. onGranted starts JanusQrScannerActivity through launcher, whose result goes back to
 * whoever registered the launcher. onDenied shows the camera_required string as a long toast on
 * activity.
 */
package u4;

import android.app.Activity;
import android.content.Intent;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;

import com.velnevio.avacme.R;
import com.velnevio.mydefaultpname.janus.JanusQrScannerActivity;

import la.ImageLoadingCallback;

/**
 * The event finder's camera permission answer: once the camera may be used, the QR scanner is
 * started through the finder's result launcher; refused, a message says the camera is needed.
 */
public final class QrScannerPermissionCallback implements ImageLoadingCallback {
    public final int kind;
    public final Activity activity;
    public final ActivityResultLauncher<Intent> launcher;

    public QrScannerPermissionCallback(int kind, Activity activity, ActivityResultLauncher<Intent> launcher) {
        this.kind = kind;
        this.activity = activity;
        this.launcher = launcher;
    }

    @Override
    public int requestCode() {
        return kind;
    }

    @Override
    public void onGranted() {
        launcher.launch(new Intent(activity, JanusQrScannerActivity.class));
    }

    @Override
    public void onDenied() {
        // Nothing is launched on refusal, so the scanner opens only after a grant.
        Toast.makeText(activity, activity.getString(R.string.camera_required), Toast.LENGTH_LONG).show();
    }
}
