/*
 * Shows a social page in a web view. The "socialOption" extra picks the configured Facebook URL
 * (1, the default) or Twitter URL (2); any other value leaves the web view with nothing loaded.
 * setupViews builds the header banner through HeaderBannerBuilder with the "Default" key.
 */
package com.velnevio.mydefaultpname;

import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.velnevio.avacme.R;
import com.velnevio.mydefaultpname.base.BaseActivity;

import io.getstream.chat.android.offline.repository.domain.threads.internal.HeaderBannerBuilder;

import app.slideshow.PassThroughWebViewClient;

public class SocialActivity extends BaseActivity {

	@Override
	public final void setupViews() {
		imageViewBinder = new HeaderBannerBuilder(loadAppInfo(),
				getAppDataHelper(), imageLoaderHelper, loadAnalyticsTracker())
				.build("Default");
	}

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.social);
		
		Intent iIntent = getIntent();
		int iSocialorTwitter = iIntent.getIntExtra("socialOption", 1);		

		// Both branches enable JavaScript and set PassThroughWebViewClient before loadUrl, so the
		// first request already uses that client.
		if (iSocialorTwitter == 1) {
			
			WebView social = (WebView) findViewById(R.id.social_webview);
			WebSettings webSettings = social.getSettings();
			webSettings.setJavaScriptEnabled(true);
			social.setWebViewClient(new PassThroughWebViewClient());
			social.loadUrl((configInfo = EventScribeApplication.getConfigInfo()).getFacebookURL());
			
		} else if (iSocialorTwitter == 2) {

			WebView social = (WebView) findViewById(R.id.social_webview);
			WebSettings webSettings = social.getSettings();
			webSettings.setJavaScriptEnabled(true);
			social.setWebViewClient(new PassThroughWebViewClient());
			social.loadUrl((configInfo = EventScribeApplication.getConfigInfo()).getTwitterURL());
			
		}
	}
}
