/*
 * Click handler that opens the attendee profile from the clicked view's context, passing true to
 * AppNavigator.
 */
package app.home;

import android.view.View;

import app.navigation.AppNavigator;

public final class AccessClickListener implements View.OnClickListener {

    @Override
    public void onClick(View v) {
        AppNavigator.openAttendeeProfile(v.getContext(), true);
    }

}
