/*
 * Starts NewsSearchActivity from the home activity with an explicit intent that carries no extras.
 */
package app.home.listeners;

import android.content.Intent;
import android.view.View;

import com.velnevio.mydefaultpname.home.HomeActivity;
import com.velnevio.mydefaultpname.news.NewsSearchActivity;

public final class NewsSearchClickListener implements View.OnClickListener {
	public final HomeActivity activity;
	
	public NewsSearchClickListener(HomeActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		int rotation = HomeActivity.sponsorRotation;
		Intent intent = new Intent(activity, NewsSearchActivity.class);
		// Because it is started from the activity, the news screen launches within the home
		// activity's task.
		activity.startActivity(intent);
	}
}
