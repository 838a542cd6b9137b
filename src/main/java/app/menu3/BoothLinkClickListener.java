/*
 * Sends an information request when the item is clicked, handing the item's link data, the clicked
 * view's context and the item's conference to ConferenceMenuItem.sendInformationRequest.
 */
package app.menu3;

import android.view.View;

public final class BoothLinkClickListener implements View.OnClickListener {

    public final ConferenceMenuItem item;

    public BoothLinkClickListener(ConferenceMenuItem conferenceMenuItem) {
        this.item = conferenceMenuItem;
    }

    @Override
    public void onClick(View view) {
        SecondaryMenuItem menuItem = this.item;
        ConferenceMenuItem.sendInformationRequest(menuItem.linkData, view.getContext(), menuItem.conference);
    }
}
