/*
 * Counts down a batch of image downloads and closes the downloader screen when the last image
 * ends. Every listener path except start leads to ended. ended takes a number from the activity's
 * shared taskIdSequence and posts the dialog update to the UI thread.
 */
package app.download;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.velnevio.avacme.R;
import com.velnevio.mydefaultpname.ImageDownloaderActivity;

/**
 * Follows one image of the image downloader's batch into the cache. Each image that ends (loaded,
 * failed or cancelled) moves the dialog's count on; when the last of total ends, the dialog
 * closes, the screen's orientation comes back and the screen closes with its completion message.
 */
public final class DownloadCallback implements ImageLoadingListener {
    public final ImageDownloaderActivity activity;
    public final int total;
    public final int code;

    public DownloadCallback(ImageDownloaderActivity activity, int total, int code) {
        this.activity = activity;
        this.total = total;
        this.code = code;
    }

    @Override
    public void onLoadingStarted(String imageUri, View view) {
    }

    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
        ended();
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        ended();
    }

    @Override
    public void onLoadingCancelled(String imageUri, View view) {
        ended();
    }

    private void ended() {
        // The sequence starts at 1, so it gives the number of images ended so far.
        final int ended = activity.taskIdSequence.getAndIncrement();
        activity.runOnUiThread(() -> {
            // Once the download is cancelled or the screen is finishing, updates are dropped, so
            // callbacks that arrive after finish do nothing.
            if (activity.downloadCancelled || activity.isFinishing()) {
                return;
            }
            if (activity.progressDialog != null) {
                activity.progressDialog.setMessage(activity.getString(R.string.loading) + " " + ended + "/" + total);
            }
            // With total 3, the callbacks get 1, 2 and 3, and the one holding 3 closes the screen;
            // >= still closes if more images end than total.
            if (ended >= total) {
                if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
                    activity.progressDialog.dismiss();
                }
                activity.setRequestedOrientation(activity.downloadCount);
                Toast.makeText(activity, activity.getCompletionMessage(), Toast.LENGTH_LONG).show();
                activity.finish();
            }
        });
    }
}
