/*
 * Starts GlanceActivity from the home activity with an intent that carries no extras.
 */
package app.home.listeners;

import android.content.Intent;
import android.view.View;

import com.velnevio.mydefaultpname.glance.GlanceActivity;
import com.velnevio.mydefaultpname.home.HomeActivity;

public final class GlanceClickListener implements View.OnClickListener {
	public final HomeActivity activity;
	
	public GlanceClickListener(HomeActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		int dateIndex = GlanceActivity.DEFAULT_DATE_INDEX;
		Intent intent = new Intent(activity, GlanceActivity.class);
		// The screen is started from the home activity, not from the clicked view's context.
		activity.startActivity(intent);
	}
}
