/*
 * Handles the right-hand skip-registration button. It starts the app intent that NavigationHelper
 * builds from the screen's activity and app info, and it leaves the current screen open.
 */
package app.login;

import android.view.View;

import app.navigation.NavigationHelper;

public final class SkipRegistrationRightClickListener
implements View.OnClickListener {
    public final SkipRegistrationScreen screen;

    public SkipRegistrationRightClickListener(SkipRegistrationScreen skipRegistrationScreen) {
        this.screen = skipRegistrationScreen;
    }

    @Override
    public void onClick(View view) {
        this.screen.activity.startActivity(NavigationHelper.getInstance().createAppIntent(this.screen.activity, this.screen.getAppInfo()));
    }
}
