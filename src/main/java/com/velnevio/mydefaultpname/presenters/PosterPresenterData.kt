/*
 * Represents a poster presenter row with name, contact, social and location columns, plus a
 * bookmark value kept as a string. Changing the bookmark goes through toggleBookmark, which stores
 * the new value, saves the row through PosterPresenterStore and then calls createSyncable.
 * createSyncable saves a SyncData record whose payload comes from getSyncPostData and hands it to
 * AppNavigator.startSync. Each of these looks up the Conference by appEventID, so that id has to
 * be set first.
 */
package com.velnevio.mydefaultpname.presenters

import android.text.TextUtils
import app.database.EventDatabaseHelper
import app.navigation.AppNavigator
import com.bumptech.glide.d_2
import com.velnevio.mydefaultpname.EventScribeApplication
import com.velnevio.mydefaultpname.conference.Conference
import com.velnevio.mydefaultpname.sync.SyncData
import com.j256.ormlite.field.DatabaseField
import com.j256.ormlite.table.DatabaseTable
import location.LocationFormatter
import java.io.Serializable
import java.sql.SQLException

@DatabaseTable
class PosterPresenterData : Serializable {

    @DatabaseField(canBeNull = false, columnName = "appEventID")
    var appEventID: String? = null

    @DatabaseField(canBeNull = false, columnName = "appClientID")
    var appClientID: String? = null

    @DatabaseField(columnName = "presenterFirstName")
    var fn: String? = null

    @DatabaseField(columnName = "presenterLastName")
    var ln: String = ""

    @DatabaseField(columnName = "presenterMiddleInitial")
    var mi: String? = null

    @DatabaseField(id = true, columnName = "presenterID")
    var presenterId: String? = null

    @DatabaseField(columnName = "presenterPrefix")
    var pre: String? = null

    @DatabaseField(columnName = "presenterSuffix")
    var suff: String? = null

    @DatabaseField(columnName = "presenterFullName")
    var fulln: String? = null

    @DatabaseField(columnName = "presenterFullName2")
    var fulln2: String? = null

    @DatabaseField(columnName = "presenterCredentials")
    var cred: String? = null

    @DatabaseField(columnName = "presenterOrganization")
    var org: String = ""

    @DatabaseField(columnName = "presenterPosition")
    var pos: String? = null

    @DatabaseField(columnName = "presenterBiography")
    var bio: String? = null

    @DatabaseField(columnName = "presenterPhotoUrl")
    var photoUrl: String = ""

    @DatabaseField(columnName = "city")
    var city: String = ""

    @DatabaseField(columnName = "state")
    var state: String = ""

    @DatabaseField(columnName = "country")
    var country: String = ""

    @DatabaseField(columnName = "harvesterId")
    var harvesterId: String? = null

    @DatabaseField(columnName = "socialEmail")
    var email: String? = null

    @DatabaseField(columnName = "cellSharePhone")
    var cellSharePhone: String? = null

    @DatabaseField(columnName = "cellPhone")
    var cellPhone: String? = null

    @DatabaseField(columnName = "twitterHandler")
    var twithand: String? = null

    @DatabaseField(columnName = "presenterPhotoFileName")
    var photo: String? = null

    @DatabaseField(columnName = "username")
    var username: String? = null

    @DatabaseField(columnName = "addedToContacts", defaultValue = "0")
    var addedToContacts: String? = null

    /**
     * Stays private, so it changes only through toggleBookmark, which also saves the row and
     * queues a sync; the column defaults to "0".
     */
    @DatabaseField(columnName = "bookmarked", defaultValue = "0")
    private var bookmarked: String? = null

    @DatabaseField(columnName = "facebook")
    var fb: String? = null

    @DatabaseField(columnName = "instagram")
    var inst: String? = null

    @DatabaseField(columnName = "linkedIn")
    var lin: String? = null

    @DatabaseField(columnName = "pinterest")
    var pint: String? = null

    @DatabaseField(columnName = "twitter")
    var twitter: String? = null

    @DatabaseField(columnName = "web")
    var web: String? = null

    @DatabaseField(columnName = "web2")
    var web2: String? = null

    @DatabaseField(columnName = "youtube")
    var youtube: String? = null

    @DatabaseField(columnName = "pronouns")
    var pronouns: String? = null

    /**
     * Nullable column; getPosterPresenterModified turns a missing value into 0L.
     */
    @DatabaseField(columnName = "posterPresenterModified")
    var posterPresenterModified: Long? = null

    /**
     * Builds a sync record keyed by harvesterId, with the type name PosterPresenterData and the
     * current payload. An SQLException from the insert is swallowed, so startSync still runs with
     * the same SyncData even when the row was not saved.
     */
    fun createSyncable() {
        val c = Conference.getConference(appEventID)
        val h = EventDatabaseHelper.getInstance(EventScribeApplication.getInstance())
        val dao = h.daoFor(SyncData::class.java)
        val s = SyncData().apply {
            dataId = harvesterId
            dataType = "PosterPresenterData"
            postData = getSyncPostData()
        }
        try {
            s.appClientID = c.clientId
            s.appEventID = c.eventId
            s.synced = "0"
            dao.create(s)
        } catch (ignored: SQLException) {}

        AppNavigator.startSync(EventScribeApplication.getInstance(), s, null, null)
    }

    fun getCityState(): String {
        return LocationFormatter.getCityStateFormatted(city, state)
    }

    fun getSyncPostData(): String {
        val c = Conference.getConference(appEventID)
        val syncData = mutableListOf<String?>()
        syncData.add(c.account.appEventID)
        syncData.add(c.account.accountID)
        syncData.add(c.account.accountKey)
        syncData.add(harvesterId)
        // Dividing milliseconds by 1000 gives Unix seconds, dropping the fraction.
        syncData.add((System.currentTimeMillis() / 1000).toString()) // TIMESTAMP
        syncData.add(bookmarked)
        return TextUtils.join("@@@", syncData)
    }

    fun hasBeenAddedToContacts(): Boolean {
        return d_2.x(addedToContacts)
    }

    fun isBookmarked(): Boolean {
        return d_2.x(bookmarked)
    }

    /**
     * The new value must be set before createSyncable, because getSyncPostData reads bookmarked
     * when building the payload; c!! throws if no conference exists for appEventID.
     */
    fun toggleBookmark(isbookmarked: Boolean) {
        val c = Conference.getConference(appEventID)
        bookmarked = if (isbookmarked) "1" else "0"
        PosterPresenterStore(EventScribeApplication.getInstance(), c!!).update(this)
        createSyncable()
    }

    fun getPosterPresenterModified() = posterPresenterModified ?: 0L
}
