/*
 * Modal logout screen that ignores back presses and outside touches and starts CleanDataService
 * once for the event. When a LogoutEvent arrives, it clears cached account data, finishes every
 * activity in the task and relaunches the container.
 */
package com.velnevio.mydefaultpname.account;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.velnevio.avacme.R;
import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.container.ContainerTarget;
import com.velnevio.mydefaultpname.service.CleanDataService;

import androidx.core.content.ContextCompat;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class LogoutPopupActivity extends Activity{

	public static final int UNSET_FLAG = 0;

	public boolean serviceStarted = false;

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setFinishOnTouchOutside(false);
		EventBus.getDefault().register(this);
		setContentView(R.layout.logout_dialog);
		// The started flag is restored under the same key written in onSaveInstanceState, so a
		// rotation does not start the service a second time.
		if (savedInstanceState != null) {
			serviceStarted = savedInstanceState.getBoolean("alradyStarted");
		}

		if (!serviceStarted) {
			serviceStarted = true;

			String eventID = getIntent().getStringExtra("eventId");
			final Intent i = new Intent(this, CleanDataService.class);
			i.putExtra("eventIdExtra", eventID);
			ContextCompat.startForegroundService(this, i);
		}
	}

	@Override
	public final void onDestroy() {
		EventBus.getDefault().unregister(this);
		super.onDestroy();
	}

	/**
	 * Priority 10 lets this subscriber receive LogoutEvent before lower-priority subscribers on
	 * the same delivery thread; it stays registered from onCreate until onDestroy.
	 */
	@Subscribe(priority = 10)
	public void onEvent(LogoutEvent event){
		EventScribeApplication.clearCachedInfo();
		finishAffinity();
		// Container type 2 is used when none has been stored.
		int loadedContainerType = android.support.v4.media.session.g_2.p().getInt("loadedContainerType", 2);
		new ContainerTarget(loadedContainerType, "6276").launch(LogoutPopupActivity.this, true);
	}

	@Override
	public final void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putBoolean("alradyStarted", serviceStarted);
	}

	@Override
	public final void onBackPressed() {
		//restrict backpress
	}
}
