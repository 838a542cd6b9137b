/*
 * Home menu click handler. Each click starts PhotoSearchActivity with no extras, and the held home
 * activity is both the intent's context and the caller.
 */
package app.home.listeners;

import android.view.View;
import android.content.Intent;

import com.velnevio.mydefaultpname.photos.PhotoSearchActivity;
import com.velnevio.mydefaultpname.home.HomeActivity;

/**
 * Opens the event photos.
 */
public final class PhotosMenuListener implements View.OnClickListener {
	public final HomeActivity activity;

	public PhotosMenuListener(HomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.startActivity(new Intent(activity, PhotoSearchActivity.class));
	}
}
