/*
 * Refreshes one account's details in a WorkManager coroutine worker on the IO dispatcher, running
 * in the foreground with a notification. It reads the event, account and client IDs from the input
 * data and bundles them, with the matching conference, into a ProviderContainer that must pass its
 * checks before any lookup happens. Fresh details replace the app-wide ones only when both have
 * the same app event ID, and listeners learn the outcome through an AccountTag, AccountHelper or
 * AccountUtils event on EventBus. An exception gives a failure result; every other path gives
 * success.
 */
package com.velnevio.mydefaultpname.account

import android.content.Context
import android.content.pm.ServiceInfo
import android.os.Build
import androidx.core.app.NotificationCompat
import androidx.work.CoroutineWorker
import androidx.work.ForegroundInfo
import androidx.work.WorkerParameters
import com.bumptech.glide.d_2
import com.velnevio.avacme.R
import com.velnevio.mydefaultpname.EventScribeApplication
import com.velnevio.mydefaultpname.conference.Conference
import com.velnevio.mydefaultpname.presentations.PresentationFilter
import org.greenrobot.eventbus.EventBus
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.withContext
import app.images.ImageLoadListener
import app.menu.DatabaseHelper
import app.pool.ExecutorHolder
import app.webview2.ProviderContainer
import java.util.Random

class AccountUpdaterWorkService(
  context: Context,
  workerParams: WorkerParameters
) : CoroutineWorker(context, workerParams) {

  override suspend fun doWork(): Result = coroutineScope {
    withContext(Dispatchers.IO) {
      try {
        // Promotion to the foreground comes before any lookup, and the notification title is this
        // worker's simple class name.
        setForeground(
          createForegroundInfo(applicationContext, this@AccountUpdaterWorkService.javaClass.simpleName)
        )

        // Missing keys give null strings, which go into the container unchecked.
        val eventId = inputData.getString("accountEventID")
        val accountId = inputData.getString("accountID")
        val clientId = inputData.getString("accountClientID")
        val conference = Conference.getConference(eventId)

        val container = ProviderContainer().apply {
          this.conference = conference
          this.accountId = accountId
          this.eventId = eventId
          this.clientId = clientId
        }
        // When the container is not valid, nothing is posted and the worker still returns success.
        if (container.isValid) {
          if (container.isAccountValid()) {
            DatabaseHelper(applicationContext, 5).apply {
              val findFilter = PresentationFilter()
              findFilter.putParam("AccountEventID", eventId)
              findFilter.putParam("AccountClientID", clientId)
              val accountDetails = i(findFilter) as AccountDetails

              val currentAccountDetails = EventScribeApplication.getAccountDetails()
              // If no details are currently stored, or the app event IDs differ, the
              // application-wide details stay as they are.
              if (currentAccountDetails != null && currentAccountDetails.getAppEventID() == accountDetails.getAppEventID()) {
                EventScribeApplication.setAccountDetails(accountDetails)
              }
              if (d_2.y(accountDetails.getLockData())) {
                val lockData = accountDetails.getLockData()
                val tag = ImageLoadListener(13)
                // lock data holds five "@@@"-separated fields
                val parts = (lockData as java.lang.String).split("@@@")
                tag.data = parts
                // Java's split drops trailing empty strings, so "a@@@b@@@c@@@d@@@" yields four
                // parts and posts AccountHelper, while "a@@@b@@@c@@@d@@@e" yields five.
                if (parts.size == 5 && d_2.x(parts[0])) {
                  EventBus.getDefault().post(
                    AccountTag(
                      tag,
                      accountDetails.getAccountEventID()
                    )
                  )
                } else {
                  EventBus.getDefault().post(AccountHelper())
                }
              } else {
                EventBus.getDefault().post(AccountHelper())
              }
            }
          } else {
            EventBus.getDefault().post(AccountUtils())
          }
        }
      } catch (e: Exception) {
        ExecutorHolder.resume()
        return@withContext Result.failure()
      }
      return@withContext Result.success()
    }
  }

  private fun createForegroundInfo(context: Context, title: String): ForegroundInfo {
    val notification = NotificationCompat.Builder(context, "default")
      .setSmallIcon(R.mipmap.icon)
      .setContentTitle(title)
      .setCategory(NotificationCompat.CATEGORY_SERVICE)
      .setOngoing(true)
      .build()

    // A new random notification ID is drawn on each call.
    val id = Random().nextInt()

    // Android 14 and later need a foreground service type
    return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
      ForegroundInfo(id, notification, ServiceInfo.FOREGROUND_SERVICE_TYPE_DATA_SYNC)
    } else {
      // Below Android 14, type 0 is passed, so no foreground service type is declared.
      ForegroundInfo(id, notification, 0)
    }
  }
}
