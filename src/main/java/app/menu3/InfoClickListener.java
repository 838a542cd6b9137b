package app.menu3;

import android.view.View;

import app.navigation.AppNavigator;

/** Info click handler. Opens the full-image downloader. */
public final class InfoClickListener implements View.OnClickListener {
    /**
     * Despite the class name, this opens the full-image downloader with no host state.
     */
    @Override
    public void onClick(View v) {
        AppNavigator.openFullImageDownloader(v.getContext());
    }
}
