/*
 * Forwards a click to the home activity's synchData, passing along the clicked view.
 */
package app.home.listeners;

import android.view.View;

import com.velnevio.mydefaultpname.home.HomeActivity;

public final class SyncClickListener implements View.OnClickListener {
	public final HomeActivity activity;
	
	public SyncClickListener(HomeActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.synchData(v);
	}
}
