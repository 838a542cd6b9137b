/*
 * Opens the item's Facebook address when the item is clicked. If the address is empty, it shows a
 * message dialog instead.
 */
package app.menu3;

import android.view.View;

import app.navigation.AppNavigator;
import com.bumptech.glide.DialogUtils;
import com.bumptech.glide.StringUtils;
import com.velnevio.avacme.R;

public final class FacebookClickListener implements View.OnClickListener {
    public final ConferenceMenuItem item;

    public FacebookClickListener(ConferenceMenuItem conferenceMenuItem) {
        this.item = conferenceMenuItem;
    }

    @Override
    public void onClick(View view) {
        SecondaryMenuItem menuItem = this.item;
        // facebookUrl was copied from the ActionState subject field in
        // SecondaryMenuItem.createView, so an empty subject leads to the message dialog.
        if (StringUtils.isNotEmpty(menuItem.facebookUrl)) {
            AppNavigator.openUrl(view.getContext(), menuItem.facebookUrl);
        } else {
            DialogUtils.showMessage(view.getContext(), view.getContext().getString(R.string.facebook_unavailable_for_person));
        }
    }
}
