/*
 * Runs the body of the container worker on the IO dispatcher. It first promotes the work to the
 * foreground with an ongoing notification, then reads the event id from the input data and sets
 * image-loading state on the service. Next it may download container info, and it reads the
 * container info and the Janus app data back through DatabaseHelper. Only when container info is
 * found does it record a start time, call loadContainer and then call postLoadResult. Any
 * exception ends in ExecutorHolder.handleError and Result.failure, while a missing event id or
 * missing container info ends in Result.success.
 */
package com.velnevio.mydefaultpname.container

import access.AccessChecker
import app.network.DownloadManager
import android.content.pm.ServiceInfo
import android.os.Build
import android.os.Handler
import android.os.Looper
import androidx.core.app.NotificationCompat
import androidx.work.ForegroundInfo
import androidx.work.ListenableWorker.Result
import com.velnevio.avacme.R
import com.velnevio.mydefaultpname.EventScribeApplication
import com.velnevio.mydefaultpname.janus.apps.JanusAppData
import com.velnevio.mydefaultpname.presentations.PresentationFilter
import com.nostra13.universalimageloader.core.DisplayImageOptions
import app.model.LabelHolder
import app.pool.ExecutorHolder
import app.menu.DatabaseHelper
import app.cache.ImageCache
import app.imageloader.ImageLoaderFactory
import java.util.Random
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun ContainerWorkService.doWorkBody(
): Result = withContext(Dispatchers.IO) {
    try {
        val builder = NotificationCompat.Builder(applicationContext, "default").apply {
            setSmallIcon(R.mipmap.icon)
            setContentTitle("ContainerWorkService")
            setCategory(NotificationCompat.CATEGORY_SERVICE)
            setOngoing(true)
        }
        val notification = builder.build()
        // From Android 14 on, a foreground service must declare a type, so the data-sync type is
        // passed there and older versions get type 0. The notification id is a fresh random int on
        // each run.
        val foregroundInfo = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            ForegroundInfo(
                Random().nextInt(),
                notification,
                ServiceInfo.FOREGROUND_SERVICE_TYPE_DATA_SYNC
            )
        } else {
            ForegroundInfo(Random().nextInt(), notification, 0)
        }
        // setForeground is called before the input is checked, so even a run that exits at the
        // next line has gone foreground first.
        setForeground(foregroundInfo)

        println("@@@ inside doWork")
        // A missing event id counts as success, so WorkManager does not retry this work.
        if(inputData.getString("containerEventIdExtra") == null){ return@withContext Result.success() }
        val cache = DisplayImageOptions.Builder().apply{
            considerExifParams(true)
            cacheOnDisk(true)
            handler(Handler(Looper.getMainLooper()))
        }
        imageOptions = ImageCache().apply { options = cache.build() }
        imageDownloader = ImageLoaderFactory.create(0)
        janusEventId = inputData.getString("containerEventIdExtra")

        // Download the container info unless it is already loaded.
        if (android.support.v4.media.session.g_2.u(applicationContext)) {
            if (EventScribeApplication.containerInfo == null) {
                val handler = ContainerXmlHandler(EventScribeApplication.instance, janusEventId)
                val myURL = "https://www.service.example/app/containers/ContainerInfo2019-01.asp?ContainerID="+janusEventId+"&h="+ AccessChecker.getHash()+"&source=android"
                DownloadManager.instance.forUrl(myURL).fetchAndParse(myURL,handler,null)
            }
        }

        // Load the container info and the Janus app data from the database.
        val dbfc = PresentationFilter()
        // The !! relies on the earlier return when the same input key was null.
        dbfc.putParam("containerEventId", janusEventId!!)
        val loadedInfo = DatabaseHelper(applicationContext,8).i(dbfc) as ContainerInfo?

        val filter = PresentationFilter()
        filter.putParam("appEventID", janusEventId)
        janusAppData = DatabaseHelper(applicationContext, 2).i(filter) as JanusAppData?
        if (loadedInfo == null){
            // The user-facing message names the event from janusAppData when that row exists and
            // falls back to the raw event id otherwise.
            val msg:String = if (janusAppData != null) janusAppData!!.event else janusEventId!!
            org.greenrobot.eventbus.EventBus.getDefault().post(LabelHolder(EventScribeApplication.instance.getString(R.string.janus_no_internet_for_event, msg)))
            return@withContext Result.success()
        }
        containerInfo = loadedInfo

        // startTime is set just before loadContainer runs, after the download and the database
        // reads.
        startTime = System.currentTimeMillis()
        loadContainer()
        postLoadResult()
        Result.success()
    } catch (e : Exception) {
        ExecutorHolder.handleError()
        println("@@@ error exception in containerworkservice: $e")
        Result.failure()
    }
}
