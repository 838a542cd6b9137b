package app.menu3;

import android.view.View;

import com.velnevio.mydefaultpname.EventInfoActivity;

/**
 * Listener that opens the event info activity
 */
public final class OpenEventInfoClickListener implements View.OnClickListener {
	@Override
	public void onClick(View v) {
		// Starts EventInfoActivity from the view's context with a plain intent and no extras.
		ActivityLauncher.startActivity2(v.getContext(), EventInfoActivity.class);
	}
}
