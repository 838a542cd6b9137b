/*
 * A WorkManager coroutine worker that runs event background syncs on the IO dispatcher as a
 * foreground task with an ongoing notification. It finds the event's ConfigInfo using the
 * "eventIdExtra" input, then loads the stored BackgroundLog rows for that event. On a first run,
 * when no rows exist, it only seeds one log per service type. On later runs it wraps each log in a
 * BackgroundJobListener via e_2 and runs the ones whose shouldRun returns true. Any exception ends
 * the work as failure, after a call to ExecutorHolder.resume().
 */
package com.velnevio.mydefaultpname.background

import android.app.Notification
import android.content.Context
import android.os.Build
import androidx.core.app.NotificationCompat
import androidx.work.CoroutineWorker
import androidx.work.ForegroundInfo
import androidx.work.WorkerParameters
import com.velnevio.avacme.R
import com.velnevio.mydefaultpname.config.ConfigInfo
import com.velnevio.mydefaultpname.presentations.PresentationFilter
import com.velnevio.mydefaultpname.reporting.ReportingException
import app.menu.DatabaseHelper
import app.pool.ExecutorHolder
import app.services.MultiRoleHandler
import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper
import app.webview2.FailInfo
import app.webview2.TaggedHolder
import java.util.Random
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.withContext

class BackgroundServiceWorkManager(
    context: Context,
    workerParams: WorkerParameters
) : CoroutineWorker(context, workerParams) {
    /**
     * Success is returned even when no ConfigInfo matches the event id; failure comes only from an
     * exception caught below.
     */
    override suspend fun doWork(): Result {
        return coroutineScope {
            withContext(Dispatchers.IO) {
                try {
                    // Set up a notification to run as foreground service.
                    val notificationContext = applicationContext
                    // The notification title is the worker's own simple class name,
                    // "BackgroundServiceWorkManager".
                    val title = this@BackgroundServiceWorkManager.javaClass.simpleName
                    val notification: Notification = NotificationCompat.Builder(notificationContext, "default")
                        .setSmallIcon(R.mipmap.icon)
                        .setContentTitle(title)
                        .setCategory("service")
                        .setOngoing(true)
                        .build()
                    // From API 34 on the foreground service type is passed (1 = data sync)
                    val foregroundInfo = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                        // Each run draws the notification id from a fresh Random, so ids differ
                        // between runs except by chance.
                        ForegroundInfo(Random().nextInt(), notification, 1)
                    } else {
                        ForegroundInfo(Random().nextInt(), notification, 0)
                    }
                    // This is called before any database or sync work, so the worker is already in
                    // the foreground when the long-running part starts.
                    setForeground(foregroundInfo)

                    // Grab configInfo to pull eventID, run background service logs
                    val database = DatabaseHelper(applicationContext, 7)
                    // The same filter, keyed only on appEventID, is passed to both the config
                    // query and the log query, so logs are selected by event id alone. If the
                    // input extra is absent, getString yields null and the filter carries null.
                    val classMap = PresentationFilter()
                    classMap.putParam("appEventID", inputData.getString("eventIdExtra"))
                    // A null result means no config exists for this event: every sync step is
                    // skipped and the work still succeeds.
                    val configInfo: ConfigInfo? = database.queryFirst(classMap) as ConfigInfo?
                    if (null != configInfo) {
                        // A second helper works on BackgroundLog. Its dao is cleared and then
                        // replaced with OrmLite's DAO for that class, so the later findAll and
                        // create calls act on the log table.
                        val helper = DatabaseHelper(applicationContext, 6)
                        helper.dao = null
                        helper.dao = (helper.databaseHelper as OrmLiteSqliteOpenHelper).getDao(BackgroundLog::class.java)
                        val logs: List<BackgroundLog> = helper.findAll(classMap) as List<BackgroundLog>
                        // On the seeding pass the new logs are not run, so the first sync of each
                        // service happens on the next worker run.
                        if (logs.size == 0) {
                            // There are no logs yet, create the default ones.
                            addDefaultLogs(this@BackgroundServiceWorkManager, helper, configInfo)

                        } else {

                            // Run all logs
                            runServiceLogs(this@BackgroundServiceWorkManager, helper, logs, configInfo)
                        }
                    }
                    Result.success()
                }catch (e: Exception) {
                    // resume is called before failure is reported, whichever step threw.
                    ExecutorHolder.resume()
                    Result.failure()
                }
            }
        }
    }

    companion object {
        /**
         * Seeds nine logs, one for each service type that runServiceLogs' when maps to a task,
         * created in the order listed.
         */
        private fun addDefaultLogs(
            context: BackgroundServiceWorkManager,
            helper: DatabaseHelper,
            configInfo: ConfigInfo
        ) {
            addServiceLog(helper, configInfo, "Analytics")
            addServiceLog(helper, configInfo, "Presentations")
            addServiceLog(helper, configInfo, "Posters")
            addServiceLog(helper, configInfo, "Attendees")
            addServiceLog(helper, configInfo, "PartnerSync")
            addServiceLog(helper, configInfo, "Leaderboard")
            addServiceLog(helper, configInfo, "Config")
            addServiceLog(helper, configInfo, "AutoSync")
            addServiceLog(helper, configInfo, "Exhibitors")
        }

        private fun addServiceLog(
            helper: DatabaseHelper,
            configInfo: ConfigInfo,
            serviceType: String
        ) {
            // Each seeded log is stamped with the current time, so its lastDownloadedTimestamp
            // starts at creation time, not zero.
            val log = BackgroundLog().also {
                it.serviceType = serviceType
                it.appClientID = configInfo.appClientID
                it.appEventID = configInfo.appEventID
                it.lastDownloadedTimestamp = System.currentTimeMillis()
            }
            helper.create(log)
        }

        private fun runServiceLogs(
            context: BackgroundServiceWorkManager,
            helper: DatabaseHelper,
            logs: List<BackgroundLog>,
            configInfo: ConfigInfo?
        ) {
            // A single sync context, holding the application context, the log helper as scheduler
            // and the config, is shared by every task in this pass.
            val syncContext: BackgroundSyncContext = BackgroundSyncContext().also {
                it.context = context.applicationContext
                it.scheduler = helper
                it.configInfo = configInfo
            }

            // Logs are handled one after another in list order. An exception from any task skips
            // the remaining logs and makes doWork return failure.
            for (i in logs.indices) {
                var currentTask: BackgroundJobListener? = null
                val logToRun = logs[i]!!
                // Types are matched exactly and case-sensitively. Paired types share a class and
                // differ only by the int argument: Config 0 and Leaderboard 1 use
                // ConfigOrBoothSyncTask, Attendees 0 and Analytics 1 use AttendeeOrAnalyticsTask,
                // AutoSync 0 and PartnerSync 1 use ServiceStartTask.
                when(logToRun.serviceType) {
                    "Config" ->  currentTask =
                        com.nostra13.universalimageloader.core.e_2(false, syncContext,
                            ConfigOrBoothSyncTask(syncContext, logToRun, 0), logToRun)
                    "Exhibitors" -> currentTask =
                        com.nostra13.universalimageloader.core.e_2(false, syncContext,
                            MultiRoleHandler(syncContext, 6, logToRun, false), logToRun)
                    "Attendees" -> currentTask =
                        com.nostra13.universalimageloader.core.e_2(false, syncContext,
                            AttendeeOrAnalyticsTask(syncContext, logToRun, 0), logToRun)
                    "PartnerSync" -> currentTask =
                        com.nostra13.universalimageloader.core.e_2(false, syncContext,
                            ServiceStartTask(syncContext, logToRun, 1), logToRun)
                    "Presentations" -> currentTask =
                        com.nostra13.universalimageloader.core.e_2(false, syncContext,
                            TaggedHolder(syncContext, 5, logToRun, false), logToRun)
                    "Leaderboard" -> currentTask =
                        com.nostra13.universalimageloader.core.e_2(false, syncContext,
                            ConfigOrBoothSyncTask(syncContext, logToRun, 1), logToRun)
                    "Posters" -> currentTask =
                        com.nostra13.universalimageloader.core.e_2(false, syncContext,
                            FailInfo(syncContext, 5, logToRun, false), logToRun)
                    "Analytics" -> currentTask =
                        com.nostra13.universalimageloader.core.e_2(false, syncContext,
                            AttendeeOrAnalyticsTask(syncContext, logToRun, 1), logToRun)
                    "AutoSync" -> currentTask =
                        com.nostra13.universalimageloader.core.e_2(false, syncContext,
                            ServiceStartTask(syncContext, logToRun, 0), logToRun)
                    else -> {
                        // For a stored type "Foo" the message reads "Invalid background log
                        // requested: Foo"; the loop then moves on to the next log.
                        val message = "Invalid background log requested: " + logToRun.serviceType
                        ReportingException(message)
                        // A listener is still assigned so the shouldRun check below never sees a
                        // null task; it is never due.
                        currentTask = object : BackgroundJobListener {
                            override fun shouldRun() = false
                            override fun run() {}
                        }
                    }
                }
                // A task that is not due is skipped in this pass and checked again on the next
                // worker run.
                if (currentTask!!.shouldRun()) {
                    currentTask.run()
                }
            }
        }
    }
}
