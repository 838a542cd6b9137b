/*
 * Hands action code "77" to the item's navigator on every tap, so the item must have a navigator
 * set before it is tapped.
 */
package app.menu3;

import android.view.View;

public final class SecondaryMenuActionClickListener implements View.OnClickListener {
    
    public final ConferenceMenuItem owner;

    public SecondaryMenuActionClickListener(ConferenceMenuItem conferenceMenuItem) {
        this.owner = conferenceMenuItem;
    }

    
    @Override
    public void onClick(View view) {
        this.owner.navigator.handle("77");
    }
}
