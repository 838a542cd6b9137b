/*
 * Home menu click handler that starts SocialActivity with the socialOption extra set to 1.
 */
package app.home.listeners;

import android.view.View;
import android.content.Intent;

import com.velnevio.mydefaultpname.SocialActivity;
import com.velnevio.mydefaultpname.home.HomeActivity;

/**
 * Opens the social page on the event's Facebook page (socialOption 1).
 */
public final class FacebookMenuListener implements View.OnClickListener {
	public final HomeActivity activity;

	public FacebookMenuListener(HomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity, SocialActivity.class);
		// The same key carries 2 from TwitterMenuListener, while SocialMenuListener leaves it out.
		intent.putExtra("socialOption", 1);
		activity.startActivity(intent);
	}
}
