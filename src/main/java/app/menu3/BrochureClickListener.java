/*
 * Opens the booth's brochure file through AppNavigator when the item's booth data has one with
 * text. Otherwise it shows a "Brochure" alert with a single OK button saying no brochure is
 * available.
 */
package app.menu3;

import android.app.AlertDialog;
import android.view.View;

import app.booth.list.DialogButtonListener;
import app.navigation.AppNavigator;
import com.bumptech.glide.StringUtils;
import com.velnevio.avacme.R;

public final class BrochureClickListener implements View.OnClickListener {
    
    public final ConferenceMenuItem owner;

    public BrochureClickListener(ConferenceMenuItem conferenceMenuItem) {
        this.owner = conferenceMenuItem;
    }

    
    @Override
    public void onClick(View view) {
        SecondaryMenuItem owner = this.owner;
        if (StringUtils.hasText(owner.boothData.getBoothFile())) {
            AppNavigator.openLink(view.getContext(), owner.boothData.getBoothFile());
        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(view.getContext());
            builder.setTitle("Brochure");
            builder.setMessage("No brochure available");
            // The OK button's listener is built with the argument 15, and its handling lives in
            // DialogButtonListener.
            builder.setPositiveButton(view.getResources().getString(R.string.button_ok), new DialogButtonListener(15));
            // Builder.show() both creates and displays the dialog, so no separate create() call is
            // needed.
            builder.show();
        }
    }
}
