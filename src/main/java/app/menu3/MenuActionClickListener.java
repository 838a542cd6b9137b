/*
 * When the item has a navigator, a tap sends it action code "62". With no navigator, the tap falls
 * back to opening booth search directly with 1 and a null argument.
 */
package app.menu3;

import android.view.View;

import app.navigation.AppNavigator;
import app.schedule.ActionHandler;

public final class MenuActionClickListener implements View.OnClickListener {
    
    public final ConferenceMenuItem owner;

    public MenuActionClickListener(ConferenceMenuItem conferenceMenuItem) {
        this.owner = conferenceMenuItem;
    }

    
    @Override
    public void onClick(View view) {
        ActionHandler actionHandler = owner.navigator;
        if (actionHandler != null) {
            actionHandler.handle("62");
        } else  {
            AppNavigator.openBoothSearch(view.getContext(), 1, null);
        }
    }
}
