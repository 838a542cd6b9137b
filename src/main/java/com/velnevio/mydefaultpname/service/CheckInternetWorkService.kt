/*
 * Coroutine worker that tests reachability on the IO dispatcher and reports the result over the
 * default EventBus.
 */
package com.velnevio.mydefaultpname.service

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import app.model.ConfigUpdatedEvent
import app.model.SyncEvent
import app.util2.ColorUtils
import events.LoadAppInfoEvent
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.EventBus

/**
 * Checks whether the servers can be reached ("CheckInternet" work) and tells the open screens:
 * online, the event finder loads its list and login screens enable submitting; offline, they show
 * that there is no connection.
 */
class CheckInternetWorkService(
    context: Context,
    workerParams: WorkerParameters
) : CoroutineWorker(context, workerParams) {
    override suspend fun doWork(): Result = withContext(Dispatchers.IO) {
        // Any exception thrown by the check counts as offline.
        val online = try {
            ColorUtils.checkConnectionAvailable()
        } catch (e: Exception) {
            false
        }
        val bus = EventBus.getDefault()
        if (online) {
            bus.post(LoadAppInfoEvent())
            // Sticky posts keep the last event for subscribers that register later, while
            // LoadAppInfoEvent reaches only current subscribers.
            bus.postSticky(ConfigUpdatedEvent())
        } else {
            bus.postSticky(SyncEvent())
        }
        // The work always reports success, so WorkManager never retries it, even when offline.
        Result.success()
    }
}
