/*
 * Home menu click handler that calls AppNavigator.openSettings for the home activity, always with
 * 0 as its second argument.
 */
package app.home.listeners;

import android.view.View;

import app.navigation.AppNavigator;

import com.velnevio.mydefaultpname.home.HomeActivity;

/**
 * Opens the settings screen from the legacy home menu.
 */
public final class SettingsMenuListener implements View.OnClickListener {
	public final HomeActivity activity;

	public SettingsMenuListener(HomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		AppNavigator.openSettings(activity, 0);
	}
}
