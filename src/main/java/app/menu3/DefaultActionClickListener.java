package app.menu3;

import android.view.View;

import app.navigation.AppNavigator;

/** Default click handler of the menu rows; opens the menu with option 1. */
public final class DefaultActionClickListener implements View.OnClickListener {
    /**
     * Has no host state; the shown code always opens the menu with option 1 and null extra
     * options.
     */
    @Override
    public void onClick(View v) {
        AppNavigator.openMenuWithOptions(v.getContext(), 1, null);
    }
}
