/*
 * Displays an HTML page handed over by the starting intent in a WebView, under an action bar of
 * type 16 and a header banner that setupViews builds with the label "More Info".
 */
package com.velnevio.mydefaultpname;

import android.os.Bundle;
import android.webkit.WebView;

import com.bumptech.glide.c_2;
import com.velnevio.avacme.R;
import com.velnevio.mydefaultpname.base.BaseActivity;

public class AboutEventActivity extends BaseActivity {




	public final String getSubtitle() {
		return "";
	}

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.about_event);

		WebView webview = (WebView) this.findViewById(R.id.webview);
		
		
		webview.setVerticalScrollBarEnabled(true);

		// The extra must hold a String under "about_event_html"; any other serializable type fails
		// this cast with a ClassCastException.
		String customHTML = (String) getIntent().getSerializableExtra("about_event_html");
		
		// With a null MIME type WebView treats the data as text/html, and the text is decoded as
		// UTF-8.
		webview.loadDataWithBaseURL(null, customHTML, null, "utf-8", null);
		
	}

	@Override
	public final void setupViews() {
		conferenceMenu = c_2.createActionBarType(16, loadConference());
		io.getstream.chat.android.offline.repository.domain.threads.internal.HeaderBannerBuilder binder = new io.getstream.chat.android.offline.repository.domain.threads.internal.HeaderBannerBuilder(loadAppInfo(), new app.menu.DatabaseHelper(this, 24), imageLoaderHelper, loadAnalyticsTracker());
		imageViewBinder = binder.build("More Info");
	}
	
}
