/*
 * Home menu click handler. Each click starts BoothSponsorSearchActivity with no extras, and the
 * held home activity is both the intent's context and the caller.
 */
package app.home.listeners;

import android.view.View;
import android.content.Intent;

import com.velnevio.mydefaultpname.booths.sponsors.BoothSponsorSearchActivity;
import com.velnevio.mydefaultpname.home.HomeActivity;

/**
 * Opens the sponsor list from the legacy home menu.
 */
public final class SponsorsMenuListener implements View.OnClickListener {
	public final HomeActivity activity;

	public SponsorsMenuListener(HomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.startActivity(new Intent(activity, BoothSponsorSearchActivity.class));
	}
}
