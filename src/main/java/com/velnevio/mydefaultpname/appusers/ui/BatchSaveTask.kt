package com.velnevio.mydefaultpname.appusers.ui

import android.util.Log
import androidx.media3.exoplayer.b_2
import androidx.work.impl.WorkDatabase
import app.country.list.LocationSource
import app.dispatch2.MultiTypeHandler
import app.menu.DatabaseHelper
import callhooks.CallHooks
import com.velnevio.mydefaultpname.ProfileLocations.Country
import com.velnevio.mydefaultpname.appusers.PresenterSyncWriter
import com.velnevio.mydefaultpname.base.BaseActivity
import com.velnevio.mydefaultpname.chat.ChatHelper
import com.velnevio.mydefaultpname.config.ConfigManager
import com.velnevio.mydefaultpname.home.BrickWallActivity
import com.velnevio.mydefaultpname.posters.PosterXmlHandler
import com.velnevio.mydefaultpname.presentations.PresentationDisplayActivity
import com.velnevio.mydefaultpname.presentations.checkins.CheckInStatus
import com.velnevio.mydefaultpname.qrcodes.CheckInScannerActivity
import com.google.gson.Gson
import common.IoUtils
import configregistry.ConfigRegistry
import configstorage.ContentHolder
import configstorage.FileStore
import io.getstream.chat.android.models.Filters
import java.io.BufferedWriter
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.io.OutputStreamWriter
import java.net.URL
import java.sql.SQLException
import java.util.concurrent.Callable
import java.util.concurrent.atomic.AtomicMarkableReference
import java.util.concurrent.atomic.AtomicReference
import metadata.KeysMap
import metadata.MetadataStore
import metadata.UserDataJson
import org.json.JSONException
import org.json.JSONObject
import androidx.work.impl.model.Preference
import queries.UsersQuery
import results.CallSuccess

/**
 * Runs one of several background jobs on [target]; [kind] selects which one.
 */
class BatchSaveTask(
    val target: Any?,
    val kind: Int,
) : Callable<Any?> {

    /**
     * [target] must be the type that [kind] expects, otherwise the cast throws ClassCastException.
     */
    @Throws(IOException::class, SQLException::class)
    override fun call(): Any? = when (kind) {
        0 -> run {
            val activity = target as AppUserDetailsActivity
            val member = activity.appUser!!
            val filter = Filters.`in`("id", listOf(member.chatUserId))
            val query = UsersQuery(filter)
            val result = ChatHelper.getChatClient().b.a(query).execute()
            // afterExecute runs on both outcomes. The result is true only on success with at least
            // one matching user.
            if (result is CallSuccess) {
                CallHooks.afterExecute()
                val users = result.getOrNull() as List<*>?
                !users.isNullOrEmpty()
            } else {
                CallHooks.afterExecute()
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
            // Every ID in the incoming list goes into invalidIds. Those posters are kept, and all
            // others for this event are deleted below.
            for (poster in parser.posters!!) {
                invalidIds.add(poster.posterID)
                val existing = parser.posterDao.queryForSameId(poster)
                // Copies bookmark, notes and contact state from the stored row so re-importing a
                // poster keeps what the user set.
                if (existing != null) {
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
            // The client and event filter keeps posters of other events from being deleted.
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
            // Marks the presentation as downloading before the presenter data is loaded.
            activity.presentation.setDownloadingData(true)
            val conference = activity.loadConference()!!
            val harvesterId = activity.presentation.harvesterId
            PresenterSyncWriter(harvesterId, conference).load()
        }
        4 -> run {
            val metadata = target as io.getstream.chat.android.offline.repository.domain.queryChannels.internal.b_2
            @Suppress("UNCHECKED_CAST")
            val userRef = metadata.f as AtomicMarkableReference<String?>
            var userId: String? = null
            // A set mark means the user id changed since the last write. Reading the id and
            // clearing the mark under one lock makes each change produce at most one write.
            val changed = synchronized(userRef) {
                if (userRef.isMarked) {
                    userId = userRef.reference
                    userRef.set(userId, false)
                    true
                } else {
                    false
                }
            }
            // With no pending change this returns null without touching the session file.
            if (changed) {
                val store = metadata.a_3 as MetadataStore
                val sessionId = metadata.c as String
                val file = store.fileStore.getSessionFile(sessionId, "user-data")
                var writer: BufferedWriter? = null
                try {
                    val json: JSONObject = UserDataJson()
                    json.put("userId", userId)
                    val text = json.toString()
                    writer = BufferedWriter(OutputStreamWriter(FileOutputStream(file), MetadataStore.CHARSET))
                    writer.write(text)
                    writer.flush()
                } catch (e: Exception) {
                    Log.w("FirebaseCrashlytics", "Error serializing user metadata.", e)
                } finally {
                    IoUtils.closeOrLog(writer, "Failed to close user metadata file.")
                }
            }
            null
        }
        5 -> writeKeysMetadata()
        6 -> run {
            val helper = (target as LocationSource).database
            val countries = helper.daoFor(Country::class.java).queryForAll()
            val names = ArrayList<String>(countries.size)
            for (country in countries) {
                names.add((country as Country).countryName)
            }
            names
        }
        7 -> run {
            val activity = target as CheckInScannerActivity
            val eventId = activity.loadConference()!!.eventId
            val clientId = activity.loadConference()!!.clientId
            val presentationId = activity.presentationId!!
            val url = String.format(
                "%s/app/checkins/checkInDocking2018-01.asp?EventID=%s&ClientID=%s&presentationID=%s",
                "https://www.checkin-host.example",
                eventId,
                clientId,
                presentationId,
            )
            // Reads the whole response and parses it as CheckInStatus. Network errors surface as
            // IOException.
            val response = URL(url).readText()
            Gson().fromJson(response, CheckInStatus::class.java)
        }
        8 -> (target as ConfigRegistry).get("firebase")
        9 -> readStoredContent()
        10 -> run {
            val entry = target as MultiTypeHandler
            val db = entry.database as WorkDatabase
            val id = db.preferenceDao().getLongValue("next_alarm_manager_id")
            // A missing preference starts the counter at 0. The current value is returned and the
            // next one stored: a stored 5 returns 5 and saves 6, while Int.MAX_VALUE returns
            // Int.MAX_VALUE and saves 0.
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
            manager.downloadItem(14)
        }
    }

    private fun writeKeysMetadata(): Any? {
        val keysMetadata = target as b_2
        @Suppress("UNCHECKED_CAST")
        val pending = keysMetadata.e as AtomicReference<Any?>
        var writer: BufferedWriter? = null
        // Clears the pending reference before the keys are read.
        pending.set(null)
        // Takes a snapshot of the keys and clears the mark under the lock on keysMetadata. The
        // slower file write then runs outside it.
        val keys: Map<*, *>? = synchronized(keysMetadata) {
            @Suppress("UNCHECKED_CAST")
            val keysRef = keysMetadata.c as AtomicMarkableReference<Any?>
            if (keysRef.isMarked) {
                val current = (keysRef.reference as KeysMap).getKeys()
                keysRef.set(keysRef.reference as KeysMap, false)
                current
            } else {
                null
            }
        }
        if (keys != null) {
            val userMetadata =
                keysMetadata.f as io.getstream.chat.android.offline.repository.domain.queryChannels.internal.b_2
            val store = userMetadata.a_3 as MetadataStore
            val sessionId = userMetadata.c as String
            // keysMetadata.b chooses between the "internal-keys" and "keys" session files.
            val file = if (keysMetadata.b) {
                store.fileStore.getSessionFile(sessionId, "internal-keys")
            } else {
                store.fileStore.getSessionFile(sessionId, "keys")
            }
            try {
                val json = JSONObject(keys).toString()
                writer = BufferedWriter(OutputStreamWriter(FileOutputStream(file), MetadataStore.CHARSET))
                writer.write(json)
                writer.flush()
            } catch (e: Exception) {
                Log.w("FirebaseCrashlytics", "Error serializing key/value metadata.", e)
                // On failure the possibly partial keys file is deleted. The user-data branch
                // leaves its file in place.
                MetadataStore.deleteFile(file)
            } finally {
                IoUtils.closeOrLog(writer, "Failed to close key/value metadata file.")
            }
        }
        return null
    }

    // Returns null when the file is missing or does not hold valid JSON.
    private fun readStoredContent(): Any? {
        val store = target as FileStore
        // Holds the store's lock for the whole read. Any other exception, such as an IOException,
        // propagates to the caller.
        return synchronized(store) {
            var stream: FileInputStream? = null
            try {
                stream = store.context.openFileInput(store.fileName)
                val available = stream.available()
                val bytes = ByteArray(available)
                stream.read(bytes, 0, available)
                val text = String(bytes, Charsets.UTF_8)
                ContentHolder.fromJson(JSONObject(text))
            } catch (e: JSONException) {
                null
            } catch (e: FileNotFoundException) {
                null
            } finally {
                stream?.close()
            }
        }
    }
}
