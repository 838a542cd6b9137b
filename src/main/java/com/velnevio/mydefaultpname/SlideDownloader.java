/*
 * Downloads every slide image of one presentation into the image loader's caches while the popup
 * shows its thumbnail and a progress line. onCreate first checks connectivity and finishes with a
 * message if there is none; the setting picks between requiring Wi-Fi and accepting any network.
 * Otherwise it reads the presentation and speaker from the intent, works out the slide count, and
 * queues one loadImage call per slide, all reporting to downloadListener. stopped and cancelled
 * are volatile, so other threads see the latest lifecycle writes. onPause and onResume keep the
 * Wi-Fi receiver's registration paired.
 */
package com.velnevio.mydefaultpname;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.media.session.g_2;
import android.util.Log;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import receivers.WifiReceiver;

import com.velnevio.avacme.R;
import com.velnevio.mydefaultpname.base.BaseActivity;
import com.velnevio.mydefaultpname.presentations.Presentation;
import com.velnevio.mydefaultpname.presentations.PresentationRepository;
import com.velnevio.mydefaultpname.presentations.slides.SlideSpeakerData;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.twitter.sdk.android.tweetui.l_2;


import java.util.Map;

import app.cache.ImageCache;

import app.dispatch.ValueUtils;

public class SlideDownloader extends BaseActivity {
	public ImageView thumbnailView = null;
	public TextView statusText = null;
	/**
	 * currentSlide starts at 1 and is the number shown in the status text; slideCount is set once
	 * in onCreate.
	 */
	public int currentSlide = 1, slideCount;
	
	public WifiReceiver wifiReceiver = null;
	/**
	 * Records whether wifiReceiver is currently registered, so onResume registers it again only
	 * after onPause has removed it.
	 */
	private boolean wifiReceiverRegistered = false;
	public volatile boolean stopped = false;
	public volatile boolean cancelled = false;
	public boolean updatedSlides = false;
	
	
	public PresentationRepository presentationManager  = null;
	public Presentation presentation = null;	
	public ImageCache displayOptions;

	public int selectedSpeakerId = -1;
	
	
	
	/**
	 * The one listener passed to every queued slide load, so all slide results arrive at a single
	 * object built with this activity.
	 */
	public final app.dispatch4.AsyncAction downloadListener = new app.dispatch4.AsyncAction(this, 16);


	@Override
	public final void setupViews() {}

	/**
	 * Stops pending loads and drops the memory cache, passes the two no-connection strings to
	 * l_2.y, then finishes. Callers return right after, because the rest of onCreate needs a
	 * connection.
	 */
	public final void showNoInternetAndFinish() {
		imageLoaderHelper.imageLoader.stop();
		imageLoaderHelper.imageLoader.clearMemoryCache();
		l_2.y(this, getString(R.string.no_internet_connection), getString(R.string.no_wifi_cellular));
		finish();
	}

	
	@Override
	public final void onBackPressed() {
        // Forget the pending thumbnail display when backing out
        imageLoaderHelper.imageLoader.cancelDisplayTask(thumbnailView);
		super.onBackPressed();
		// stopped is set after leaving; onResume clears it again if the activity comes back.
		stopped = true;
	}
	
	
	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);			
			
		presentationManager = new PresentationRepository(getApplicationContext(), getConference());
		
		Intent iIntent = getIntent();
		// updatedSlides chooses the slide set used both for the count and for every slide URL
		// below.
		updatedSlides  = iIntent.getBooleanExtra("updatedSlides", false);

		// In Wi-Fi-only mode a live Wi-Fi link is required, and the receiver then listens for
		// supplicant connection changes. In the other mode the check is g_2.u on the application
		// context, and the activity finishes when that returns false.
		if (getSettingsInfo().isWifiOnly()) {
			if (!access.AccessChecker.isWifiConnected(this)) {
				showNoInternetAndFinish();
				return;
			}
			
			wifiReceiver = new WifiReceiver(this,5);
			IntentFilter filter = new IntentFilter();
			filter.addAction("android.net.wifi.supplicant.CONNECTION_CHANGE");
			registerReceiver(wifiReceiver, filter);
			wifiReceiverRegistered = true;

		} else {
			if (!g_2.u(EventScribeApplication.instance.getApplicationContext())) {
				showNoInternetAndFinish();
				return;
			}
		}

		
		// Keeps the screen from turning off while the popup is shown.
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    	
		setContentView(R.layout.thumbnail_download_popup);
		
		

		presentation = presentationManager.getPresentation(getIntent().getStringExtra("presentationID"));
		selectedSpeakerId = getIntent().getIntExtra("selectedSpeakerIDExtra", -1);
		
		
		// Without access or a correct unlock code, the selected speaker's stored slide count is
		// set to 1 before the count is read on the next line.
		if (!access.AccessChecker.hasAccess(presentation) || !presentation.userHasCorrectUnlockCode()) {
			SlideSpeakerData extraData = presentation.getPresentationData().getSlideSpeakerDataForSpeaker(selectedSpeakerId);
			extraData.setSlideCount(1);						
		}
		
		
		this.slideCount = presentation.getSlidesCount(updatedSlides, selectedSpeakerId);
	
		
		thumbnailView = (ImageView) findViewById(R.id.thumbnail);
		statusText = (TextView) findViewById(R.id.retrieving_thumbnails);
		
		currentSlide = 1;
		// The total is read from the presentation again, so 12 slides shows "Downloading slide
		// 1/12".
		statusText.setText("Downloading slide "+currentSlide+"/"+presentation.getSlidesCount(updatedSlides, selectedSpeakerId));
		
    	// Disk and memory caching keep the fetched images for later use, and the noslides drawable
    	// is shown if the thumbnail fails.
    	DisplayImageOptions.Builder options = new DisplayImageOptions.Builder();
    	options.cacheOnDisk(true);
    	options.cacheInMemory(true);
    	options.showImageOnFail(R.drawable.noslides);
    	displayOptions = new ImageCache();
    	displayOptions.options = options.build();
    	imageLoaderHelper.displayImageWithOptions(thumbnailView, presentation.getThumbnailURL(), displayOptions);
		
		// Queues the slides from the last one down to 1, so a slideCount of 3 requests the URLs
		// for "3", "2" and "1"; a count of 0 queues nothing. Each URL is logged, then loaded with
		// fresh options from displayOptions.createOptions().
		for (int i = slideCount; i > 0; i--) {
			Log.d("Slide Downloading: ", presentation.getFilenameURL(
				ValueUtils.concatIntString(i, ""),updatedSlides,selectedSpeakerId));
			imageLoaderHelper.imageLoader.loadImage(presentation.getFilenameURL(
					ValueUtils.concatIntString(i, ""),updatedSlides,selectedSpeakerId), 
					displayOptions.createOptions(), downloadListener);
		}
	}


	@Override
	public final void onDestroy() {
		super.onDestroy();
		stopped = true;
	}

	@Override
	public final void onPause() {
		super.onPause();
		// unregisterReceiver throws IllegalArgumentException for a receiver that is not
		// registered. Catching it lets the pause finish either way, and the flag is cleared in
		// both cases.
		if (wifiReceiver != null) {
			try {
				unregisterReceiver(wifiReceiver);
			} catch (IllegalArgumentException e) {
				// Receiver was not registered
			}
			wifiReceiverRegistered = false;
		}
	}

	@Override
	public final void onResume() {
		super.onResume();
		stopped = false;
		// Registers again with the same filter as onCreate, but only in Wi-Fi-only mode
		// (wifiReceiver is non-null) and only when onPause removed it. This prevents a double
		// registration on the first resume after onCreate.
		if (wifiReceiver != null && !wifiReceiverRegistered) {
			IntentFilter filter = new IntentFilter();
			filter.addAction("android.net.wifi.supplicant.CONNECTION_CHANGE");
			registerReceiver(wifiReceiver, filter);
			wifiReceiverRegistered = true;
		}
	}

	@Override
	public final void setTurnScreenOn(boolean turnOn) {
		// Activity.setTurnScreenOn exists only from API 27 (O_MR1); on older devices the call is
		// ignored.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
			super.setTurnScreenOn(turnOn);
		}
	}
}
