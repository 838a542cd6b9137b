/*
 * Stateless: every click hands the clicked view's context to the navigator's full-image
 * downloader.
 */
package app.menu3;

import android.view.View;

import app.navigation.AppNavigator;

/**
 * Opens the download of every poster image.
 */
public final class DownloadPostersClickListener implements View.OnClickListener {
    @Override
    public void onClick(View v) {
        AppNavigator.openFullImageDownloader(v.getContext());
    }
}
