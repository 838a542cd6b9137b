/*
 * Runs an account-deletion request as a coroutine WorkManager job that first promotes itself to a
 * foreground service. doWork builds a key=value form body from four input strings plus a fixed
 * action code, posts it to the server's deletion endpoint through UploadClient, and reports the
 * outcome on the default EventBus. A non-empty JSON reply leads to a BaseAccountEvent, and an
 * empty reply leads to AccountDeleteFailedEvent. Any exception calls ExecutorHolder.resume() and
 * ends the work as failure.
 */
package com.velnevio.mydefaultpname.account

import android.content.Context
import android.content.pm.ServiceInfo
import android.os.Build
import androidx.core.app.NotificationCompat
import androidx.work.CoroutineWorker
import androidx.work.ForegroundInfo
import androidx.work.ListenableWorker
import androidx.work.WorkerParameters
import app.contact.UploadClient
import app.pool.ExecutorHolder
import com.velnevio.mydefaultpname.EventScribeApplication
import org.json.JSONObject
import java.util.HashMap
import java.util.Random
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.withContext

/**
 * Worker that requests deletion of the current account.
 */
class AccountDeleteWorkService(
    appContext: Context,
    params: WorkerParameters,
) : CoroutineWorker(appContext, params) {

    /**
     * Called when the work is started
     */
    override suspend fun doWork(): ListenableWorker.Result = coroutineScope {
        // Everything, including the blocking form post, runs on the IO dispatcher instead of the
        // worker's default dispatcher.
        withContext(Dispatchers.IO) {
            try {
                val builder =
                    NotificationCompat.Builder(applicationContext, "default")
                        .setSmallIcon(com.velnevio.avacme.R.mipmap.`icon`)
                        .setContentTitle(AccountDeleteWorkService::class.java.simpleName)
                        .setCategory(NotificationCompat.CATEGORY_SERVICE)
                        .setOngoing(true)
                // From API 34 a foreground service must declare its type, so the data-sync type is
                // passed only there.
                val info = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                    // The notification id is random on each run, so runs do not share a fixed id.
                    ForegroundInfo(Random().nextInt(), builder.build(), ServiceInfo.FOREGROUND_SERVICE_TYPE_DATA_SYNC)
                } else {
                    ForegroundInfo(Random().nextInt(), builder.build())
                }
                // Promotion happens before the network call, so the request runs while the ongoing
                // notification is shown.
                setForeground(info)

                // Build the form body from the input data
                val accountID = inputData.getString("accountID")
                val accountKey = inputData.getString("accountKey")
                val accountEventID = inputData.getString("accountEventID")
                val accountClientID = inputData.getString("accountClientID")
                // Pairs are joined in HashMap iteration order, not insertion order, so the
                // parameter order in the body is not fixed.
                val map = HashMap<String, String?>(35)
                val postData = StringBuilder(50)
                map["AccountID"] = accountID
                map["accountKey"] = accountKey
                map["eventID"] = accountEventID
                map["clientID"] = accountClientID
                map["action"] = "4"
                // The flag keeps the "&" separator off the front of the first pair, giving a body
                // such as "action=4&clientID=…".
                var first = true
                for (entry in map.entries) {
                    val key = entry.key
                    val value = entry.value
                    if (!first) {
                        postData.append("&")
                    }
                    if (value != null) {
                        postData.append(key)
                        postData.append("=")
                        postData.append(value)
                    }
                    first = false
                }

                // Upload and check results
                val queryResult = UploadClient.postForm(
                    EventScribeApplication.getConference().app.serverUrl +
                            "/app/accounts/AccountDeleteRequest2022-01.asp",
                    postData.toString()
                )!!
                // A null reply throws at the "!!" above and ends in the catch. An empty reply
                // counts as a failed deletion.
                if (queryResult.isNotEmpty()) {
                    // A reply that is not JSON throws here and is caught below, giving failure.
                    val responseStatus = JSONObject(queryResult)
                    var title = "Account Deleted"
                    if (responseStatus.has("title")) {
                        title = responseStatus.getString("title")
                    }

                    var msg = "Account deletion may take up to 30 days."
                    if (responseStatus.has("msg")) {
                        msg = responseStatus.getString("msg")
                    }
                    org.greenrobot.eventbus.EventBus.getDefault().post(BaseAccountEvent(title, msg))
                } else {
                    org.greenrobot.eventbus.EventBus.getDefault().post(AccountDeleteFailedEvent())
                }
                // Success is returned for both outcomes above; only an exception gives failure.
                ListenableWorker.Result.success()
            } catch (e: Exception) {
                ExecutorHolder.resume()
                ListenableWorker.Result.failure()
            }
        }
    }
}
