/*
 * Home menu click handler. Each click starts SnapShotActivity with no extras, and the held home
 * activity is both the intent's context and the caller.
 */
package app.home.listeners;

import android.view.View;
import android.content.Intent;

import com.velnevio.mydefaultpname.snapshot.SnapShotActivity;
import com.velnevio.mydefaultpname.home.HomeActivity;

/**
 * Opens the snapshot screen.
 */
public final class SnapshotMenuListener implements View.OnClickListener {
	public final HomeActivity activity;

	public SnapshotMenuListener(HomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.startActivity(new Intent(activity, SnapShotActivity.class));
	}
}
