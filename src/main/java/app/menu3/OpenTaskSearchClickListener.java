/*
 * Opens TaskSearchActivity on click by handing the clicked view's context to
 * ActivityLauncher.startActivity2, which builds the explicit Intent.
 */
package app.menu3;

import android.view.View;

import com.velnevio.mydefaultpname.tasks.TaskSearchActivity;

/**
 * Listener for opening task search activity
 */
public final class OpenTaskSearchClickListener implements View.OnClickListener {
	@Override
	public void onClick(View v) {
		ActivityLauncher.startActivity2(v.getContext(), TaskSearchActivity.class);
	}
}
