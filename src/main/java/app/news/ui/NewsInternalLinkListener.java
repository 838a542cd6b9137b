/*
 * Opens a news item's internal URL through AppNavigator.openUrl when clicked. It mirrors
 * NewsExternalLinkListener, which uses openLink for the external URL.
 */
package app.news.ui;

import android.view.View;

import app.navigation.AppNavigator;

import com.velnevio.mydefaultpname.news.NewsData;
import com.velnevio.mydefaultpname.news.NewsSearchActivity;

public final class NewsInternalLinkListener implements View.OnClickListener  {
	public final NewsSearchActivity activity;
	public final NewsData news;
	
	public NewsInternalLinkListener(NewsSearchActivity activity, NewsData news) {
		this.news = news;
		this.activity = activity;
	}
	
	@Override
	public void onClick(View view) {
		String intURL = news.getIntURL();
		// The value from getIntURL is passed to openUrl unchanged.
		AppNavigator.openUrl(activity, intURL);
	}
}
