/*
 * Background job whose integer type, fixed at construction, picks what it downloads: type 0 starts
 * the config downloader, and any other value starts the booth downloader. Type 0 waits for the
 * config's update timer with key 1, while booth sync waits a fixed hour. run builds each intent
 * with BackgroundSyncContext.createDownloadIntent and starts the service in the foreground.
 */
package com.velnevio.mydefaultpname.background;

import android.content.Intent;

import com.velnevio.mydefaultpname.booths.BoothDownloaderService;
import com.velnevio.mydefaultpname.config.ConfigDownloaderService;

import androidx.core.content.ContextCompat;

public final class ConfigOrBoothSyncTask implements BackgroundJobListener
{
	/**
	 * 0 selects config download and every other value selects booth download, both in shouldRun
	 * and in run.
	 */
	public final int taskType;
	public final BackgroundLog backgroundLog;
	
	public final BackgroundSyncContext syncContext;
	
	public ConfigOrBoothSyncTask(BackgroundSyncContext backgroundSyncContext, BackgroundLog logger, int type) {
		
		taskType = type;
		backgroundLog = logger;
		syncContext = backgroundSyncContext;
	}

	@Override
    public final boolean shouldRun()
	{
        switch ( taskType )
        {
            case 0:
            {
                long millis = backgroundLog.getLastDownloadedTimestamp();
                long updateTimer = syncContext.configInfo.getUpdateTimer(1);
                return BackgroundSyncContext.isIntervalElapsed(millis, updateTimer);
            }
            default:
            {
            long millis = backgroundLog.getLastDownloadedTimestamp();
            // Booth sync ignores the config timers and uses 3,600,000 ms: a last download exactly
            // that long ago returns false, and one millisecond later returns true.
            return BackgroundSyncContext.isIntervalElapsed(millis, BackgroundSyncContext.hourInterval);
            }
        }
	}
	
	@Override
    public final void run()
	{
        switch ( taskType )
        {
            case 0:
            {
                BackgroundSyncContext syncCtx = syncContext;
            // Each branch passes its own downloadTypeExtra, 8 here and 21 for booths, along with
            // the app event id.
            Intent downloadIntent = BackgroundSyncContext.createDownloadIntent(syncCtx.context,
                    ConfigDownloaderService.class, syncCtx.configInfo.getAppEventID(),
                    8);
            // A service started with startForegroundService must go to the foreground itself
            // shortly after it starts.
            ContextCompat.startForegroundService(syncCtx.context, downloadIntent);
                break;
            }
            default:
            {
                BackgroundSyncContext syncCtx = syncContext;
            Intent downloadIntent = BackgroundSyncContext.createDownloadIntent(syncCtx.context,
                    BoothDownloaderService.class, syncCtx.configInfo.getAppEventID(),
                    21);
            ContextCompat.startForegroundService(syncCtx.context, downloadIntent);
                break;
            }
        }
	}

}
