/*
 * Home menu click handler that passes the home activity to AppNavigator.openSimpleScanner on each
 * click.
 */
package app.home.listeners;

import android.view.View;

import app.navigation.AppNavigator;

import com.velnevio.mydefaultpname.home.HomeActivity;

/**
 * Opens the QR code scanner.
 */
public final class ScanMenuListener implements View.OnClickListener {
	public final HomeActivity activity;

	public ScanMenuListener(HomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		AppNavigator.openSimpleScanner(activity);
	}
}
