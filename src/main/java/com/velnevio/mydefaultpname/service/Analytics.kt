/*
 * Builds a usage report for the signed-in account and hands it to the sync queue. onHandleIntent
 * collects account fields, UsageReport counts, device facts and poster counts from posters() into
 * a fixed-order list. It joins the list with "@@@" and passes it as a SyncData item to
 * AppNavigator.startSync. Each value's position is its meaning, so adding, removing or reordering
 * an entry shifts every later field.
 */
package com.velnevio.mydefaultpname.service

import android.content.Intent
import android.os.Build
import android.telephony.TelephonyManager
import android.text.TextUtils
import app.database.EventDatabaseHelper
import app.dispatch2.UsageReport
import app.menu.DatabaseHelper
import app.navigation.AppNavigator
import com.j256.ormlite.dao.Dao
import com.velnevio.mydefaultpname.EventScribeApplication
import com.velnevio.mydefaultpname.account.AccountDetails
import com.velnevio.mydefaultpname.posters.PosterData
import com.velnevio.mydefaultpname.presentations.PresentationFilter
import com.velnevio.mydefaultpname.sync.SyncData
import java.sql.SQLException

/**
 * Queues the usage statistics of the signed-in account's event (the "eventId" extra) as one
 * "ReportingData" sync item, the positional "@@@" report that the stats push reads.
 */
class Analytics : BaseIntentService("Analytics") {

    override fun onHandleIntent(intent: Intent?) {
        startForegroundNotification()
        // With no signed-in account nothing is queued. When the intent names no event, the
        // account's own event is used.
        val details = EventScribeApplication.getAccountDetails() ?: return
        val eventId = intent?.getStringExtra("eventId") ?: details.getAppEventID() ?: return
        val report = UsageReport(details, 9)
        val values = ArrayList<String?>()
        values.add(details.getAccountEventID())
        values.add(details.getAccountClientID())
        values.add(details.getAccountID())
        values.add(details.getAccountFirstName())
        values.add(details.getAccountLastName())
        values.add(details.getAccountEmail())
        val logFilter = PresentationFilter()
        logFilter.limit = 100
        logFilter.orderBy = "id DESC"
        // Holds the newest 100 log rows, newest first, joined by <br/>. Any "@@@" inside them
        // becomes a space, since it would otherwise split the report into extra fields.
        values.add(TextUtils.join("<br/>", DatabaseHelper(applicationContext, 27).v(logFilter)).replace("@@@", " "))
        values.add("" + report.countViews("SlideViewsData"))
        values.add("" + report.countBookmarked())
        values.add("" + report.countViews("PresentationViewsData"))
        values.add("-1")
        values.add("" + Build.VERSION.RELEASE)
        values.add("" + report.countDownloaded())
        values.add("Android")
        // PHONE_TYPE_NONE is 0, so a device with a phone radio reports 2 and one without reports
        // 1.
        values.add("" + if ((getSystemService(TELEPHONY_SERVICE) as TelephonyManager).phoneType != 0) 2 else 1)
        values.add(Build.MANUFACTURER)
        values.add("" + report.countNotes())
        values.add("" + Build.VERSION.SDK_INT)
        values.add("" + report.countViews("ExhibitorViewsData"))
        // One query serves both the downloaded count and the notes count; bookmarked posters need
        // a second query with the flag.
        val posters = posters(report, null)
        values.add("" + posters.count { it.posterDownloaded(details, "") })
        values.add("" + posters(report, "bookmarked").size)
        values.add("" + posters.count { !it.notes.isNullOrEmpty() })
        values.add("" + report.countViews("PosterViewsData"))
        values.add("")
        values.add("" + report.countViews("MainScreenAdClicks"))

        val data = SyncData()
        data.setAppClientID(details.getAppClientID())
        data.setAppEventID(eventId)
        data.setDataId("No ID for Reporting Data")
        data.setDataType("ReportingData")
        data.setPostData(TextUtils.join("@@@", values))
        AppNavigator.startSync(applicationContext, data, eventId, details.getAccountID())
    }

    /** The account's posters of the event; with flagColumn, only those whose flag is "1". */
    private fun posters(report: UsageReport, flagColumn: String?): List<PosterData> {
        val dao = EventDatabaseHelper.getInstance(applicationContext).daoFor(PosterData::class.java) as Dao<PosterData, *>
        return try {
            val where = dao.queryBuilder().where()
            where.isNotNull("posterID")
            // Each key of the base filter becomes an equality test on that column, and flagColumn
            // adds one more test requiring "1".
            val filter = report.baseFilter()
            if (flagColumn != null) filter[flagColumn] = "1"
            for ((key, value) in filter) {
                where.and().eq(key, value)
            }
            where.query()
        } catch (e: SQLException) {
            // A failed query gives an empty list, so the poster counts in the report read 0
            // instead of the report failing.
            emptyList()
        }
    }

    companion object {
        /** The id of the notification the statistics upload shows. */
        @JvmField
        var notificationId: Int = 7011
    }
}
