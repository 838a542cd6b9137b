/*
 * Starts TaskSearchActivity from the home activity with no extras. LeaderboardClickListener, by
 * contrast, opens the same screen with a leaderboardOption extra.
 */
package app.home.listeners;

import android.content.Intent;
import android.view.View;

import com.velnevio.mydefaultpname.home.HomeActivity;
import com.velnevio.mydefaultpname.tasks.TaskSearchActivity;

public final class TaskSearchClickListener implements View.OnClickListener {
	public final HomeActivity activity;
	
	public TaskSearchClickListener(HomeActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		int rotation = HomeActivity.sponsorRotation;
		Intent intent = new Intent(activity, TaskSearchActivity.class);
		activity.startActivity(intent);
	}
}
