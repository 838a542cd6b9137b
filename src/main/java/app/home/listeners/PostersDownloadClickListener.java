/*
 * Forwards a click to the home activity's downloadAllPosters and passes the clicked view along, so
 * all the work happens in the activity.
 */
package app.home.listeners;

import android.view.View;

import com.velnevio.mydefaultpname.home.HomeActivity;

public final class PostersDownloadClickListener implements View.OnClickListener {
	public final HomeActivity activity;
	
	public PostersDownloadClickListener(HomeActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.downloadAllPosters(v);
	}
}
