/*
 * Carries one camera permission request's code, channel and activity. A grant hands the activity
 * and channel to ViewUtils.launchCamera, and a refusal asks the activity to show its
 * camera-disabled message.
 */
package app.webview2;

import android.app.Activity;

import camera.ViewUtils;
import com.velnevio.mydefaultpname.base.BaseActivity;

import la.ImageLoadingCallback;

/**
 * The answer to the feed's camera permission request: granted starts the camera for a post to the
 * channel, refused shows the camera-disabled message.
 */
public final class PermissionResultCallback implements ImageLoadingCallback {
    public final int requestCode;
    public final String channelId;
    public final Activity activity;

    public PermissionResultCallback(int requestCode, String channelId, Activity activity) {
        this.requestCode = requestCode;
        this.channelId = channelId;
        this.activity = activity;
    }

    @Override
    public int requestCode() {
        return requestCode;
    }

    @Override
    public void onGranted() {
        ViewUtils.launchCamera(activity, channelId);
    }

    /**
     * The activity must be a BaseActivity, or this cast throws ClassCastException.
     */
    @Override
    public void onDenied() {
        ((BaseActivity) activity).showCameraDisabled();
    }
}
