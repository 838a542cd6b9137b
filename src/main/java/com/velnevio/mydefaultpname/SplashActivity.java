/*
 * Shows the sponsor splash image full screen while a PreloadThread started here runs. The
 * orientation picks the landscape or portrait splash name from the app config. A local file with
 * that name is decoded directly; otherwise the same name goes to the image loader. Saved state
 * records that the thread was started, so recreating the activity does not start another.
 * backPressed is volatile, so other threads see the write made in onBackPressed.
 */
package com.velnevio.mydefaultpname;

import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.media.session.g_2;
import android.view.WindowManager;
import android.widget.ImageView;

import com.velnevio.avacme.R;
import com.velnevio.mydefaultpname.base.BaseActivity;
import com.velnevio.mydefaultpname.service.PreloadThread;

import java.io.File;

import app.storage.FileUtils;

public class SplashActivity extends BaseActivity {
	
	public static final int NO_VALUE = 0;
	public ImageView splashImage = null;
	public PreloadThread loaderThread;

	
	public volatile boolean backPressed = false;
	
	
	@Override
	public final void setupViews() {}

	
	@Override
	public final void onBackPressed() {
		super.onBackPressed();
		backPressed = true;
	}
	
	
	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.splash);

		splashImage = (ImageView) findViewById(R.id.splash);
		
		
		// FileUtils.getFile may return null, which is why the branch checks both null and exists()
		// before decoding.
		File f = FileUtils.getFile(getResources()
				.getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE ? getConference().getApp().getLandSponsorSplash() : getConference().getApp().getPortSponsorSplash());
		if (f != null && f.exists()) {
			Bitmap bmp = BitmapFactory.decodeFile(f.getAbsolutePath());
			splashImage.setImageBitmap(bmp);
		} else {
			imageLoaderHelper.displayImage(splashImage, getResources()
					.getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE ? getConference().getApp().getLandSponsorSplash() : getConference().getApp().getPortSponsorSplash());
		}
		loaderThread = new PreloadThread(this, 1);
		
		// A fresh launch has a null bundle and starts the thread. After recreation the saved flag
		// is true, so the new loaderThread object is built but never started.
		if(savedInstanceState == null || !savedInstanceState.getBoolean("ThreadStarted"))
		    loaderThread.start();

	}

	@Override
	public final void onSaveInstanceState(Bundle outState) {
        // Written unconditionally, so every later recreation skips loaderThread.start().
        outState.putBoolean("ThreadStarted", true);
	    super.onSaveInstanceState(outState);
	}
	
	@Override
	public final void onDestroy() {
		super.onDestroy();
		g_2.b(splashImage);
	}

	
}
