/*
 * Opens the booth speaker screen for the item's booth when the item is clicked, or shows a dialog
 * instead when the item is locked. The booth travels to the new activity inside a Bundle.
 */
package app.menu3;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.View;

import app.booth.list.DialogButtonListener;
import app.menu2.ActivityIntents;
import com.velnevio.avacme.R;
import com.velnevio.mydefaultpname.activities.ActivityType;

public final class BoothSpeakersClickListener implements View.OnClickListener {
    public final ConferenceMenuItem item;

    public BoothSpeakersClickListener(ConferenceMenuItem conferenceMenuItem) {
        this.item = conferenceMenuItem;
    }

    @Override
    public void onClick(View view) {
        ConferenceMenuItem menuItem = this.item;
        // A locked item never starts the activity; the dialog's OK button uses the shared
        // DialogButtonListener.
        if (menuItem.isLocked()) {
            AlertDialog.Builder builder = new AlertDialog.Builder(view.getContext());
            builder.setTitle("Contact Issue");
            builder.setMessage("No contacts for this organization");
            builder.setPositiveButton(view.getResources().getString(R.string.button_ok), new DialogButtonListener(16));
            builder.show();
            return;
        }
        // The booth data is stored under the key "booth", which the BOOTH_SPEAKER activity reads
        // back as a Serializable.
        Bundle bundle = new Bundle();
        bundle.putSerializable("booth", menuItem.boothData);
        view.getContext().startActivity(ActivityIntents.createIntent(view.getContext(), ActivityType.BOOTH_SPEAKER, bundle));
    }
}
