/*
 * Runs one of several background jobs chosen by kind, casting target to the type that job needs,
 * so each caller must pair a kind with a matching target or the cast throws ClassCastException.
 * The result type differs by job, such as a Boolean chat-user check, a poster sync returning null,
 * a list of country names, a check-in status parsed from JSON, or an alarm id taken from a rolling
 * counter kept in a preference table.
 */
package com.velnevio.mydefaultpname.appusers.ui

import androidx.work.impl.WorkDatabase
import app.country.list.LocationSource
import app.dispatch2.MultiTypeHandler
import app.menu.DatabaseHelper
import com.velnevio.mydefaultpname.ProfileLocations.Country
import com.velnevio.mydefaultpname.appusers.AppUserQuery
import com.velnevio.mydefaultpname.base.BaseActivity
import com.velnevio.mydefaultpname.chat.ChatHelper
import com.velnevio.mydefaultpname.config.ConfigManager
import com.velnevio.mydefaultpname.home.BrickWallActivity
import com.velnevio.mydefaultpname.posters.PosterXmlHandler
import com.velnevio.mydefaultpname.presentations.PresentationDisplayActivity
import com.velnevio.mydefaultpname.presentations.checkins.CheckInStatus
import com.velnevio.mydefaultpname.qrcodes.CheckInScannerActivity
import com.google.gson.Gson
import io.getstream.result.Result
import java.io.IOException
import java.net.URL
import java.sql.SQLException
import java.util.concurrent.Callable
import androidx.work.impl.model.Preference

/**
 * Runs one of several background jobs on [target]; [kind] selects which one.
 */
class BatchSaveTask(
    val target: Any?,
    val kind: Int,
) : Callable<Any?> {

    /**
     * IOException or SQLException from the network read or the DAO calls reaches the caller
     * unchanged, and every branch runs on the calling thread.
     */
    @Throws(IOException::class, SQLException::class)
    override fun call(): Any? = when (kind) {
        0 -> run {
            val activity = target as AppUserDetailsActivity
            // The !! here and in the later branches turns a missing user, conference or id into a
            // NullPointerException rather than a fallback result.
            val member = activity.appUser!!
            val result = ChatHelper.chatClient.queryUsers(listOf(member.chatUserId)).execute()
            // The result is true only on success with at least one matching user.
            if (result is Result.Success) {
                val users = result.value
                !users.isNullOrEmpty()
            } else {
                false
            }
        }
        1 -> DatabaseHelper(
            target as BaseActivity,
            25,
        ).countUnviewed((target as BaseActivity).loadConference()!!.eventId)
        2 -> run {
            val parser = target as PosterXmlHandler
            val conference = parser.conference
            val invalidIds = ArrayList<String?>()
            // Each imported ID is recorded before saving, so the delete below keeps exactly the
            // imported set.
            for (poster in parser.postersToImport!!) {
                invalidIds.add(poster.posterID)
                // A stored row with the same ID passes on its bookmark, notes and contact flag, so
                // re-importing does not wipe what was kept locally.
                val existing = parser.posterDao.queryForSameId(poster)
                if (existing != null) {
                    // The stored bookmark is a string, and only "1" counts as bookmarked.
                    poster.toggleBookmark(conference.account, "1" == existing.bookmarked)
                    poster.notes = existing.notes
                    poster.addedToContacts = existing.addedToContacts
                }
                poster.appClientID = conference.clientId
                poster.appEventID = conference.eventId
                parser.posterDao.createOrUpdate(poster)
            }
            // Removes this event's posters that are no longer in the list
            val builder = parser.posterDao.queryBuilder()
            // Scoped to this client and event, so posters of other events stay. For example,
            // stored A, B, C with import A, C deletes B.
            builder.where().eq("appClientID", conference.clientId).and().eq(
                "appEventID",
                conference.eventId,
            ).and().notIn("posterID", invalidIds)
            val toDelete = parser.posterDao.query(builder.prepare())
            parser.posterDao.delete(toDelete)
            null
        }
        3 -> run {
            val activity = target as PresentationDisplayActivity
            activity.presentation.startUNIX.toLong()
            System.currentTimeMillis()
            // The downloading flag is set before the query starts, and the branch returns whatever
            // runQuery returns.
            activity.presentation.setDownloadingData(true)
            val conference = activity.loadConference()!!
            val harvesterId = activity.presentation.harvesterId
            AppUserQuery(harvesterId, conference).runQuery()
        }
        4 -> throw UnsupportedOperationException("BatchSaveTask kind 4 (crash report user metadata write): library internals")
        5 -> throw UnsupportedOperationException("BatchSaveTask kind 5 (crash report keys metadata write): library internals")
        6 -> run {
            val helper = (target as LocationSource).database
            val countries = helper.daoFor(Country::class.java).queryForAll()
            val names = ArrayList<String>(countries.size)
            for (country in countries) {
                // Each element is cast to Country, since daoFor is given the class and its result
                // is not typed by it.
                names.add((country as Country).countryName)
            }
            names
        }
        7 -> run {
            val activity = target as CheckInScannerActivity
            val eventId = activity.loadConference()!!.eventId
            val clientId = activity.loadConference()!!.clientId
            val presentationId = activity.presentationId!!
            // The IDs are put into the query string through %s as they are, without encoding.
            val url = String.format(
                "%s/app/checkins/checkInDocking2018-01.asp?EventID=%s&ClientID=%s&presentationID=%s",
                "https://www.checkin-host.example",
                eventId,
                clientId,
                presentationId,
            )
            // Blocks until the whole response is read, then Gson maps its JSON fields onto
            // CheckInStatus.
            val response = URL(url).readText()
            Gson().fromJson(response, CheckInStatus::class.java)
        }
        8 -> throw UnsupportedOperationException("BatchSaveTask kind 8 (remote config component lookup): library internals")
        9 -> throw UnsupportedOperationException("BatchSaveTask kind 9 (remote config stored content read): library internals")
        10 -> run {
            val entry = target as MultiTypeHandler
            val db = entry.database as WorkDatabase
            val id = db.preferenceDao().getLongValue("next_alarm_manager_id")
            // A missing preference yields 0, so the first call returns 0 and stores 1.
            val value = id?.toInt() ?: 0
            // Wraps back to 0 after Int.MAX_VALUE
            val next = if (value == Int.MAX_VALUE) 0 else value + 1
            db.preferenceDao().insertPreference(Preference("next_alarm_manager_id", next.toLong()))
            value
        }
        else -> run {
            val activity = target as BrickWallActivity
            val conference = activity.loadConference()!!
            val manager = ConfigManager(false, conference)
            // The branch's result is what downloadItem returns for the argument 14.
            manager.downloadItem(14)
        }
    }
}
