/*
 * Handles an intent that names an event. It looks up the conference by the "eventId" extra and
 * hands a ConferenceSyncTask to the shared pool executor. When that conference has an account, it
 * also queues account update work through WorkManager. The sync runs on the pool and is not
 * awaited, so it has no set order relative to the queued work.
 */
package com.velnevio.mydefaultpname.config

import android.content.Intent
import androidx.work.Data
import androidx.work.ExistingWorkPolicy
import com.velnevio.mydefaultpname.account.AccountUpdaterWorkService
import com.velnevio.mydefaultpname.conference.Conference
import com.velnevio.mydefaultpname.service.RetrieveData
import app.executor.PoolExecutor
import app.sync.ConferenceSyncTask
import androidx.work.WorkManager
import app.webview2.AccountUpdaterWorkRequestBuilder
import app.webview2.WorkSpecHolder

open class ConfigDownloaderService : RetrieveData() {

    final override fun onHandleIntent(intent: Intent?) {
        super.onHandleIntent(intent)
        // The !! throws if the intent is null, and the eventId extra is passed on even when
        // absent.
        val conf = Conference.getConference(intent!!.getStringExtra("eventId"))

        PoolExecutor.instance.execute(
            ConferenceSyncTask(
                applicationContext,
                10,
                conf,
                false
            )
        )

        // enqueue account update work
        conf.account?.let {
            val builder = AccountUpdaterWorkRequestBuilder(AccountUpdaterWorkService::class.java)
            val values = HashMap<String, Any?>()
            values["accountClientID"] = it.accountClientID
            values["accountEventID"] = it.accountEventID
            values["accountID"] = it.accountID
            val inputData = Data(values)
            // fails early when the input data is too large
            Data.toByteArrayInternal(inputData)
            (builder.workSpec as WorkSpecHolder).input = inputData
            val req = builder.build()

            // Because of APPEND under the fixed name "AccountUpdater", each new request runs after
            // any pending ones rather than replacing them.
            WorkManager.getInstance(applicationContext)
                .enqueueUniqueWork("AccountUpdater", ExistingWorkPolicy.APPEND, req)

        }
    }
}
