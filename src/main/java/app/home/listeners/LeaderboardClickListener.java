/*
 * Opens TaskSearchActivity with the integer extra "leaderboardOption" set to 3.
 */
package app.home.listeners;

import android.content.Intent;
import android.view.View;

import com.velnevio.mydefaultpname.home.HomeActivity;
import com.velnevio.mydefaultpname.tasks.TaskData;
import com.velnevio.mydefaultpname.tasks.TaskSearchActivity;

public final class LeaderboardClickListener implements View.OnClickListener {
	public final HomeActivity activity;
	
	public LeaderboardClickListener(HomeActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity, TaskSearchActivity.class);
		TaskData task = TaskSearchActivity.selectedTask;
		// This extra is the only difference from TaskSearchClickListener, which starts the same
		// activity with no extras. How the value is used is up to the receiving activity.
		intent.putExtra("leaderboardOption", 3);
		activity.startActivity(intent);
	}
}
