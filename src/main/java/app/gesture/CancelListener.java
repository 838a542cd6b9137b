/*
 * Cancel hook for a progress dialog that stops the background task of its target screen, which
 * kind selects.
 */
package app.gesture;

import android.content.DialogInterface;

import com.velnevio.mydefaultpname.ImageDownloaderActivity;

import app.login.LoginScreen;

/**
 * Cancelling a progress dialog cancels the work it waits for: kind 1 the image download of an
 * ImageDownloaderActivity, kind 2 the login task of a LoginScreen.
 */
public final class CancelListener implements DialogInterface.OnCancelListener {
    private final Object target;
    private final int kind;

    public CancelListener(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        // target must match kind or the cast throws, and any kind but 1 or 2 does nothing. A task
        // that was never started is null and is skipped.
        if (kind == 1) {
            ImageDownloaderActivity activity = (ImageDownloaderActivity) target;
            if (activity.downloadTask != null) {
                activity.downloadTask.cancel(true);
            }
        } else if (kind == 2) {
            LoginScreen screen = (LoginScreen) target;
            if (screen.loginTask != null) {
                screen.loginTask.cancel(true);
            }
        }
    }
}
