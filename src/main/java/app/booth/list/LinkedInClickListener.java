/*
 * Opens the LinkedIn link of the booth shown by the owning ExhibitorDisplayFragment, read at click
 * time and passed to AppNavigator.
 */
package app.booth.list;

import android.view.View;

import app.navigation.AppNavigator;

public final class LinkedInClickListener implements View.OnClickListener {
	public final ExhibitorDisplayFragment fragment;

	@Override
	public void onClick(final View v) {
		AppNavigator.openLink(fragment.getActivity(), fragment.booth.getCompanyLinkedIn());
	}

	public LinkedInClickListener(ExhibitorDisplayFragment fragment) {
		this.fragment = fragment;
	}
}
