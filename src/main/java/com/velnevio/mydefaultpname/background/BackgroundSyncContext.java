/*
 * Holds the context, config and database helper that the background sync tasks share, plus fixed
 * interval lengths in milliseconds. It also has two static helpers: one builds a download intent
 * tagged with an event id and a download type, and the other decides whether a timer has run out
 * since a timestamp.
 */
package com.velnevio.mydefaultpname.background;

import android.content.Context;
import android.content.Intent;

import app.menu.DatabaseHelper;
import intents.IntentFactory;
import com.velnevio.mydefaultpname.config.ConfigInfo;

import java.util.concurrent.TimeUnit;

public final class BackgroundSyncContext
{

	public static final long thirtyMinuteInterval;
	public static final long fiveMinuteInterval;

    static
    {
        thirtyMinuteInterval = TimeUnit.MINUTES.toMillis( 30 );
        fiveMinuteInterval = TimeUnit.MINUTES.toMillis( 5 );
    }

    public static final long hourInterval =
            TimeUnit.MINUTES.toMillis(60);
	
	public Context context;
	public ConfigInfo configInfo;
    public DatabaseHelper scheduler;

	// Static Utils
	
	public static Intent createDownloadIntent(Context ctx, Class<?> downloaderService,
            String appEventID, int downloadTypeExtra) {
		
		// IntentFactory attaches the event id under "eventId"; the download type is added as a
		// second extra.
		Intent intent = IntentFactory.newIntent(ctx, downloaderService, "eventId", appEventID);
		intent.putExtra("downloadTypeExtra", downloadTypeExtra);
		
		return intent;
	}

	public static boolean isIntervalElapsed( long lastDownloaded, long currentTimerInMillis)
    {

		long now = System.currentTimeMillis();		
		// Strict comparison: a timestamp of 0 gives a huge difference and returns true, while a
		// timestamp in the future gives a negative one and returns false.
		return ((now - lastDownloaded) > currentTimerInMillis);
	
	}
}
