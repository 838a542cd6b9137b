/*
 * Sets up an informational screen from the about_app layout, and in setupViews builds its action
 * bar menu and header banner. The banner builder is given the app info, a DatabaseHelper opened
 * with 24, the shared image loader and the analytics tracker, and its result becomes
 * imageViewBinder.
 */
package com.velnevio.mydefaultpname;

import android.os.Bundle;

import com.bumptech.glide.c_2;
import com.velnevio.avacme.R;
import com.velnevio.mydefaultpname.base.BaseActivity;
import com.velnevio.mydefaultpname.container.ContainerInfo;

public class AboutAppActivity extends BaseActivity {


	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.about_app);
	}
  
	@Override
	public final void setupViews() {
		conferenceMenu = c_2.createActionBarType(1, loadConference());

		// The label passed to build is the only difference between the branches: with no
		// conference the banner is built as "Event", and with one it is built as "Default".
		if (this.getConference() == null) {
			ContainerInfo container = EventScribeApplication
					.getContainerInfo();
			io.getstream.chat.android.offline.repository.domain.threads.internal.HeaderBannerBuilder binder = new io.getstream.chat.android.offline.repository.domain.threads.internal.HeaderBannerBuilder(loadAppInfo(), new app.menu.DatabaseHelper(this, 24), imageLoaderHelper, loadAnalyticsTracker());
			imageViewBinder = binder.build("Event");
		} else {
			io.getstream.chat.android.offline.repository.domain.threads.internal.HeaderBannerBuilder binder = new io.getstream.chat.android.offline.repository.domain.threads.internal.HeaderBannerBuilder(loadAppInfo(), new app.menu.DatabaseHelper(this, 24), imageLoaderHelper, loadAnalyticsTracker());
			imageViewBinder = binder.build("Default");
		}
	}

}
