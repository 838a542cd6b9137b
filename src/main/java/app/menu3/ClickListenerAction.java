/*
 * Click handler that uses the clicked view only for its context and opens the home screen through
 * AppNavigator.
 */
package app.menu3;

import android.view.View;

import app.navigation.AppNavigator;

public final class ClickListenerAction implements View.OnClickListener {

    public ClickListenerAction() {
    }

    @Override
    public void onClick(View view) {
        AppNavigator.openHome(view.getContext());
    }
}
