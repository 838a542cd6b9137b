package app.menu3;

import android.view.View;

import app.navigation.AppNavigator;

/**
 * Opens the full image downloader.
 */
public final class ShareClickListener implements View.OnClickListener {
    
    
    @Override
    public void onClick(View view) {
        AppNavigator.openFullImageDownloader(view.getContext());
    }
}
