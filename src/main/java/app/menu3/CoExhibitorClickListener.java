/*
 * Opens CoExhibitorActivity for the item's booth when the booth data reports co-exhibitors.
 * Otherwise it shows the no-co-exhibitors message through DialogUtils.
 */
package app.menu3;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.bumptech.glide.DialogUtils;
import com.velnevio.avacme.R;
import com.velnevio.mydefaultpname.booths.BoothData;
import com.velnevio.mydefaultpname.booths.CoExhibitorActivity;

public final class CoExhibitorClickListener implements View.OnClickListener {
    
    public final ConferenceMenuItem owner;

    public CoExhibitorClickListener(ConferenceMenuItem conferenceMenuItem) {
        this.owner = conferenceMenuItem;
    }

    
    @Override
    public void onClick(View view) {
        SecondaryMenuItem owner = this.owner;
        if (owner.boothData.hasCoExhibitors()) {
            Context context = view.getContext();
            BoothData boothData = owner.boothData;
            Intent intent = new Intent(context, CoExhibitorActivity.class);
            // The whole BoothData is passed under the key boothDataExtra, so CoExhibitorActivity
            // must read that key to get it back.
            intent.putExtra("boothDataExtra", boothData);
            // Unlike LeadPushClickListener, this start adds no FLAG_ACTIVITY_NEW_TASK, so it
            // relies on the view's context being an Activity.
            context.startActivity(intent);
        } else {
            DialogUtils.showMessage(view.getContext(), view.getContext().getResources().getString(R.string.no_co_exhibitors));
        }
    }
}
