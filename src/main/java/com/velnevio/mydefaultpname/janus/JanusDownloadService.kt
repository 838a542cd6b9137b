/*
 * When a precondition check passes, refreshes the Janus settings and downloads and parses an event
 * list. It then records the download time, posts over EventBus and queues container work for the
 * same event id. If the check fails and the flag was never set, it posts JanusUpdateEvent instead.
 */
package com.velnevio.mydefaultpname.janus

import android.content.Intent
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import androidx.work.workDataOf
import com.velnevio.mydefaultpname.EventScribeApplication
import com.velnevio.mydefaultpname.container.ContainerWorkService
import com.velnevio.mydefaultpname.service.BaseIntentService
import app.network.DownloadManager
import org.greenrobot.eventbus.EventBus
import app.janus.sync.SyncXmlHandler
import java.util.ArrayList

open class JanusDownloadService : BaseIntentService("JanusDownloadService") {

  /**
   * Set only after the download block has run, and read at the end of onHandleIntent.
   */
  @JvmField
  var downloadStarted: Boolean = false

  override fun onHandleIntent(intent: Intent?) {
    startForegroundNotification()

    if (android.support.v4.media.session.g_2.u(this)) {
      val janusConfigLoader = JanusConfigManager(JanusDataStore(applicationContext), JanusLabelStore(applicationContext))
      SettingsProgressHandler(janusConfigLoader, 1).execute()
      janusConfigLoader.loadJson().getEventEndpoint()
      val eventDownloader = SyncXmlHandler(EventScribeApplication.instance)
      // The parser's fields are set to an empty start state before parsing begins.
      eventDownloader.inEntry = false
      eventDownloader.items = ArrayList<Any?>()
      eventDownloader.item = null
      val eventUrl = "https://www.agenda-service.example/app/janus/EventList2018-01.asp?cid=6276"
      // The timestamp and the ActionHolder post happen only when fetchAndParse returns true, while
      // the flag and the work request below run either way.
      if (DownloadManager.instance.forUrl(eventUrl).fetchAndParse(eventUrl, eventDownloader, null)) {
        android.support.v4.media.session.g_2.F(System.currentTimeMillis(), "janusDownloadTime")
        EventBus.getDefault().post(ActionHolder())
      }
      downloadStarted = true

      val request = OneTimeWorkRequest.Builder(ContainerWorkService::class.java)
              .setInputData(workDataOf("containerEventIdExtra" to "6276"))
              .build()
      // REPLACE cancels any pending containerWork job, so only this request stays queued.
      WorkManager.getInstance(this).enqueueUniqueWork("containerWork", ExistingWorkPolicy.REPLACE, request)
    }
    if (!downloadStarted) {
      EventBus.getDefault().post(JanusUpdateEvent())
    }
  }

  companion object {
    @JvmField
    val defaultMode = 0
  }
}
