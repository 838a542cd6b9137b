/*
 * Home menu click handler for entries of no known kind. It passes the home activity's own package
 * name to AppNavigator.openAppStore, so the store page shown is always this app's.
 */
package app.home.listeners;

import android.view.View;

import app.navigation.AppNavigator;

import com.velnevio.mydefaultpname.home.HomeActivity;

/**
 * Backs a configured entry of no known kind: opens the app's store page, to rate the app.
 */
public final class DefaultMenuListener implements View.OnClickListener {
	public final HomeActivity activity;

	public DefaultMenuListener(HomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		AppNavigator.openAppStore(activity, activity.getPackageName());
	}
}
