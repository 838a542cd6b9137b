package com.velnevio.mydefaultpname;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.graphics.Point;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.support.v4.media.session.g_2;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.media3.common.BaseStore;

import receivers.WifiReceiver;

import app.menu3.TextUtil;

import com.velnevio.avacme.R;
import com.velnevio.mydefaultpname.base.BaseActivity;
import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.posters.PosterData;
import com.velnevio.mydefaultpname.presentations.Presentation;
import com.velnevio.mydefaultpname.presentations.PresentationData;
import com.velnevio.mydefaultpname.presentations.PresentationFilter;
import com.velnevio.mydefaultpname.presentations.PresentationRepository;
import com.velnevio.mydefaultpname.presentations.PresentationList;
import com.velnevio.mydefaultpname.presentations.slides.SlideSpeakerData;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.Where;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.twitter.sdk.android.tweetui.l_2;

import io.getstream.chat.android.offline.repository.domain.threads.internal.HeaderBannerBuilder;

import app.database.EventDatabaseHelper;
import app.menu.DatabaseHelper;
import app.dispatch.ValueUtils;
import app.slideshow.BackgroundLoadTask;
import app.ui.style.ViewUtils;

import z9.FileUtils;

import access.AccessChecker;

import java.io.File;
import java.lang.ref.WeakReference;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * This Activity downloads presentation slides or posters for offline use.
 */
public class ImageDownloaderActivity extends BaseActivity {

	/**
	 * Counter starting at 1 for numbering download tasks.
	 */
	public final AtomicInteger taskIdSequence = new AtomicInteger(1);

	/**
	 * This view displays an image.
	 */
	public ImageView imageDisplay = null;
	/**
	 * This text view displays a label for the retrieved thumbnails.
	 */
	public TextView retrievingLabel = null;
	/**
	 * This number is the total number of files to download.
	 */
	public int downloadCount;
	/**
	 * This boolean is if the download has been cancelled.
	 */
	public volatile boolean downloadCancelled = false;
	/**
	 * This ArrayList contains the files to download.
	 */
	public ArrayList filesToDownload = null;
	/**
	 * This receiver watches the Wi-Fi connection.
	 */
	public WifiReceiver wifiReceiver = null;
	/**
	 * This BackgroundLoadTask downloads files on a background thread.
	 */
	public BackgroundLoadTask downloadTask = null;
	/**
	 * This ProgressDialog displays the progress for the downloads.
	 */
	public ProgressDialog progressDialog = null;
	/**
	 * This int identifies whether to download Slides or Posters. 1 = Slides, 2 = Posters.
	 */
	public int downloadOption = 1;

	@Override
	public final void setupViews() {
		imageViewBinder = new HeaderBannerBuilder(loadAppInfo(), getAppDataHelper(), imageLoaderHelper, loadAnalyticsTracker()).build("Default");
	}

	/**
	 * This method builds the message shown when the download is finished.
	 * 
	 * @return	String which is the completion message.
	 */
	public final String getCompletionMessage() {
		final String option;
		if (downloadOption == 2) {
			option = "posters";
		} else {
			option = "slides";
		}
		return TextUtil.concat("All ",option," have been downloaded.");
	}

	@Override
	public final void onBackPressed() {
		ImageLoader.getInstance().stop();
		ImageLoader.getInstance().clearMemoryCache();
		super.onBackPressed();
		// The flag is volatile so the background download thread sees the cancel promptly.
		downloadCancelled = true;
	}

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		setContentView(R.layout.image_downloader);

		imageDisplay  = (ImageView)findViewById(R.id.image_display);
		retrievingLabel = (TextView)findViewById(R.id.retrieving_thumbnails);
	
		downloadOption = getIntent().getIntExtra("downloadOption", 1);
		
		if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {			
			Display display = getWindowManager().getDefaultDisplay();
			Point size = new Point();
			display.getSize(size);
			// In landscape the content is narrowed to 60% of the screen width, for example 1280
			// pixels gives 768.
			int contentWidth = (int) (size.x * 0.60);
			
			ViewUtils.setWidth(contentWidth, findViewById(R.id.image_downloader_content));
		}
	}

	@Override
	public final void onDestroy() {
		super.onDestroy();
		downloadCancelled = true;
	}

	@Override
	public final void onPause() {
		super.onPause();
	     if (progressDialog != null && progressDialog.isShowing()) {
	         progressDialog.dismiss();
	     }
	    
		// Unregistering a receiver that is not registered throws IllegalArgumentException, which
		// is expected after an earlier pause.
		try {
	    	if (wifiReceiver != null) {
	    		unregisterReceiver(wifiReceiver);
	    	}
		} catch (IllegalArgumentException e) {
			// Was already unregistered
		}
	}

	@Override
	public final void onResume() {
		super.onResume();

		// A task is started only if none has run yet or the last one was cancelled.
		final boolean startTask = downloadTask == null || downloadCancelled || downloadTask.isCancelled();
		// Resuming clears a cancel from a previous pause so the new task can run.
		downloadCancelled = false;
		// With Wi-Fi only set, the screen closes unless Wi-Fi is connected, and a receiver watches
		// for the connection dropping during download.
		if (getSettingsInfo().isWifiOnly()) {

			if (!AccessChecker.isWifiConnected(this)) {
				Toast.makeText(this, "Cannot download if wifi is not connected.", Toast.LENGTH_LONG).show();
				finish();
				return;
			}

	        wifiReceiver = new WifiReceiver(ImageDownloaderActivity.this, 4);
	
	        IntentFilter filter = new IntentFilter();
	        filter.addAction(WifiManager.SUPPLICANT_CONNECTION_CHANGE_ACTION);
	        registerReceiver(wifiReceiver, filter);
		} else {
			// Without the Wi-Fi only setting, any connection is enough; with none, image loading
			// stops and a message is shown before closing.
			if (!g_2.u(EventScribeApplication.instance.getApplicationContext())) {

				ImageLoader.getInstance().stop();
				ImageLoader.getInstance().clearMemoryCache();

				l_2.y(ImageDownloaderActivity.this,
									getString(R.string.no_internet_connection),
									getString(R.string.no_wifi_cellular));

				finish();
				
				return;
			}
		}

		// A running task is kept across resumes; the task holds the activity only weakly so a finished
		// activity can still be collected.
		if (startTask) {
			BackgroundLoadTask task = new BackgroundLoadTask(1);
			task.activityRef = new WeakReference<>(this);
			downloadTask = task;
			task.execute(new Void[]{});
		} else if (progressDialog != null) {
			progressDialog.show();
		}
	}

	@Override
	public final void onStop() {
		super.onStop();
		ImageLoader.getInstance().stop();
		ImageLoader.getInstance().clearMemoryCache();
		// Stopping the loader ends the running downloads, so the next resume starts a new task.
		downloadTask = null;
	}

	/**
	 * This method generates a collection of image URLs that need to be downloaded.
	 * It does not download images.
	 * 
	 * @param activity		the calling ImageDownloaderActivity.
	 * @param downloadOption	int that identifies whether to download Slides or Posters. 1 = Slides, 2 = Posters.
	 * 
	 * @return	ArrayList<String> that is a list of URLs for files to be downloaded.
	 * 
	 * @throws SQLException
	 */
	public static ArrayList<String> collectMissingFileUrls(final ImageDownloaderActivity activity, final int downloadOption) throws SQLException {
		final HashMap<String, Object> hm = new HashMap<String, Object>();
		hm.put("appClientID", EventScribeApplication.getAccountDetails().getAppClientID());
		hm.put("appEventID", EventScribeApplication.getAccountDetails().getAppEventID());

		ArrayList<String> filesToDownload = new ArrayList<String>();

		if (downloadOption == 1) {
		// Presentation Slides
			final Context context = activity.getApplicationContext();
			final Conference conference = activity.getConference();

			Dao<PresentationData, Integer> dao;
			dao = EventDatabaseHelper.getInstance(context).daoFor(PresentationData.class);
			
			activity.configInfo = EventScribeApplication.getConfigInfo();
			// Slide format "3" stores slides per speaker; each speaker's slides are counted from 0
			// to the count inclusive, so a count of 5 gives 6 files.
			if (activity.configInfo.getSlideFmt().equals("3")) {
				int slideCount;
				QueryBuilder<PresentationData, Integer> qb = dao.queryBuilder();
				String trackFilter = null;
				// The map holds only the client and event IDs here, so no track filter is ever
				// taken from it.
				if (hm.remove("isMultiField")!=null) {
					trackFilter = (String) hm.remove("trackName");
				}
				Where<PresentationData, Integer> where = PresentationRepository.applyFilters(qb, null, hm);
				if (trackFilter != null) {
					where.and().like("trackName", "%"+trackFilter+"%");
				}

				List<PresentationData> sessionPresentations = dao.query(qb.prepare());
				PresentationList presentations = new PresentationList(sessionPresentations, conference);	
				File tempFile;
				
				for (Presentation presentation : presentations) {
					if (presentation.getPresentationData().getSlideSpeakerData() != null) {
						for(SlideSpeakerData ssd : presentation.getPresentationData().getSlideSpeakerData()) {
							if (ssd.getSlideCount() > 0) {
								slideCount = ssd.getSlideCount();
								for (int i = 0; i <= slideCount; i++) {
									String slideName = presentation.getFilenameURL(ValueUtils.concatIntString(i, ""), false, ssd.getId());
									tempFile = FileUtils.getCachedFile(slideName);
									// Only files with no cached copy are queued, so a rerun
									// downloads just what is still missing.
									if (tempFile == null || !tempFile.exists()) {
										filesToDownload.add(slideName);
									}
								}
							}

						}
					}
				}
			} else {
				QueryBuilder<PresentationData, Integer> qb = dao.queryBuilder();
				// Other formats skip presentations whose slide count is "0" or empty, and number
				// slides from 1 to the count.
				PresentationRepository.applyFilters(qb, null, hm).and().ne("presentationSlidesCount", "0").and().ne("presentationSlidesCount" , "");
				
				List<PresentationData> sessionPresentations = dao.query(qb.prepare());
				PresentationList presentations = new PresentationList(sessionPresentations, conference);	
				File tempFile;
				
				for (Presentation presentation : presentations) {
					int slideCount = presentation.getSlidesCount(false);
					for (int i = 1; i <= slideCount; i++) {
						String slideName = presentation.getFilenameURL(i+"", false);	
						tempFile = FileUtils.getCachedFile(slideName);
						if (tempFile == null || !tempFile.exists()) {
							filesToDownload.add(slideName);
						}
					}
				}
			}
		} else {
		// Posters

			BaseStore posterDAO = new DatabaseHelper(activity.getApplicationContext(), 11);
			PresentationFilter pf = new PresentationFilter();
			// Posters are filtered by event only and limited to those marked as existing.
			pf.putParam("appEventID", EventScribeApplication.getAccountDetails().getAppEventID());
			pf.putParam("posterExists", "1");
			List<PosterData> posters = posterDAO.v(pf);
			
			String filenameURL;
			File tempFile;
			
			for(PosterData poster : posters) {
				// The poster URL uses the account's chosen poster quality, so changing quality
				// gives different URLs and may queue new downloads.
				filenameURL = poster.getFilenameURL(EventScribeApplication.getAccountDetails(), activity.getSettingsInfo(), null, EventScribeApplication.getAccountDetails().getPosterQuality(), false);
				tempFile = FileUtils.getCachedFile(filenameURL);
				if (tempFile == null || !tempFile.exists()) {
					filesToDownload.add(filenameURL);
				}
			}
		}
		return filesToDownload;
	}

	/**
	 * This method stops downloading resources and finishes this Activity.
	 * 
	 * @param view
	 */
	public void stopDownloading(View view) {
		finish();
	}
}
