/*
 * Background job with two modes chosen by a type fixed at construction. Type 0 starts a background
 * event download through AppNavigator once thirty minutes have passed since the last download. Any
 * other type starts the McLippertChecker service every five minutes, but only while the config
 * returns a non-empty value from getINetKa.
 */
package com.velnevio.mydefaultpname.background;

import android.content.Intent;

import com.bumptech.glide.StringUtils;
import com.velnevio.mydefaultpname.service.McLippertChecker;

import app.navigation.AppNavigator;
import androidx.core.content.ContextCompat;

public final class ServiceStartTask implements BackgroundJobListener
{
	public final BackgroundLog backgroundLog;
	
	public final BackgroundSyncContext syncContext;
	
	public final int type;
	
	public ServiceStartTask(BackgroundSyncContext backgroundSyncContext, BackgroundLog logger, int typeOfTask) {
		
		backgroundLog = logger;
		syncContext = backgroundSyncContext;
		type = typeOfTask;
	}

	@Override
    public final boolean shouldRun() {
	
        switch ( type )
        {
            case 0:
            {
                long millis = backgroundLog.getLastDownloadedTimestamp();
                final long thirtyMinutes = BackgroundSyncContext.thirtyMinuteInterval;
                return BackgroundSyncContext.isIntervalElapsed(millis, thirtyMinutes);
            }
            default:
            {
                final String iNetKey = syncContext.configInfo.getINetKa();
                boolean hasKey = StringUtils.isSet(iNetKey);
                // The && short-circuits: with no key set, the timestamp is never read and the task
                // never runs, however much time has passed.
                return hasKey && BackgroundSyncContext.isIntervalElapsed(
                        backgroundLog.getLastDownloadedTimestamp(),
                        BackgroundSyncContext.fiveMinuteInterval);
            }
        }
		
	}

	@Override
    public final void run() {
		
        switch ( type )
        {
            case 0:
            {
                BackgroundSyncContext syncCtx = syncContext;
                // This branch starts no service itself; AppNavigator receives the context and the
                // app event id.
                AppNavigator.downloadEventInBackground(syncCtx.context,
                        syncCtx.configInfo.getAppEventID());
                break;
            }
            default:
            {
                // No event id or other extras are attached, unlike the other sync tasks.
                Intent intent = new Intent( syncContext.context, McLippertChecker.class );
                ContextCompat.startForegroundService( syncContext.context, intent );
                break;
            }
        }
	
	}

}
