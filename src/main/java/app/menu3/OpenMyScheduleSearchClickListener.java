/*
 * Starts MyScheduleSearchActivity on click, using the clicked view's context and an explicit
 * Intent built by ActivityLauncher.startActivity2.
 */
package app.menu3;

import android.content.Context;
import android.view.View;

import com.velnevio.mydefaultpname.meeting.MyScheduleSearchActivity;

/**
 * Listener to open myschedule search
 */
public final class OpenMyScheduleSearchClickListener implements View.OnClickListener {
	@Override
	public void onClick(View v) {
		ActivityLauncher.startActivity2(v.getContext(), MyScheduleSearchActivity.class);
	}
}
