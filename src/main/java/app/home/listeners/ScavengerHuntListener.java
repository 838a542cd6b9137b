/*
 * Home menu click handler. Each click starts TaskSearchActivity with no extras, and the held home
 * activity is both the intent's context and the caller.
 */
package app.home.listeners;

import android.view.View;
import android.content.Intent;

import com.velnevio.mydefaultpname.tasks.TaskSearchActivity;
import com.velnevio.mydefaultpname.home.HomeActivity;

/**
 * Opens the tasks of the scavenger hunt.
 */
public final class ScavengerHuntListener implements View.OnClickListener {
	public final HomeActivity activity;

	public ScavengerHuntListener(HomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.startActivity(new Intent(activity, TaskSearchActivity.class));
	}
}
