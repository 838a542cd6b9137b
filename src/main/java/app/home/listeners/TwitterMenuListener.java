/*
 * Home menu click handler that starts SocialActivity with the socialOption extra set to 2.
 */
package app.home.listeners;

import android.view.View;
import android.content.Intent;

import com.velnevio.mydefaultpname.SocialActivity;
import com.velnevio.mydefaultpname.home.HomeActivity;

/**
 * Opens the social page on the event's Twitter page (socialOption 2).
 */
public final class TwitterMenuListener implements View.OnClickListener {
	public final HomeActivity activity;

	public TwitterMenuListener(HomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity, SocialActivity.class);
		// The same key carries 1 from FacebookMenuListener, while SocialMenuListener leaves it
		// out.
		intent.putExtra("socialOption", 2);
		activity.startActivity(intent);
	}
}
