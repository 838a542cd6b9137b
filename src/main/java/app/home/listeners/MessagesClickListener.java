/*
 * Forwards a click to the home activity's gotoMessages, passing null instead of the clicked view.
 */
package app.home.listeners;

import android.view.View;

import com.velnevio.mydefaultpname.home.HomeActivity;

public final class MessagesClickListener implements View.OnClickListener {
	public final HomeActivity activity;
	
	public MessagesClickListener(HomeActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.gotoMessages(null);
	}
}
