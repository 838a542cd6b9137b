/*
 * Each click opens the presenter search from the view's context with a new, empty option map, so
 * no options carry over between taps.
 */
package app.menu3;

import android.view.View;

import app.navigation.AppNavigator;

import java.util.HashMap;

/**
 * Opens the presenter search.
 */
public final class PresentersClickListener implements View.OnClickListener {
    public final PresenterMenuItem item;

    public PresentersClickListener(PresenterMenuItem item) {
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        AppNavigator.openPresenterSearch(v.getContext(), new HashMap<String, String>());
    }
}
