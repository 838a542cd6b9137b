/*
 * Background job whose integer type, fixed at construction, picks one of two services: type 0
 * starts the attendee download service, and any other value starts the analytics service.
 * shouldRun reads the log's last download timestamp and compares it through
 * BackgroundSyncContext.isIntervalElapsed with an update timer from the config (key 5 for type 0,
 * key 1 otherwise). run starts the matching service with the app event id. Both methods branch on
 * the same type.
 */
package com.velnevio.mydefaultpname.background;

import android.content.Intent;

import com.velnevio.mydefaultpname.attendees.AttendeeDownloaderService;
import com.velnevio.mydefaultpname.service.Analytics;

import androidx.core.content.ContextCompat;

public final class AttendeeOrAnalyticsTask implements BackgroundJobListener
{
	
	/**
	 * No range check: any value other than 0, negative ones included, takes the analytics branch
	 * in both methods.
	 */
	public final int type;
	
	public final BackgroundLog backgroundLog;
	public final BackgroundSyncContext syncContext;
	
	public AttendeeOrAnalyticsTask(BackgroundSyncContext backgroundSyncContext, BackgroundLog logger, int typeOfTask) {
		
		type = typeOfTask;
		backgroundLog = logger;
		syncContext = backgroundSyncContext;
	}

	@Override
    public final boolean shouldRun()
	{
	    switch ( type )
        {
            case 0:
            {
                long millis = backgroundLog.getLastDownloadedTimestamp();
                long updateTimer = syncContext.configInfo.getUpdateTimer(5);
                // True only when strictly more than the timer has passed since the last download;
                // with a timer of 600,000 ms, a download 600,000 ms ago still returns false.
                return BackgroundSyncContext.isIntervalElapsed(millis, updateTimer);
            }
            default:
            {
                long millis = backgroundLog.getLastDownloadedTimestamp();
                final long updateTiming = syncContext.configInfo.getUpdateTimer(1);
                return BackgroundSyncContext.isIntervalElapsed(millis, updateTiming);
            }
        }
	}
	
	@Override
    public final void run()
	{
        switch ( type )
        {
            case 0:
            {
                BackgroundSyncContext syncCtx = syncContext;
                // Built through the shared helper, so the event id travels under the same
                // "eventId" key as in the other sync tasks.
                Intent downloadIntent = BackgroundSyncContext.createDownloadIntent(syncCtx.context,
                        AttendeeDownloaderService.class, syncCtx.configInfo.getAppEventID(),
                        4);
                ContextCompat.startForegroundService(syncCtx.context, downloadIntent);
                break;
            }
            default:
            {
                BackgroundSyncContext syncCtx = syncContext;
                String appEventID = syncCtx.configInfo.getAppEventID();
                int notificationId = Analytics.notificationId;
                Intent intent = new Intent(syncCtx.context, Analytics.class);
                // Analytics gets the event id under the "eventId" key that createDownloadIntent
                // also uses.
                intent.putExtra("eventId", appEventID);
                // On Android 8.0 and later a service started this way must call startForeground
                // soon after it starts, or the system stops it.
                ContextCompat.startForegroundService(syncCtx.context, intent);
                break;
            }
        }

	}

}
