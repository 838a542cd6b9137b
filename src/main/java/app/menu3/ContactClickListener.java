package app.menu3;

import android.view.View;

import app.navigation.AppNavigator;

/**
 * Opens the image downloader.
 */
public final class ContactClickListener implements View.OnClickListener {
    
    
    @Override
    public void onClick(View view) {
        AppNavigator.openImageDownloader(view.getContext());
    }
}
