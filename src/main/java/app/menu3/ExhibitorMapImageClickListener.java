/*
 * Reacts to a click by refreshing the item's exhibitor information, but only when the conference
 * configuration has an exhibitor map image. Otherwise it shows a long toast saying the feature is
 * unavailable.
 */
package app.menu3;

import android.view.View;
import android.widget.Toast;

import com.bumptech.glide.StringUtils;

public final class ExhibitorMapImageClickListener implements View.OnClickListener {
    public final ConferenceMenuItem item;

    public ExhibitorMapImageClickListener(ConferenceMenuItem conferenceMenuItem) {
        this.item = conferenceMenuItem;
    }

    @Override
    public void onClick(View view) {
        SecondaryMenuItem menuItem = this.item;
        if (StringUtils.isNotEmpty(menuItem.conference.getConfig().getExMapImage())) {
            // The item received exhibitorInfo from the ActionState session in createView; nothing
            // else runs once it is refreshed.
            menuItem.exhibitorInfo.refresh();
            return;
        }
        Toast.makeText(view.getContext(), "This feature unavailable for this conference.", Toast.LENGTH_LONG).show();
    }
}
