/*
 * Starts MapTraverseActivity from the home activity when the view is clicked, using an explicit
 * intent with no extras.
 */
package app.home.listeners;

import android.content.Intent;
import android.view.View;

import com.velnevio.mydefaultpname.MapTraverseActivity;
import com.velnevio.mydefaultpname.home.HomeActivity;

public final class MapClickListener implements View.OnClickListener {
	public final HomeActivity activity;
	
	public MapClickListener(HomeActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity, MapTraverseActivity.class);
		activity.startActivity(intent);
	}

}
