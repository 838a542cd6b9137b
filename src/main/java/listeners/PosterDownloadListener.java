/*
 * A Universal Image Loader listener for one poster. Every ending callback (failure, completion or
 * cancel) closes the progress dialog first. Failure then shows a long toast, completion hands the
 * poster to AppNavigator.openPosterOrDownload, and cancel does nothing more. Starting the load
 * changes nothing.
 */
package listeners;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.velnevio.avacme.R;
import com.velnevio.mydefaultpname.posters.PosterData;

import app.navigation.AppNavigator;

/**
 * Follows a poster's download into the image cache: the progress dialog closes when it ends, and a
 * finished download opens the poster.
 */
public final class PosterDownloadListener implements ImageLoadingListener {
    public final ProgressDialog dialog;
    public final Context context;
    public final PosterData poster;

    public PosterDownloadListener(ProgressDialog dialog, Context context, PosterData poster) {
        this.dialog = dialog;
        this.context = context;
        this.poster = poster;
    }

    @Override
    public void onLoadingStarted(String imageUri, View view) {
    }

    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
        dismiss();
        // The message is read from a string resource through the same context the listener was
        // built with.
        Toast.makeText(context, context.getString(R.string.no_poster_available), Toast.LENGTH_LONG).show();
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        dismiss();
        AppNavigator.openPosterOrDownload(context, poster);
    }

    @Override
    public void onLoadingCancelled(String imageUri, View view) {
        dismiss();
    }

    private void dismiss() {
        // The isShowing check lets any ending callback call dismiss without acting on a dialog
        // that is no longer shown.
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
