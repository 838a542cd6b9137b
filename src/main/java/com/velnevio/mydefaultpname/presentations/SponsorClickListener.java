/*
 * Opens the sponsor's website when a view is tapped, using the tapped view's context and the URL
 * read from the sponsor data at click time.
 */
package com.velnevio.mydefaultpname.presentations;

import android.view.View;

import app.navigation.AppNavigator;

import com.velnevio.mydefaultpname.sponsors.SponsorData;

public final class SponsorClickListener implements View.OnClickListener {
    @Override
    public void onClick(View view) {
        AppNavigator.openLink(view.getContext(), sponsor.getSpURL());
    }

    public SponsorClickListener(SponsorData sponsordata) {
        sponsor = sponsordata;
    }

    public final SponsorData sponsor;
}
