/*
 * Shows an HTML dialog built from the item's menu button: its popup style, title and body, styled
 * with the conference config.
 */
package app.menu3;

import android.content.Context;
import android.view.View;

import app.navigation.AppNavigator;

public final class PopupClickListener implements View.OnClickListener {

    
    public final ConferenceMenuItem owner;

    public PopupClickListener(ConferenceMenuItem conferenceMenuItem) {
        this.owner = conferenceMenuItem;
    }

    
    @Override
    public void onClick(View view) {
        Context context = view.getContext();
        SecondaryMenuItem owner = this.owner;
        // All four values are read at tap time, so later changes to the button show up in the
        // dialog.
        AppNavigator.showHtmlDialog(context, owner.menuButton.getPopUpStyle(), owner.menuButton.getPopUpTitle(), owner.menuButton.getPopUpBody(), owner.conference.getConfig());
    }
}
