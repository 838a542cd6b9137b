/*
 * Forwards a click to the home activity's downloadAllPresentations with the clicked view. The
 * listener holds no state beyond the activity reference.
 */
package app.home.listeners;

import android.view.View;

import com.velnevio.mydefaultpname.home.HomeActivity;

public final class PresentationsDownloadClickListener implements View.OnClickListener {
	public final HomeActivity activity;
	
	public PresentationsDownloadClickListener(HomeActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.downloadAllPresentations(v);
	}
}
