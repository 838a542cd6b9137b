/*
 * Stateless: each click passes the clicked view's context to the navigator's image downloader.
 */
package app.menu3;

import android.view.View;

import app.navigation.AppNavigator;

/**
 * Opens the download of every slide image.
 */
public final class DownloadSlidesClickListener implements View.OnClickListener {
    
    
    @Override
    public void onClick(View view) {
        AppNavigator.openImageDownloader(view.getContext());
    }
}
