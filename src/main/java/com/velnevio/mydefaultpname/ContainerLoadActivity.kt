/*
 * Shows a full-screen splash image, asks for the required permission set and, whether it is
 * granted or denied, runs navigateAfterSplash. That method loads or creates the stored settings,
 * publishes them on EventScribeApplication, then either enqueues unique background work for a
 * saved event id or starts a timer that fires an EventAction for a ContainerTarget on the main
 * thread. The timer's Disposable is kept so onDestroy can cancel it, and ContainerTarget events
 * from the event bus are forwarded to the UI thread.
 */
package com.velnevio.mydefaultpname

import actions.EventAction
import android.os.Bundle
import android.support.v4.media.session.g_2
import android.view.WindowManager
import android.widget.ImageView
import androidx.work.ExistingWorkPolicy
import la.ImageLoadingCallback
import com.velnevio.avacme.R
import com.velnevio.mydefaultpname.base.BaseActivity
import com.velnevio.mydefaultpname.container.ContainerWorkService
import com.velnevio.mydefaultpname.container.ContainerTarget
import com.velnevio.mydefaultpname.settings.SettingsInfo
import com.j256.ormlite.dao.Dao
import androidx.work.Data
import androidx.work.OneTimeWorkRequest
import app.database.EventDatabaseHelper
import org.greenrobot.eventbus.Subscribe
import app.pool.ExecutorHolder
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.disposables.Disposable
import java.sql.SQLException
import java.util.concurrent.TimeUnit
import permissions.PermissionSets
import app.dispatch.DispatchRunnable
import app.utils.AccessChecker
import androidx.work.WorkManager

class ContainerLoadActivity : BaseActivity() {
    /**
     * With 2, the timer branches fire their EventAction about two seconds after
     * navigateAfterSplash runs.
     */
    val delaySeconds = 2
    /**
     * Set only by the two timer branches; it stays null when work is enqueued instead.
     */
    var loadSubscription: Disposable? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN)
        setContentView(R.layout.splash)
        findViewById<ImageView>(R.id.splash).setImageResource(R.drawable.container_splash)
        // Notifications are optional: the splash goes on whether or not they are allowed.
        requestAppPermissions(PermissionSets.REQUIRED, object : ImageLoadingCallback {
            override fun requestCode(): Int = 8
            override fun onGranted() = navigateAfterSplash(this@ContainerLoadActivity)
            override fun onDenied() = navigateAfterSplash(this@ContainerLoadActivity)
        })
    }

    override fun setupViews() {}

    override fun onDestroy() {
        // Disposing stops a pending timer from firing after the activity is gone; the null check
        // covers the work-queue branch, which never sets a subscription.
        if (loadSubscription != null && !loadSubscription!!.isDisposed) {
            loadSubscription!!.dispose()
        }
        super.onDestroy()
    }

    /**
     * EventBus delivers to higher-priority subscribers first; with the default posting thread mode
     * this may run on the poster's thread, so the work is handed to runOnUiThread.
     */
    @Subscribe(priority = 1)
    fun onEvent(target: ContainerTarget) {
        runOnUiThread(DispatchRunnable(27, target, this))
    }

    companion object {
        @JvmField
        val initialState: Int = 0

        @JvmStatic
        fun navigateAfterSplash(activity: ContainerLoadActivity) {
            var presetSettings: SettingsInfo? = null
            try {
                presetSettings = AccessChecker.getSettings(activity)
            } catch (e: IndexOutOfBoundsException) {
                ExecutorHolder.d()
            }
            val settingsDao: Dao<SettingsInfo, Int> = EventDatabaseHelper.getInstance(activity)
                    .getDao(SettingsInfo::class.java)
            if (presetSettings == null) {
                presetSettings = SettingsInfo()
                // An SQLException is swallowed, so the default object is still used in memory even
                // if it was never stored.
                try {
                    settingsDao.create(presetSettings)
                } catch (e: SQLException) {
                }
            }
            EventScribeApplication.settingsInfo = presetSettings

            // Any saved event id other than "-1" takes priority; REPLACE cancels any existing work
            // named containerWork and queues this request with the id as containerEventIdExtra.
            if (g_2.r("loadedEventID") != "-1") {
                val eventId = g_2.r("loadedEventID")
                val builder = OneTimeWorkRequest.Builder(ContainerWorkService::class.java)
                val inputData = Data.Builder().putString("containerEventIdExtra", eventId).build()
                builder.setInputData(inputData)
                val request = builder.build()
                WorkManager.getInstance(activity).enqueueUniqueWork("containerWork", ExistingWorkPolicy.REPLACE, request)
            } else if (g_2.p().getLong("janusDownloadTime", 0L).toInt() != 0) {
                val lastType = g_2.p().getInt("loadedContainerType", 2)
                val load = ContainerTarget(lastType, "6276")
                activity.loadSubscription = Completable.timer(activity.delaySeconds.toLong(), TimeUnit.SECONDS)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(EventAction(load, 3))
            } else {
                val load = ContainerTarget(2, "6276")
                activity.loadSubscription = Completable.timer(activity.delaySeconds.toLong(), TimeUnit.SECONDS)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(EventAction(load, 3))
            }
        }
    }
}
