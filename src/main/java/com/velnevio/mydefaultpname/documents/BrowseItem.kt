/*
 * Wraps one record of any of twelve kinds (document, poster, presenter, attendee and others) as a
 * list row, with `kind` deciding which type `item` is cast to in every override. Each getter
 * switches on `kind` and either returns a value built from the record or falls back to
 * `ListItem`'s default, while bits tested through `hasFlag` pick between display variants of the
 * same kind. `toggleBookmark` is the only method that writes: for most kinds it refreshes the
 * record through `EventDatabaseHelper`, flips its bookmark and updates it, and posters also queue
 * a `SyncData` row and start a sync. Callers must pair `kind` with a record of the matching type,
 * or the unchecked casts fail at first use.
 */
package com.velnevio.mydefaultpname.documents

import android.text.format.Formatter
import app.database.EventDatabaseHelper
import app.listable.ListItem
import app.menu3.TextUtil
import app.navigation.AppNavigator
import app.galnomex.WhoBookmarkToggler
import com.bumptech.glide.d_2
import com.velnevio.avacme.R
import com.velnevio.mydefaultpname.EventScribeApplication
import com.velnevio.mydefaultpname.attendees.AttendeeData
import com.velnevio.mydefaultpname.booths.BoothData
import com.velnevio.mydefaultpname.booths.staff.BoothStaffItem
import com.velnevio.mydefaultpname.conference.Conference
import com.velnevio.mydefaultpname.config.MoreInfoElement
import com.velnevio.mydefaultpname.posters.PosterData
import com.velnevio.mydefaultpname.presentations.Presentation
import com.velnevio.mydefaultpname.presenters.PosterPresenterData
import com.velnevio.mydefaultpname.presenters.Presenter
import com.velnevio.mydefaultpname.sync.SyncData
import com.velnevio.mydefaultpname.team_members.TeamMember
import com.velnevio.mydefaultpname.galnomex.WhoData
import poster.speaker.bio.ContentItem
import java.io.Serializable
import java.sql.SQLException
import java.util.Locale

class BrowseItem : ListItem {
    /**
     * One of the `TYPE_` constants below, fixed at construction; it is the only thing that tells
     * the overrides how to cast `item`.
     */
    val kind: Int
    /**
     * The wrapped record, left null by the first constructor until `bind` or a caller sets it; the
     * getters cast it without checking, so a null or mismatched value throws when the row is read.
     */
    var item: Any? = null

    /**
     * Used by `bind` and the other constructors; `item` stays null here.
     */
    constructor(flags: Int, kind: Int, conference: Conference) : super(flags, conference) {
        this.kind = kind
    }

    /**
     * The caller picks `kind`, and nothing checks that `item` really is of that kind.
     */
    constructor(item: Serializable, conference: Conference, flags: Int, kind: Int) : this(
        flags,
        kind,
        conference
    ) {
        this.item = item
    }

    /**
     * Fixes `kind` to 3, which is `TYPE_POSTER_PRESENTER`.
     */
    constructor(posterPresenterData: PosterPresenterData, conference: Conference, flags: Int) : this(
        flags,
        3,
        conference
    ) {
        item = posterPresenterData
    }

    /** A row of the same kind and flags for another record of that kind. */
    override fun bind(obj: Any?): ListItem = BrowseItem(flags, kind, conference).also { it.item = obj }

    private fun resetDetails() {}
    private fun resetCache() {}
    private fun resetSelection() {}

    /**
     * Reads the bookmark straight from the wrapped record; several kinds store it in a field
     * passed through `d_2.x`, and a more-info element is never reported as bookmarked.
     */
    override fun isBookmarked2(): Boolean = when (kind) {
        TYPE_MORE_ELEMENT -> false
        TYPE_POSTER -> d_2.x((item as PosterData).bookmarked)
        TYPE_DOCUMENT -> d_2.x((item as DocumentData).bookmarked)
        TYPE_PRESENTER -> (item as Presenter).isBookmarked
        TYPE_CONTENT_ITEM -> (item as ContentItem).isBookmarked
        TYPE_ATTENDEE -> d_2.x((item as AttendeeData).bookmarked)
        TYPE_WHO -> d_2.x((item as WhoData).bookmarked)
        TYPE_TEAMMEMBER -> d_2.x((item as TeamMember).bookmarked)
        else -> super.isBookmarked2()
    }

    override fun isSessionItem(): Boolean = when (kind) {
        TYPE_BOOTH_STAFF -> true
        TYPE_MORE_ELEMENT -> false
        else -> super.isSessionItem()
    }

    override fun isLinkItem(): Boolean = when (kind) {
        TYPE_MORE_ELEMENT -> false
        else -> super.isLinkItem()
    }

    /**
     * Kinds not named here (`TYPE_SESSION`, `TYPE_BOOTH`, `TYPE_BOOTH_STAFF`) fall through the
     * `when` and do nothing, as do poster presenters and more-info elements.
     */
    override fun toggleBookmark() {
        when (kind) {
            TYPE_CONTENT_ITEM -> {
                (item as ContentItem).toggleBookmark(!(item as ContentItem).isBookmarked)
            }
            TYPE_POSTER_PRESENTER -> {}
            TYPE_PRESENTER -> {
                val presenter = item as Presenter
                presenter.toggleBookmark(!presenter.isBookmarked)
            }
            TYPE_POSTER -> {
                val posterHelper = EventDatabaseHelper.getInstance(EventScribeApplication.instance).daoFor(PosterData::class.java)
                val poster = item as PosterData
                try {
                    // Reloading the row first makes the flip below act on the stored state rather
                    // than on a stale in-memory copy; if the refresh throws, the toggle goes on
                    // with the copy it already has.
                    posterHelper.refresh(poster)
                } catch (_: SQLException) {}

                // The new value is the opposite of the refreshed one: a bookmarked poster is set
                // to false, anything else to true.
                if (d_2.x(poster.bookmarked)) {
                    poster.toggleBookmark(conference.account, false)
                } else {
                    poster.toggleBookmark(conference.account, true)
                }
                try {
                    posterHelper.update(poster)
                } catch (_: SQLException) {}
                val syncHelper = EventDatabaseHelper.getInstance(EventScribeApplication.instance).daoFor(SyncData::class.java)
                // The pending change is recorded for upload keyed by poster id and the type string
                // "PosterData", with the body built from the current account.
                val syncData = SyncData().apply {
                    dataId = poster.posterID
                    dataType = "PosterData"
                    postData = poster.getSyncPostData(conference.account)
                }
                try {
                    syncData.appClientID = conference.clientId
                    syncData.appEventID = conference.eventId
                    // A `synced` value of "0" marks the row as not yet sent.
                    syncData.synced = "0"
                    syncHelper.create(syncData)
                } catch (_: SQLException) {}
                // The sync is started with this in-memory `SyncData` even when `create` above
                // threw.
                AppNavigator.startSync(EventScribeApplication.instance, syncData, conference.eventId, conference.account.accountID)
            }
            TYPE_DOCUMENT -> {
                EventDatabaseHelper.getInstance(EventScribeApplication.instance)
                val docHelper = EventDatabaseHelper.getInstance(EventScribeApplication.instance).daoFor(DocumentData::class.java)
                val docData = item as DocumentData
                try {
                    docHelper.refresh(docData)
                } catch (_: SQLException) {}
                // Unlike posters, `DocumentData` flips its own bookmark, so no target value is
                // computed here.
                docData.toggleBookmark()
                try {
                    docHelper.update(docData)
                } catch (_: SQLException) {}
            }
            TYPE_TEAMMEMBER -> {
                val teamHelper = EventDatabaseHelper.getInstance(EventScribeApplication.instance).daoFor(TeamMember::class.java)
                val teamMember = item as TeamMember
                try {
                    teamHelper.refresh(teamMember)
                } catch (_: SQLException) {}
                teamMember.toggleBookmark()
                try {
                    teamHelper.update(teamMember)
                } catch (_: SQLException) {}
            }
            TYPE_ATTENDEE -> {
                val attendeeHelper = EventDatabaseHelper.getInstance(EventScribeApplication.instance).daoFor(AttendeeData::class.java)
                val attendee = item as AttendeeData
                try {
                    attendeeHelper.refresh(attendee)
                } catch (_: SQLException) {}
                // `isBookmarked2` reads the attendee that was just refreshed, so the stored
                // "1"/"0" string is the inverse of the current database value.
                if (isBookmarked2()) {
                    attendee.setBookmarked("0")
                } else {
                    attendee.setBookmarked("1")
                }
                try {
                    attendeeHelper.update(attendee)
                } catch (_: SQLException) {}
            }
            TYPE_WHO -> {
                // Who entries hand the whole change to `WhoBookmarkToggler` along with the
                // conference.
                val whoBookmarkToggler = WhoBookmarkToggler(item as WhoData, conference)
                whoBookmarkToggler.toggleBookmark()
            }
            TYPE_MORE_ELEMENT -> {}
        }
    }

    override fun reset() {
        when (kind) {
            TYPE_DOCUMENT, TYPE_POSTER, TYPE_PRESENTER, TYPE_POSTER_PRESENTER, TYPE_TEAMMEMBER, TYPE_ATTENDEE, TYPE_SESSION, TYPE_WHO, TYPE_BOOTH_STAFF -> {}
        }
    }

    /**
     * Several getters return null or "" for a more-info element so that the base class's value is
     * not used for it.
     */
    override fun getSubtitle(): String? = when (kind) {
        TYPE_MORE_ELEMENT -> null
        else -> super.getSubtitle()
    }

    override fun getDetail(): String? = when (kind) {
        TYPE_MORE_ELEMENT -> null
        else -> super.getDetail()
    }

    /**
     * A poster's summary is its file size in bytes, formatted for display by Android's `Formatter`
     * using the app context's locale.
     */
    override fun getSummary(): String? = when (kind) {
        TYPE_MORE_ELEMENT -> ""
        TYPE_POSTER_PRESENTER -> ""
        TYPE_POSTER -> {
            Formatter.formatFileSize(
                EventScribeApplication.instance,
                (item as PosterData).filesize
            )
        }
        else -> super.getSummary()
    }

    /**
     * Yields a grouping key per record, mostly a single initial letter. For posters the first set
     * flag in the order 16, 2, 4, 8, 32 wins, so a row with flags 16 and 4 is keyed by the
     * presenter's last-name initial, not the title initial.
     */
    override fun getLocation(): String? = when (kind) {
        TYPE_MORE_ELEMENT -> "yes"
        TYPE_POSTER -> {
            val data = item as PosterData

            if (hasFlag(16)) {
                if (d_2.y(data.posterPresenterLastname)) {
                    // The initial is taken as stored, without the upper-casing applied to titles
                    // and who entries.
                    data.posterPresenterLastname.substring(0, 1)
                } else null
            } else if (hasFlag(2)) {
                data.posterDate + " " + data.startTime
            } else if (hasFlag(4)) {
                // An empty posterTitleSorting gives an empty letter. Example: "apple" gives
                // "A".
                val letter = data.posterTitleSorting.take(1).uppercase(Locale.getDefault())

                // Titles not starting with A-Z are grouped under "@"
                if (letter.isNotEmpty() && letter[0] <= 'Z' && letter[0] >= 'A') {
                    letter
                } else "@"
            } else if (hasFlag(8)) {
                data.posterTrack
            } else if (hasFlag(32)) {
                // With both times empty the string is just " - ", which falls back to "@"; with
                // "9:00" and "10:00" it is "9:00 - 10:00", and with only one time set, such as
                // "9:00 - ", it is kept as is.
                val time = data.startTime + " - " + data.endTime

                if(" - " != time) {
                    time
                } else "@"
            } else null
        }

        // An empty ln gives an empty key.
        TYPE_POSTER_PRESENTER -> (item as PosterPresenterData).ln.take(1)
        // An empty lastName gives an empty key.
        TYPE_ATTENDEE -> "" + (item as AttendeeData).lastName.uppercase(Locale.getDefault()).take(1)
        // Documents and booths use an existing label as the key instead of an initial.
        TYPE_DOCUMENT -> (item as DocumentData).group
        TYPE_BOOTH -> (item as BoothData).sponsorLevelLabel
        TYPE_WHO -> {
            val whoData = item as WhoData
            if (d_2.y(whoData.whoLN)) whoData.whoLN.substring(0, 1).uppercase(Locale.getDefault()) else null
        }
        TYPE_CONTENT_ITEM -> {
            val contentItem = item as ContentItem
            // For content items flag 2 picks the presenter initial, whereas for posters flag 2
            // picks date and time.
            if (hasFlag(2) && d_2.y(contentItem.poster.posterPresenterLastname)) {
                contentItem.poster.posterPresenterLastname.substring(0, 1)
            } else null
        }
        else -> super.getLocation()
    }

    /**
     * Returns the image location for the row; who entries and presenters append the stored photo
     * file name to a fixed upload base, and posters ask for a thumbnail in the size given by the
     * `thumbnail_poster_size` string resource.
     */
    override fun getSpeaker(): String? = when (kind) {
        TYPE_WHO -> {
            "http://www.eventphotos.example/Uploads/photos/" + (item as WhoData).whoPhoto
        }
        TYPE_PRESENTER -> {
            "http://www.eventphotos.example/Uploads/photos/" + (item as Presenter).presenterPhotoFileName
        }
        TYPE_POSTER_PRESENTER -> {
            val ppd = item as PosterPresenterData
            TextUtil.concat(ppd.photoUrl, ppd.photo)
        }
        TYPE_BOOTH_STAFF -> {
            (item as BoothStaffItem).photoLocation
        }
        TYPE_BOOTH -> {
            (item as BoothData).bitmapURL
        }
        TYPE_POSTER -> {
            (item as PosterData).getThumbnailURL(
                EventScribeApplication.instance.resources.getString(
                    R.string.thumbnail_poster_size
                )
            )
        }
        TYPE_MORE_ELEMENT -> ""
        TYPE_TEAMMEMBER -> {
            (item as TeamMember).photo
        }
        TYPE_CONTENT_ITEM -> {
            (item as ContentItem).resolvePhotoUrl()
        }
        else -> super.getSpeaker()
    }

    /**
     * Returns one of the codes 0, 4 or 8. For booths flag 67108864 forces 8 ahead of the logo
     * test, so a booth with a logo gets 0 only when that flag is clear and one without a logo gets
     * 4.
     */
    override fun getViewType(): Int = when (kind) {
        TYPE_POSTER -> if ((item as PosterData).bmpExists()) 0 else 8
        TYPE_BOOTH -> if (hasFlag(67108864)) 8 else if ((item as BoothData).hasLogo()) 0 else 4
        // Booth staff get 4 only when flag 33554432 is set and the photo location passes `d_2.y`;
        // either condition failing gives 8.
        TYPE_BOOTH_STAFF -> if (hasFlag(33554432) && d_2.y((item as BoothStaffItem).photoLocation)) 4 else 8
        TYPE_POSTER_PRESENTER -> if ((item as PosterPresenterData).photoUrl.isEmpty()) 8 else 0
        TYPE_WHO -> if (hasFlag(33554432)) 4 else 8
        TYPE_PRESENTER -> if (hasFlag(33554432)) 4 else 8
        TYPE_CONTENT_ITEM -> if (hasFlag(33554432)) 4 else 8
        TYPE_MORE_ELEMENT -> 8
        else -> super.getViewType()
    }

    override fun getSpannedTitle(): CharSequence? = when (kind) {
        TYPE_POSTER_PRESENTER -> ""
        TYPE_POSTER -> {
            val data = item as PosterData

            // A poster's spanned title is its number alone, or "" when `d_2.y` rejects it.
            val number = if (d_2.y(data.number)) {
                data.number
            } else ""

            number
        }

        TYPE_MORE_ELEMENT -> null
        else -> super.getSpannedTitle()
    }

    override fun getFooter(): String? = when (kind) {
        TYPE_MORE_ELEMENT -> ""
        else -> super.getFooter()
    }

    override fun getTime(): String? = when (kind) {
        TYPE_MORE_ELEMENT -> ""
        TYPE_ATTENDEE -> {
            // The attendee's company is returned only under flag 1073741824, the same flag that
            // makes `isDocumentAttached` true for attendees.
            if(hasFlag(1073741824)) (item as AttendeeData).company else null
        }
        else -> super.getTime()
    }

    override fun getRoom(): String? = when (kind) {
        TYPE_MORE_ELEMENT -> ""
        else -> super.getRoom()
    }

    /**
     * Builds the row's main text, mostly "Last, First" names or a title. The `else` branch casts
     * to `BoothData`, so it handles `TYPE_BOOTH` and any `kind` value outside the listed
     * constants.
     */
    override fun getCategory(): String? = when (kind) {
        TYPE_BOOTH_STAFF -> {
            val bsi = item as BoothStaffItem

            // The separator is added only when both names are non-empty: "Lee" and "" give "Lee",
            // while "Lee" and "Ana" give "Lee, Ana".
            if (!bsi.lastName.equals("") && !bsi.firstName.equals("")) {
                bsi.lastName + ", " + bsi.firstName
            } else {
                bsi.lastName + bsi.firstName
            }
        }
        TYPE_CONTENT_ITEM -> {
            val cData = item as ContentItem
            if (hasFlag(1024)) {
                "${cData.poster.posterPresenterLastname}, ${cData.poster.posterPresenterFirstName}"
            } else "${cData.poster.posterPresenterLastname}, ${cData.poster.posterPresenterFirstName}"
        }
        TYPE_TEAMMEMBER -> {
            val team = item as TeamMember
            "${team.lastName}, ${team.firstName}"
        }
        TYPE_POSTER_PRESENTER -> {
            val pData = item as PosterPresenterData
            TextUtil.concat3(pData.ln, ", ", pData.fn)
        }
        TYPE_ATTENDEE -> {
            val attendee = item as AttendeeData
            "${attendee.lastName}, ${attendee.firstName}"
        }
        TYPE_DOCUMENT -> {
            (item as DocumentData).title
        }
        TYPE_SESSION -> {
            (item as Presentation).presentationData.title
        }
        TYPE_PRESENTER -> {
            (item as Presenter).presenterData.fulln2
        }
        TYPE_MORE_ELEMENT -> {
            (item as MoreInfoElement).title
        }
        TYPE_WHO -> {
            val whoData = item as WhoData
            "${whoData.whoLN}, ${whoData.whoFN}"
        }
        TYPE_POSTER -> {
            val posteritem = item as PosterData

            // Flag 32768 takes precedence over 2048: with number "12" and title "Gut flora" it
            // gives "(12) Gut flora", and without a usable number just the title.
            if (hasFlag(32768)) {

                if (d_2.y(posteritem.posterNumber)) {
                    "(${posteritem.posterNumber}) ${posteritem.posterTitle}"
                } else posteritem.posterTitle
            } else if (hasFlag(2048)) {
                "${posteritem.posterPresenterLastname}, ${posteritem.posterPresenterFirstName}"
            } else {
                posteritem.posterTitle
            }
        }
        else -> {
            (item as BoothData).getCompanyDisplayName(false)
        }
    }

    override fun isHighlighted(): Boolean = when (kind) {
        // Only posters with audio are highlighted here.
        TYPE_POSTER -> (item as PosterData).hasAudio()
        else -> super.isHighlighted()
    }

    override fun isPinned(): Boolean = when (kind) {
        TYPE_MORE_ELEMENT -> false
        else -> super.isPinned()
    }

    override fun isAppUser(): Boolean = when (kind) {
        // Posters count as true unless flag 536870912 is set; booth staff are false, and booths
        // and more-info elements use the base answer.
        TYPE_POSTER -> !hasFlag(536870912)
        TYPE_ATTENDEE, TYPE_WHO -> true
        TYPE_POSTER_PRESENTER -> true
        TYPE_PRESENTER -> true
        TYPE_BOOTH_STAFF -> false
        TYPE_TEAMMEMBER -> true
        TYPE_CONTENT_ITEM -> true
        TYPE_DOCUMENT -> true
        else -> super.isAppUser()
    }

    override fun isRead(): Boolean = when (kind) {
        TYPE_MORE_ELEMENT -> false
        else -> super.isRead()
    }

    override fun isDbRecord(): Boolean = when (kind) {
        TYPE_POSTER_PRESENTER -> false
        // Poster presenters are never database records, and posters only when flag 268435456 is
        // set.
        TYPE_POSTER -> hasFlag(268435456)
        else -> super.isDbRecord()
    }

    override fun isDocumentItem(): Boolean = when (kind) {
        TYPE_BOOTH_STAFF -> true
        // Uses the same logo test and overriding flag 67108864 as `getViewType`, so a booth whose
        // view type is 0 also answers true here.
        TYPE_BOOTH -> (item as BoothData).hasLogo() && !hasFlag(67108864)
        TYPE_TEAMMEMBER -> d_2.y((item as TeamMember).photo)
        TYPE_CONTENT_ITEM -> d_2.y((item as ContentItem).poster.presenterPhotoFileName)
        TYPE_WHO -> d_2.y((item as WhoData).whoPhoto)
        TYPE_POSTER -> (item as PosterData).bmpExists()
        // The value checked is the string built by `getSpeaker`, which for presenters always
        // starts with the fixed upload base.
        TYPE_PRESENTER -> hasFlag(33554432) && d_2.y(getSpeaker())
        TYPE_POSTER_PRESENTER -> true
        else -> super.isDocumentItem()
    }

    override fun isSelectable(): Boolean = when (kind) {
        TYPE_MORE_ELEMENT -> false
        TYPE_POSTER -> {
            val data = item as PosterData

            // A poster is selectable only under flag 134217728, and then only if its number passes
            // `d_2.y` or it has audio.
            hasFlag(134217728) && (d_2.y(data.number) || data.hasAudio())
        }
        else -> super.isSelectable()
    }

    override fun isLink(): Boolean = when (kind) {
        TYPE_MORE_ELEMENT -> false
        else -> super.isLink()
    }

    override fun isDocumentAttached(): Boolean = when (kind) {
        TYPE_MORE_ELEMENT -> false
        // True for attendees exactly when flag 1073741824 is set, matching the company shown by
        // `getTime`.
        TYPE_ATTENDEE -> hasFlag(1073741824)
        else -> super.isDocumentAttached()
    }

    override fun isExhibitor(): Boolean = when (kind) {
        TYPE_BOOTH_STAFF -> false
        TYPE_MORE_ELEMENT -> false
        else -> super.isExhibitor()
    }

    /**
     * The values stored in `kind`; the third constructor relies on 3 meaning
     * `TYPE_POSTER_PRESENTER`, and `getCategory` sends every value not listed here to the booth
     * branch.
     */
    companion object {
        // Kinds of wrapped item, stored in kind
        const val TYPE_DOCUMENT = 0
        const val TYPE_POSTER = 1
        const val TYPE_SESSION = 2
        const val TYPE_POSTER_PRESENTER = 3
        const val TYPE_PRESENTER = 4
        const val TYPE_TEAMMEMBER = 5
        const val TYPE_CONTENT_ITEM = 6
        const val TYPE_MORE_ELEMENT = 7
        const val TYPE_ATTENDEE = 8
        const val TYPE_WHO = 9
        const val TYPE_BOOTH_STAFF = 10
        const val TYPE_BOOTH = 11
    }
}
