/*
 * An AsyncTask with two roles chosen by taskType: it either runs the banner activity's
 * configuration step behind a loading dialog, or collects the URLs of images not yet on disk and
 * starts one image load for each missing file. AsyncTask calls onPreExecute on the UI thread, then
 * doInBackground on a worker thread, then onPostExecute on the UI thread with the background
 * result, unless the task was cancelled. Before execute, the caller must set activityRef to the
 * activity that matches taskType. Every phase reads that activity and writes dialogs, lists and
 * orientation back into its fields.
 */
package app.slideshow;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.pm.ActivityInfo;
import android.os.AsyncTask;
import android.widget.Toast;

import com.velnevio.avacme.R;
import com.velnevio.mydefaultpname.BannerActivity;
import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.ImageDownloaderActivity;

import app.download.DownloadCallback;
import app.storage.FileUtils;
import app.gesture.CancelListener;
import app.images.ImageLoaderHelper;

import java.io.File;
import java.lang.ref.WeakReference;
import java.sql.SQLException;
import java.util.Iterator;
import java.util.List;

// taskType 0 loads the banner configuration; any other value downloads missing images
public final class BackgroundLoadTask extends AsyncTask {

    /**
     * Weak link to the host activity: a BannerActivity when taskType is 0 and an
     * ImageDownloaderActivity otherwise. The constructor never assigns it, so it must be set
     * before execute is called.
     */
    public WeakReference<?> activityRef;
    /**
     * Fixed at construction and checked by the switch in every phase, so one instance keeps one
     * role for its whole run.
     */
    public final int taskType;

    public BackgroundLoadTask(int taskType) {
        this.taskType = taskType;
    }

    /**
     * Runs off the UI thread. Type 0 always returns null, and the other type returns the
     * activity's list of missing file URLs.
     */
    @Override
    public final Object doInBackground(Object[] params) {
        switch (this.taskType) {
            case 0:
                Void[] bannerParams = (Void[]) params;
                BannerActivity bannerActivity = (BannerActivity) this.activityRef.get();
                // When this call on the application context returns true, the activity's handler
                // gets message 1 after a 1000 ms delay and the task cancels itself. Because the
                // task is cancelled, onPostExecute's config result and connection toast are
                // skipped.
                if (android.support.v4.media.session.g_2.u(bannerActivity.getApplicationContext())) {
                    bannerActivity.handler.sendEmptyMessageDelayed(1, 1000L);
                    cancel(true);
                }
                return null;
            default:
                Void[] downloadParams = (Void[]) params;
                ImageDownloaderActivity imageDownloaderActivity = (ImageDownloaderActivity) this.activityRef.get();
                try {
                    // The downloadOption extra, 1 when absent, selects what to collect. The list
                    // is stored on the activity so the UI-thread phase can read it from there.
                    imageDownloaderActivity.filesToDownload = ImageDownloaderActivity.collectMissingFileUrls(imageDownloaderActivity, imageDownloaderActivity.getIntent().getIntExtra("downloadOption", 1));
                } catch (SQLException e) {
                    // On a database error the activity's list keeps whatever it held before, and
                    // that value is still returned below.
                    imageDownloaderActivity.showDatabaseError();
                }
                return imageDownloaderActivity.filesToDownload;
        }
    }

    @Override
    public final void onPostExecute(Object obj) {
        switch (this.taskType) {
            case 0:
                Void result = (Void) obj;
                BannerActivity bannerActivity = (BannerActivity) this.activityRef.get();
                if (!isCancelled()) {
                    // A non-null config counts as success: any showing dialog is dismissed and
                    // control passes to onConfigLoaded. Without a config the dialog is dismissed
                    // and the user is told a connection is needed.
                    if (EventScribeApplication.getConfigInfo() != null) {
                        Dialog dialog = bannerActivity.loadingDialog;
                        if (dialog != null && dialog.isShowing()) {
                            bannerActivity.loadingDialog.dismiss();
                        }
                        bannerActivity.onConfigLoaded();
                        return;
                    }
                    Dialog loadingDialog = bannerActivity.loadingDialog;
                    if (loadingDialog != null && loadingDialog.isShowing()) {
                        bannerActivity.loadingDialog.dismiss();
                    }
                    Toast.makeText(bannerActivity, "Internet Connection is required.  Please try again later.", Toast.LENGTH_LONG).show();
                    return;
                }
                return;
            default:
                List list = (List) obj;
                ImageDownloaderActivity imageDownloaderActivity = (ImageDownloaderActivity) this.activityRef.get();
                if (!isCancelled()) {
                    // The size comes from the activity's list, not the result parameter; both
                    // refer to the same list once doInBackground has returned it.
                    int size = imageDownloaderActivity.filesToDownload.size();
                    // An empty list means nothing to fetch: the completion toast shows, the
                    // activity finishes, and the loop below has nothing to visit.
                    if (size == 0) {
                        Toast.makeText(imageDownloaderActivity, imageDownloaderActivity.getCompletionMessage(), Toast.LENGTH_LONG).show();
                        imageDownloaderActivity.finish();
                    }
                    Iterator<String> it = imageDownloaderActivity.filesToDownload.iterator();
                    while (it.hasNext()) {
                        String next = it.next();
                        // Each URL is checked again against local storage, so a file that
                        // FileUtils now finds on disk gets no new download.
                        File findFile = FileUtils.getFile(next);
                        if ((findFile == null) || !findFile.exists()) {
                            ImageLoaderHelper imageLoaderHelper = imageDownloaderActivity.imageLoaderHelper;
                            // Each file gets a fresh callback carrying the full list size, for
                            // example 3 for a three-item list, even when fewer of those files are
                            // still missing.
                            DownloadCallback downloadCallback = new DownloadCallback(imageDownloaderActivity, size, 9);
                            imageLoaderHelper.imageLoader.loadImage(next, imageLoaderHelper.displayOptions, downloadCallback);
                        }
                    }
                    return;
                }
                return;
        }
    }

    @Override
    public final void onPreExecute() {
        switch (this.taskType) {
            case 0:
                BannerActivity bannerActivity = (BannerActivity) this.activityRef.get();
                // The dialog is created only when none exists yet and the activity is not
                // finishing.
                if (bannerActivity.loadingDialog == null && !bannerActivity.isFinishing()) {
                    bannerActivity.loadingDialog = ProgressDialog.show(bannerActivity, "", "Loading Configuration");
                    return;
                }
                return;
            default:
                ImageDownloaderActivity imageDownloaderActivity = (ImageDownloaderActivity) this.activityRef.get();
                // The current requested orientation is saved in the activity's downloadCount field
                // before the orientation is switched to follow the sensor.
                imageDownloaderActivity.downloadCount = imageDownloaderActivity.getRequestedOrientation();
                imageDownloaderActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
                // The progress dialog is built once and reused on later runs. It is cancelable,
                // and a cancel goes to a CancelListener made with this activity and 1.
                if (imageDownloaderActivity.progressDialog == null) {
                    ProgressDialog progressDialog = new ProgressDialog(imageDownloaderActivity);
                    imageDownloaderActivity.progressDialog = progressDialog;
                    progressDialog.setMessage(imageDownloaderActivity.getString(R.string.loading));
                    imageDownloaderActivity.progressDialog.setIndeterminate(true);
                    imageDownloaderActivity.progressDialog.setCancelable(true);
                    imageDownloaderActivity.progressDialog.setOnCancelListener(new CancelListener(imageDownloaderActivity, 1));
                }
                // Shown on every run, whether the dialog was just built or reused.
                imageDownloaderActivity.progressDialog.show();
                return;
        }
    }
}
