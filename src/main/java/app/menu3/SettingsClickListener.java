/*
 * Opens message search through AppNavigator with the clicked view's context.
 */
package app.menu3;

import android.view.View;

import app.navigation.AppNavigator;

/** Opens message search. */
public final class SettingsClickListener implements View.OnClickListener {
    @Override
    public void onClick(View v) {
        AppNavigator.openMessageSearch(v.getContext());
    }
}
