/*
 * Click handler that opens a fixed URL through AppNavigator, using the activity of the bio list
 * fragment it was built with.
 */
package com.velnevio.mydefaultpname.presenters.ui;

import android.view.View;

import app.navigation.AppNavigator;

public final class LinkClickListener implements View.OnClickListener {


    @Override
    public void onClick(View v) {
        // The fragment's current activity is looked up at click time rather than stored.
        AppNavigator.openLink(this.fragment.getActivity(), this.url);

    }

    public final PresentationSpeakerBiosActivity.BioListFragment fragment;
	public final String url;

	public LinkClickListener(PresentationSpeakerBiosActivity.BioListFragment fragment, String url) {
		this.url = url;
		this.fragment = fragment;
	}

}
