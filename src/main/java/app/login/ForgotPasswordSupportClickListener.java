/*
 * Opens the support page for the current event when tapped. It builds an address from a fixed
 * prefix, the app info's event ID and a fixed suffix, then passes it to AppNavigator.openLink with
 * the screen's activity.
 */
package app.login;

import android.view.View;

import app.navigation.AppNavigator;

public final class ForgotPasswordSupportClickListener
implements View.OnClickListener {
    public final ForgotPasswordScreen screen;

    public ForgotPasswordSupportClickListener(ForgotPasswordScreen forgotPasswordScreen) {
        this.screen = forgotPasswordScreen;
    }

    @Override
    public void onClick(View view) {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("https://support.example/app/support/index.asp?EventID=");
        stringBuilder.append(this.screen.getAppInfo().getEventID());
        stringBuilder.append("&aid=0");
        AppNavigator.openLink(this.screen.activity, stringBuilder.toString());
    }
}
