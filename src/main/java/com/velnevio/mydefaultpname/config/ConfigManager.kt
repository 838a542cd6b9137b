/*
 * Handles configuration data for the conference in the conference field, which most methods
 * dereference with !!, so it must be set before they run. handle parses a JSON response and
 * replaces the stored config row for that conference's client and event. isReady checks the FAQ
 * path, and isSuccessful starts a background FAQ download when the file is absent. downloadItem
 * picks a request by type, runs isReady then isSuccessful, and posts an event bus result.
 * fetchFavorites performs a blocking HTTP request for the account's favorites.
 */
package com.velnevio.mydefaultpname.config

import android.os.Environment
import android.util.Log
import app.bookmark.BookmarkState
import app.bookmark.BookmarkStateFactory
import com.velnevio.mydefaultpname.EventScribeApplication
import com.velnevio.mydefaultpname.conference.Conference
import com.velnevio.mydefaultpname.presenters.PresenterData
import com.google.firebase.perf.network.FirebasePerfOkHttpClient
import com.google.gson.Gson
import app.webview2.FileNames
import common.PresenterBookmarkState
import app.database.EventDatabaseHelper
import app.executor.PoolExecutor
import app.model.CountValue
import app.model.IndexValue
import okhttp3.Request
import app.handlers.MessageSource
import permissions.PermissionUtils
import app.pool.ExecutorHolder
import app.requests.AppUserRequest
import java.io.File

class ConfigManager : AppUserRequest, BookmarkStateFactory, MessageSource {

    @JvmField
    var conference: Conference? = null

    constructor()

    constructor(mustSendMessage: Boolean, conference: Conference?) {
        this.conference = conference
    }

    /**
     * Any exception, whether from parsing, a null conference or the database, is logged and turns
     * into false.
     */
    override fun handle(jsonString: String, url: String): Boolean {
        try {
            val configInfo = Gson().fromJson(jsonString, ConfigInfoResponse::class.java).data.configInfo
            val configInfoDao = EventDatabaseHelper.getInstance(EventScribeApplication.instance).daoFor(ConfigInfo::class.java)
            val deleteBuilder = configInfoDao.deleteBuilder()
            // The delete matches both client and event ID, so rows for other conferences are kept.
            deleteBuilder.where().eq("appClientID", conference!!.clientId).and().eq("appEventID", conference!!.eventId)
            configInfoDao.delete(deleteBuilder.prepare())
            // Stamps the same IDs the delete used onto the parsed object, so the new row replaces
            // the removed one.
            configInfo.appClientID = conference!!.clientId
            configInfo.appEventID = conference!!.eventId
            configInfoDao.create(configInfo)
        } catch (e: Exception) {
            Log.e("ConfigInfoJsonParser", e.localizedMessage)
            e.printStackTrace()
            return false
        }
        return true
    }

    /**
     * Returns true in every case, because success is never changed and the download only runs
     * later on the pool executor.
     */
    override fun isSuccessful(): Boolean {
        var success = true
        val faqURLPath = conference!!.config.faq
        // The target is the FAQ file name inside the public Downloads directory. It is downloaded
        // only when it is missing and storage permission is held.
        val file = FileNames.fileNameFor(faqURLPath)
        val downloadDestination =
            Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)
        val destinationFile = File(downloadDestination, file)
        if (!destinationFile.exists()) { // file isnt there
            if (PermissionUtils.hasPermissions(EventScribeApplication.instance, *PermissionUtils.storagePermission)
            ) {
                PoolExecutor.instance.execute(ActionHolder(faqURLPath, destinationFile, 0))
            }
        }
        return success
    }

    /**
     * True only when both checks on the FAQ path pass.
     */
    override fun isReady(): Boolean {
        val faq = conference!!.config.faq
        return com.bumptech.glide.d_2.y(faq) && FileNames.isValid(faq)
    }

    override fun create(obj: Any?): BookmarkState {
        // Throws ClassCastException if obj is not PresenterData.
        val pData = obj as PresenterData
        return PresenterBookmarkState(7, pData, conference)
    }

    fun downloadItem(type: Int): Boolean {
        var success = false
        // Type 12 selects the schedule task. Every other type becomes an app user query whose task
        // type is mapped from the number.
        val mediaDownloadTask: AppUserRequest = if (type == 12) sync.ScheduleDataTask(conference) else com.velnevio.mydefaultpname.appusers.AppUserQuery(false, com.velnevio.mydefaultpname.service.RetrieveData.taskTypeFor(type), conference)
        // When the task is not ready, nothing is posted or logged and false is returned.
        if (mediaDownloadTask.isReady()) {
            success = mediaDownloadTask.isSuccessful()
            val status =
                if (success) {
                    // Success posts IndexValue(type) and failure posts CountValue(type), so
                    // subscribers can tell the outcome for each type.
                    org.greenrobot.eventbus.EventBus.getDefault().post(IndexValue(type))
                    "success"
                } else {
                    org.greenrobot.eventbus.EventBus.getDefault().post(CountValue(type))
                    "failed"
                }
            android.support.v4.media.session.g_2.z(com.bumptech.glide.e_2.j(type) + " downloaded status - " + status)
        }
        return success
    }

    // download the user's favorites
    fun fetchFavorites(): String? {
        // Returns the response body as a string, or null when there is no body. On any exception
        // it shuts down ExecutorHolder and returns "" instead.
        try {
            val client = EventScribeApplication.sharedHttpClient
            val requesBuilder = Request.Builder()
            requesBuilder.url(
                String.format(
                    "%s/app/planner/FavPull2018-01.asp?accountKey=%s&eventID=%s&accountID=%s",
                    conference!!.app.serverUrl,
                    conference!!.account.accountKey,
                    conference!!.account.accountEventID,
                    conference!!.account.accountID
                )
            )
            // Executes synchronously, blocking the calling thread until the response arrives.
            val response = FirebasePerfOkHttpClient.execute(client.newCall(requesBuilder.build()))
            return response.body?.string()
        } catch (e: Exception) {
            ExecutorHolder.shutdown()
        }
        return ""
    }
}
