/*
 * Sets up process-wide state: it owns the static caches of the current account, config, app,
 * container and settings records, and creates them on first use. Each getter loads its record from
 * the database with double-checked locking on the class lock, keyed by the client and event IDs
 * that g_2.r returns for "loadedClientID" and "loadedEventID". clearCachedInfo drops them all, so
 * the next getter call reloads. onCreate publishes the instance the loaders need, stores the
 * Dagger-built HTTP client, registers the activity tracker, creates the notification channel, and
 * queues the country/states download.
 */
package com.velnevio.mydefaultpname;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;
import android.support.v4.media.session.g_2;

import androidx.media3.common.BaseStore;
import androidx.work.ExistingWorkPolicy;
import androidx.work.OneTimeWorkRequest;

import com.velnevio.avacme.R;
import com.velnevio.mydefaultpname.account.AccountDetails;
import com.velnevio.mydefaultpname.apps.AppInfo;
import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.config.ConfigInfo;
import com.velnevio.mydefaultpname.container.ContainerInfo;
import com.velnevio.mydefaultpname.janus.CountyStatesDownloadWorkService;
import com.velnevio.mydefaultpname.presentations.PresentationFilter;
import com.velnevio.mydefaultpname.settings.SettingsInfo;

import dagger.android.support.DaggerApplication;

import injection.BannerInjector;

import modules.AppModule;


import app.availability.ActivityTracker;

import app.di2.ApplicationComponent;

import androidx.work.WorkManager;

import okhttp3.OkHttpClient;

import app.webview2.AccountUpdaterWorkRequestBuilder;

import org.greenrobot.eventbus.EventBus;

import app.menu.DatabaseHelper;

import access.AccessChecker;

/**
 * WorkManager starts on demand from this application's configuration: no startup provider is
 * declared for it, since the host may create providers only after onCreate.
 */
public class EventScribeApplication extends DaggerApplication implements androidx.work.Configuration.Provider {

	/**
	 * volatile lets the unsynchronized first null check in each getter see a fully assigned
	 * reference published by another thread.
	 */
	public static volatile ConfigInfo configInfo;
	public static volatile AppInfo appInfo;
	public static volatile ContainerInfo containerInfo;
	public static volatile AccountDetails accountDetails;
	public static volatile SettingsInfo settingsInfo;
	public static volatile String cachedEventId;
	public static volatile String cachedClientId;

	public ActivityTracker appEventListener;

	/**
	 * Only the references are dropped. Each getter reloads on its next call, using whatever IDs
	 * g_2.r returns at that time.
	 */
	public static void clearCachedInfo() {
		accountDetails = null;
		configInfo = null;
		appInfo = null;
		containerInfo = null;
		settingsInfo = null;
		cachedEventId = null;
		cachedClientId = null;
	}

	public static OkHttpClient sharedHttpClient;

	public static OkHttpClient httpClient;

	public static EventScribeApplication instance;

	/** The application context, set in onCreate. */
	public static Context appContext;

	/** The Stream chat token of the connected user, kept by ChatHelper.initializeChat. */
	private static String chatToken;

	public static String getChatToken() {
		return chatToken;
	}

	public static void setChatToken(String token) {
		chatToken = token;
	}

	public static EventScribeApplication getInstance() {
		return instance;
	}

	public static Conference getConference() {

		// A new Conference is built on every call, and it may trigger up to four lazy loads
		// through the getters.
		Conference conference = new Conference(EventScribeApplication.getAccountDetails(), EventScribeApplication.getConfigInfo(), EventScribeApplication.getAppInfo(), EventScribeApplication.getSettingsInfo());

		return conference;
	}

	public static SettingsInfo getSettingsInfo() {

		// The second null check inside the lock stops two threads from both loading after passing
		// the first check together.
		if (settingsInfo == null) {
			synchronized (EventScribeApplication.class) {
				if (settingsInfo == null) {
					settingsInfo = AccessChecker.loadSettingsInfo(instance);
				}
			}
		}
		return settingsInfo;
	}

	public static ConfigInfo getConfigInfo() {

		if (configInfo == null) {
			synchronized (EventScribeApplication.class) {
				if (configInfo == null) {
                    // The loaders use instance, which onCreate sets, so these getters depend on
                    // onCreate having run.
                    BaseStore confDAO = new DatabaseHelper(instance, 7);
					PresentationFilter hm = new PresentationFilter();
					hm.putParam("appClientID",g_2.r("loadedClientID"));
					hm.putParam("appEventID", g_2.r("loadedEventID"));
					// If the query returns null, the cache stays null and the next call queries
					// again.
					configInfo = (ConfigInfo)confDAO.i(hm);
				}
			}
		}
		return configInfo;
	}

	public static ContainerInfo getContainerInfo() {

		if (containerInfo == null) {
			synchronized (EventScribeApplication.class) {
				if (containerInfo == null) {
					BaseStore containerDAO = new DatabaseHelper(instance, 8);
					// An empty filter is passed here, unlike the other loaders, which filter by
					// client and event.
					containerInfo = (ContainerInfo)containerDAO.i(new PresentationFilter());
				}
			}
		}
		return containerInfo;
	}

	public static AppInfo getAppInfo() {

		if (appInfo == null) {
			synchronized (EventScribeApplication.class) {
				if (appInfo == null) {
					BaseStore appDAO = new DatabaseHelper(instance, 26);
					PresentationFilter hm = new PresentationFilter();
					// This loader uses the keys "clientID" and "eventID", not the
					// "appClientID"/"appEventID" used by the config and account loaders.
					hm.putParam("clientID", g_2.r("loadedClientID"));
					hm.putParam("eventID", g_2.r("loadedEventID"));
					appInfo = (AppInfo)appDAO.i(hm);
				}
			}
		}
		return appInfo;
	}

	public static AccountDetails getAccountDetails() {

		if (accountDetails == null) {
			synchronized (EventScribeApplication.class) {
				if (accountDetails == null) {
					BaseStore accountDetailsDAO = new DatabaseHelper(instance, 5);
					PresentationFilter hm = new PresentationFilter();
					hm.putParam("appClientID",g_2.r("loadedClientID"));
					hm.putParam("appEventID", g_2.r("loadedEventID"));
					accountDetails = (AccountDetails)accountDetailsDAO.i(hm);
				}
			}
		}
		return accountDetails;
	}

	public static void setAccountDetails(AccountDetails accountDetails) {

		// Taking the same lock as getAccountDetails keeps this assignment from landing between a
		// loader's null check and its own assignment.
		synchronized (EventScribeApplication.class) {
			EventScribeApplication.accountDetails = accountDetails;
		}
	}

	@Override
	public final void attachBaseContext(Context base) {
		super.attachBaseContext(base);
	}

	@Override
	public final ApplicationComponent applicationInjector() {
		ApplicationComponent component = new ApplicationComponent(new AppModule(), new BannerInjector(29), this);
		dagger.android.DaggerApplication_MembersInjector.injectAndroidInjector(this, component.createActivityInjector());
		// httpClient is filled during injection, and onCreate copies it after super.onCreate,
		// where DaggerApplication performs that injection.
		httpClient = (OkHttpClient) component.okHttpClientProvider.get();
		return component;
	}

	@Override
	public final void onCreate() {
		super.onCreate();
		instance = this;
		appContext = getApplicationContext();
		sharedHttpClient = httpClient;
		appEventListener = new ActivityTracker();

		// The same tracker receives EventBus events and activity lifecycle callbacks.
		EventBus.getDefault().register(appEventListener);

		registerActivityLifecycleCallbacks(appEventListener);

		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			// Create channel to show notifications.
			String channelId  = getString(R.string.channel_name);
			String channelName = getString(R.string.channel_description);
			// Channels exist only from API 26. The channel_name string is both the channel id and
			// its visible name, and GcmIntentService posts to this same id.
			NotificationChannel notificationChannel = new NotificationChannel(channelId, channelId, NotificationManager.IMPORTANCE_HIGH);
			notificationChannel.setDescription(channelName);
			notificationChannel.enableLights(true);
			notificationChannel.enableVibration(true);
			notificationChannel.setShowBadge(true);
			NotificationManager notificationManager =
					(NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
			notificationManager.createNotificationChannel(notificationChannel);
		}
		
		OneTimeWorkRequest countryStatesDownloader = new AccountUpdaterWorkRequestBuilder(CountyStatesDownloadWorkService.class).build();
		// REPLACE means each app start cancels any pending or running "CountryStatesWork" and
		// enqueues a fresh request.
		WorkManager.getInstance(this).enqueueUniqueWork("CountryStatesWork", ExistingWorkPolicy.REPLACE, countryStatesDownloader);
	}
	
	@Override
	public androidx.work.Configuration getWorkManagerConfiguration() {
		// The default configuration is returned; WorkManager builds from it on its first
		// getInstance call in onCreate.
		return new androidx.work.Configuration.Builder().build();
	}

	@Override
	public final void onTerminate() {
		super.onTerminate();
	}
}
