/*
 * Opens a news item's external URL through AppNavigator.openLink when clicked.
 * NewsInternalLinkListener does the same for the internal URL using openUrl.
 */
package app.news.ui;

import android.view.View;

import app.navigation.AppNavigator;

import com.velnevio.mydefaultpname.news.NewsData;
import com.velnevio.mydefaultpname.news.NewsSearchActivity;

public final class NewsExternalLinkListener implements View.OnClickListener {
	public final NewsSearchActivity activity;
	public final NewsData news;
	
	public NewsExternalLinkListener(NewsSearchActivity activity, NewsData news) {
		this.news = news;
		this.activity = activity;
	}
	
	@Override
	public void onClick(View view) {
		String exURL = news.getExURL();
		// The URL is read at click time, not when the listener is built.
		AppNavigator.openLink(activity, exURL);
	}
}
