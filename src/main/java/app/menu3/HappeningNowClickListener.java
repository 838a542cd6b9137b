/*
 * Each click opens the presentation search with option 5 and a fresh, empty option map.
 */
package app.menu3;

import android.view.View;

import app.navigation.AppNavigator;

import java.util.HashMap;

/**
 * Opens the presentations happening now (search option 5).
 */
public final class HappeningNowClickListener implements View.OnClickListener {
    @Override
    public void onClick(View v) {
        AppNavigator.openPresentationSearch(v.getContext(), 5, new HashMap<String, String>());
    }
}
