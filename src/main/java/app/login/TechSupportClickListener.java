/*
 * Opens the help-desk support page for the current event when the create-account screen's
 * technical-support link is tapped.
 */
package app.login;

import android.view.View;

import app.navigation.AppNavigator;

public final class TechSupportClickListener implements View.OnClickListener {
    public final CreateAccountActivity owner;

    public TechSupportClickListener(CreateAccountActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        BaseEventActivity time = this.owner;
        // The page is addressed by the event ID from AppInfo, with the aid value fixed at 0.
        AppNavigator.openLink(time.activity, "https://www.helpdesk.example/app/support/index.asp?EventID=" + time.getAppInfo().getEventID() + "&aid=0");
    }
}
