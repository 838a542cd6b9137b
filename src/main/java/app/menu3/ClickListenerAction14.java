package app.menu3;

import android.view.View;

import app.navigation.AppNavigator;

/**
 * Opens menu 14 with no extra options.
 */
public final class ClickListenerAction14 implements View.OnClickListener {

    public ClickListenerAction14() {
    }

    @Override
    public void onClick(View view) {
        AppNavigator.openMenuWithOptions(view.getContext(), 14, null);
    }
}
