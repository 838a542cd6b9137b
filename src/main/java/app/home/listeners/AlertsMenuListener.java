/*
 * Home menu click handler. Each click starts MessageSearchActivity with no extras, and the held
 * home activity is both the intent's context and the caller.
 */
package app.home.listeners;

import android.view.View;
import android.content.Intent;

import com.velnevio.mydefaultpname.messages.MessageSearchActivity;
import com.velnevio.mydefaultpname.home.HomeActivity;

/**
 * Opens the alerts (the event's messages).
 */
public final class AlertsMenuListener implements View.OnClickListener {
	public final HomeActivity activity;

	public AlertsMenuListener(HomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.startActivity(new Intent(activity, MessageSearchActivity.class));
	}
}
