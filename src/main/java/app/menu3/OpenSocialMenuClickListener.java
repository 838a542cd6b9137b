/*
 * Each click asks the navigator for menu 14 from the view's context, passing null for the options.
 */
package app.menu3;

import android.view.View;

import app.navigation.AppNavigator;

/**
 * Opens the social menu (menu 14) with no extra options.
 */
public final class OpenSocialMenuClickListener implements View.OnClickListener {

    public OpenSocialMenuClickListener() {
    }

    @Override
    public void onClick(View view) {
        AppNavigator.openMenuWithOptions(view.getContext(), 14, null);
    }
}
