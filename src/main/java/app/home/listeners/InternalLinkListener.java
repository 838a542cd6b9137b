/*
 * Home menu click handler that passes the entry's link to AppNavigator.openUrl on each click.
 */
package app.home.listeners;

import android.view.View;

import app.navigation.AppNavigator;

import com.velnevio.mydefaultpname.home.HomeActivity;

/**
 * Opens a web link inside the app. The entry's fields come from the configured menu string split on commas; the link is its
 * last field.
 */
public final class InternalLinkListener implements View.OnClickListener {
	public final HomeActivity activity;
	public final String[] fields;

	public InternalLinkListener(HomeActivity activity, String[] fields) {
		this.activity = activity;
		this.fields = fields;
	}

	@Override
	public void onClick(View v) {
		// Only the last field is used: {title, link} gives link. An empty array would throw here.
		String link = fields[fields.length - 1];
		AppNavigator.openUrl(activity, link);
	}
}
