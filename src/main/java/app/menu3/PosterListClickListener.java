/*
 * Each click opens poster menu 3 from the clicked view's context, with null options.
 */
package app.menu3;

import android.view.View;

import app.navigation.AppNavigator;

/**
 * Opens the poster list (poster menu 3).
 */
public final class PosterListClickListener implements View.OnClickListener {
    @Override
    public void onClick(View v) {
        AppNavigator.openPosterMenu(v.getContext(), 3, null);
    }
}
