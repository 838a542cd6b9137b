/*
 * Opens the company website of the activity's booth on click, reading the website when the click
 * happens rather than when the listener is created.
 */
package app.booths;

import android.view.View;

import app.navigation.AppNavigator;

import com.velnevio.mydefaultpname.booths.CoExhibitorActivity;

public final class CoExhibitorWebsiteClickListener
implements View.OnClickListener {
    public final CoExhibitorActivity activity;

    public CoExhibitorWebsiteClickListener(CoExhibitorActivity coExhibitorActivity) {
        this.activity = coExhibitorActivity;
    }

    @Override
    public void onClick(View view) {
        AppNavigator.openLink(view.getContext(), this.activity.booth.getCompanyWebsite());
    }
}
