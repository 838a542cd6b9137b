/*
 * Home menu click handler that starts SocialActivity without the socialOption extra that
 * FacebookMenuListener and TwitterMenuListener set.
 */
package app.home.listeners;

import android.view.View;
import android.content.Intent;

import com.velnevio.mydefaultpname.SocialActivity;
import com.velnevio.mydefaultpname.home.HomeActivity;

/**
 * Opens the social page with its default option.
 */
public final class SocialMenuListener implements View.OnClickListener {
	public final HomeActivity activity;

	public SocialMenuListener(HomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.startActivity(new Intent(activity, SocialActivity.class));
	}
}
