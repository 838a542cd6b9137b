/*
 * Runs a WorkManager coroutine worker that goes foreground with an ongoing notification. Then,
 * when g_2.u on the application context returns true, it builds a SettingsProgressHandler around a
 * MultiRoleDelegate and a DatabaseHelper and calls execute on it. The whole body runs on the IO
 * dispatcher. Any exception is routed to ExecutorHolder.handleError and reported as
 * Result.failure; otherwise the work reports success, including when the condition is false and
 * nothing is executed.
 */
package com.velnevio.mydefaultpname.janus

import android.content.Context
import android.content.pm.ServiceInfo
import android.os.Build
import androidx.core.app.NotificationCompat
import androidx.work.CoroutineWorker
import androidx.work.ForegroundInfo
import androidx.work.WorkerParameters
import com.velnevio.avacme.R
import app.checkin2.MultiRoleDelegate
import app.menu.DatabaseHelper
import app.pool.ExecutorHolder
import java.util.Random
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.withContext

class CountyStatesDownloadWorkService(
    context: Context,
    workerParams: WorkerParameters
) : CoroutineWorker(context, workerParams) {
    override suspend fun doWork() = coroutineScope {
        withContext(Dispatchers.IO){
            try {
                val builder = NotificationCompat.Builder(applicationContext, "default").apply {
                    setSmallIcon(R.mipmap.icon)
                    setContentTitle("CountyStatesDownloadWorkService")
                    setCategory(NotificationCompat.CATEGORY_SERVICE)
                    setOngoing(true)
                }
                val notification = builder.build()
                // Android 14 and newer require a foreground service type, hence the data-sync type
                // there and type 0 below it; each run picks a random notification id.
                val foregroundInfo = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                    ForegroundInfo(
                        Random().nextInt(),
                        notification,
                        ServiceInfo.FOREGROUND_SERVICE_TYPE_DATA_SYNC
                    )
                } else {
                    ForegroundInfo(Random().nextInt(), notification, 0)
                }
                setForeground(foregroundInfo)
                // Download the county/state data.
                if (android.support.v4.media.session.g_2.u(applicationContext)) {
                    val webHandler = SettingsProgressHandler( MultiRoleDelegate(DatabaseHelper(
                            applicationContext,
                            19
                        ),
                            12
                        ),
                            0)
                    webHandler.execute()
                }
                // Success does not depend on anything execute produces; only a thrown exception
                // changes the result.
                Result.success()
            } catch (e: Exception) {
                ExecutorHolder.handleError()
                Result.failure()
            }
        }
    }
}
