/*
 * Sends the user to the home screen through AppNavigator, from whichever view was tapped.
 */
package app.menu3;

import android.view.View;

import app.navigation.AppNavigator;

public final class NavigateClickListener implements View.OnClickListener {
    @Override
    public void onClick(View view) {
        AppNavigator.openHome(view.getContext());
    }
}
