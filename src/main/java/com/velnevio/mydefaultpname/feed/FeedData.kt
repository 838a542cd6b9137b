/*
 * Defines a feed entry that ORMLite stores in the "feeddata" table and that Android can pass
 * between components as a Parcelable. A server timestamp string is parsed once, by
 * setDateFromServer, into a display string, a filter day and epoch milliseconds. Those derived
 * fields then drive the formatted feed date and the is-today check. getSyncPostData builds an
 * "@@@"-joined payload from an account's identifiers plus this entry's serverId and like state.
 * writeToParcel flattens every property, including the unpersisted user and comment collections,
 * in a fixed positional order.
 */
package com.velnevio.mydefaultpname.feed

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable
import android.text.TextUtils
import android.text.format.DateUtils
import app.gesture.AssetsParcelCreatorFactory
import com.velnevio.mydefaultpname.account.AccountDetails
import com.velnevio.mydefaultpname.appusers.AppUser
import com.j256.ormlite.field.DatabaseField
import com.j256.ormlite.table.DatabaseTable
import java.io.Serializable
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Locale

@DatabaseTable(tableName = "feeddata")
@SuppressLint("ParcelCreator")
data class FeedData(
    @DatabaseField(columnName = "guid", id = true)
    var guid: String = "",
    @DatabaseField(columnName = "serverId")
    var serverId: String = "",
    @DatabaseField(columnName = "appEventID", canBeNull = false)
    var appEventID: String = "",
    @DatabaseField(columnName = "appClientID", canBeNull = false)
    var appClientID: String = "",
    @DatabaseField(columnName = "type")
    var type: String = "",
    @DatabaseField(columnName = "date")
    var date: String = "",
    @DatabaseField(columnName = "displayDate")
    var displayDate: String = "",
    @DatabaseField(columnName = "filterDate")
    var filterDate: String = "",
    @DatabaseField(columnName = "timeMills")
    var timeMillis: Long = 0,
    @DatabaseField(columnName = "presentationId")
    var presentationId: String = "",
    @DatabaseField(columnName = "boothId")
    var boothId: String = "",
    @DatabaseField(columnName = "label")
    var label: String = "",
    @DatabaseField(columnName = "photo")
    var photo: String = "",
    @DatabaseField(columnName = "photoWidth")
    var photoWidth: String = "",
    @DatabaseField(columnName = "photoHeight")
    var photoHeight: String = "",
    @DatabaseField(columnName = "textData")
    var text: String = "",
    @DatabaseField(columnName = "accountId")
    var accountId: String = "",
    @DatabaseField(columnName = "checkinAccounts")
    var checkinAccounts: String = "",
    @DatabaseField(columnName = "checkinTimes")
    var checkinTimes: String = "",
    @DatabaseField(columnName = "checkinMessages")
    var checkinMessages: String = "",
    @DatabaseField(columnName = "commentAccounts")
    var commentAccounts: String = "",
    @DatabaseField(columnName = "commentTimes")
    var commentTimes: String = "",
    @DatabaseField(columnName = "commentText")
    var commentText: String = "",
    @DatabaseField(columnName = "likeAccounts")
    var likeAccounts: String = "",
    @DatabaseField(columnName = "channel")
    var channel: String = "",
    @DatabaseField(columnName = "show")
    var show: String = "",
    @DatabaseField(columnName = "dateUpdated")
    var dateUpdated: String = "",
    @DatabaseField(columnName = "isLiked")
    var isLiked: Boolean = false,
    @DatabaseField(columnName = "likeCount")
    var likeCount: Int = 0,
    var appUsersMap: Map<String, AppUser> = emptyMap(),
    var commentIds: List<String> = emptyList(),
    var comments: Array<String> = emptyArray(),
    var allAppUsers: List<AppUser> = emptyList()
): Parcelable, Serializable {
    companion object {
        /**
         * "hh" is a 12-hour clock that needs the trailing "a" AM/PM marker to tell morning from
         * afternoon.
         */
        const val SERVER_FORMAT = "M/d/yyyy hh:mm:ss a"
        const val TIME_DISPLAY_FORMAT = "EEEE, h:mm a"

        /**
         * The factory's result is cast to Parcelable.Creator<FeedData> without a compile-time
         * check.
         */
        @Suppress("UNCHECKED_CAST")
        @JvmField val CREATOR: Parcelable.Creator<FeedData> =
            AssetsParcelCreatorFactory(18) as Parcelable.Creator<FeedData>

        /**
         * These formatters live in the companion object, so every FeedData instance shares the
         * same SimpleDateFormat objects; Locale.US keeps day names and AM/PM markers in English.
         */
        val displayTimeFormatter = SimpleDateFormat(TIME_DISPLAY_FORMAT, Locale.US)
        val serverDateFormatter = SimpleDateFormat(SERVER_FORMAT, Locale.US)
        val filterDateFormatter = SimpleDateFormat(FILTER_FORMAT, Locale.US)

        val postDateFormatter = SimpleDateFormat(POST_DATE_FORMAT, Locale.US)
        val postTimeFormatter = SimpleDateFormat(POST_TIME_FORMAT, Locale.US)

        const val POST_DATE_FORMAT = "EEEE, MMM dd, yyyy"
        const val SHARE_DATE_FORMAT = "EEEE, MMMM dd, yyyy"
        const val POST_TIME_FORMAT = "h:mm a"
        const val SHARE_TIME_FORMAT = "h:mm a"
        const val FILTER_FORMAT = "M/d/yyyy"
    }

    // Reparses the raw date on every access and joins the post-date and post-time patterns with "
    // at ", giving text shaped like "EEEE, MMM dd, yyyy at h:mm a". A date that does not match
    // SERVER_FORMAT is returned unchanged.
    val dateDisplayFeed: String get() {
        return try {
            serverDateFormatter.parse(date).let { parsedDate ->
                "${postDateFormatter.format(parsedDate)} at ${postTimeFormatter.format(parsedDate)}"
            }
        } catch (e: ParseException) {
            date
        }
    }

    // The timestamp is whole seconds, so integer division drops the remainder: 12345678 ms becomes
    // "12345". isLiked is sent as "1" or "0". The result takes the form
    // eventID@@@clientID@@@accountID@@@serverId@@@seconds@@@flag.
    fun getSyncPostData(account: AccountDetails): String {
        return TextUtils.join("@@@", listOf(
            account.appEventID,
            account.appClientID,
            account.accountID,
            serverId,
            "${System.currentTimeMillis() / 1000}",
            if (isLiked) { "1" } else { "0" },
        ))
    }

    // Compares timeMillis against today in the device's default time zone.
    val isFromToday: Boolean get() = DateUtils.isToday(timeMillis)

    // Keeps date, displayDate, filterDate and timeMillis consistent with one another. Either all
    // four come from the same parsed instant, or all four are reset together when parsing throws
    // ParseException.
    fun setDateFromServer(serverDate: String) {
        try {
            serverDateFormatter.parse(serverDate).let { parsedDate ->
                date = serverDate
                displayDate = displayTimeFormatter.format(parsedDate)
                filterDate = filterDateFormatter.format(parsedDate)
                timeMillis = parsedDate.time
            }
        } catch (e: ParseException) {
            date = ""
            displayDate = ""
            filterDate = ""
            timeMillis = 0
        }
    }

    // Returning 0 declares that no file descriptors are written into the parcel.
    override fun describeContents(): Int = 0

    // Parcel values are read back by position, so any reader must consume these values in exactly
    // this order and with these types.
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(guid)
        dest.writeString(serverId)
        dest.writeString(appEventID)
        dest.writeString(appClientID)
        dest.writeString(type)
        dest.writeString(date)
        dest.writeString(displayDate)
        dest.writeString(filterDate)
        dest.writeLong(timeMillis)
        dest.writeString(presentationId)
        dest.writeString(boothId)
        dest.writeString(label)
        dest.writeString(photo)
        dest.writeString(photoWidth)
        dest.writeString(photoHeight)
        dest.writeString(text)
        dest.writeString(accountId)
        dest.writeString(checkinAccounts)
        dest.writeString(checkinTimes)
        dest.writeString(checkinMessages)
        dest.writeString(commentAccounts)
        dest.writeString(commentTimes)
        dest.writeString(commentText)
        dest.writeString(likeAccounts)
        dest.writeString(channel)
        dest.writeString(show)
        dest.writeString(dateUpdated)
        // Parcel has no boolean write here, so isLiked is encoded as the int 1 or 0.
        dest.writeInt(if (isLiked) 1 else 0)
        dest.writeInt(likeCount)
        // map is written as its size followed by key/value pairs
        dest.writeInt(appUsersMap.size)
        // Each entry is written as its String key followed by its AppUser via writeSerializable,
        // right after the size.
        for ((key, value) in appUsersMap) {
            dest.writeString(key)
            dest.writeSerializable(value)
        }
        dest.writeStringList(commentIds)
        dest.writeStringArray(comments)
        // Uses the same size-prefixed layout as the map: a count followed by that many serialized
        // AppUser objects.
        dest.writeInt(allAppUsers.size)
        for (appUser in allAppUsers) {
            dest.writeSerializable(appUser)
        }
    }
}
