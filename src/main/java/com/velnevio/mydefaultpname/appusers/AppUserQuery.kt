/*
 * Builds one server sync task for an event's Conference, chosen by the integer taskType fixed at
 * construction. The task type picks the address in getUrl, whether a fetch is needed in
 * needsDownload and isDownloadAvailable, the SAX DefaultHandler in createDataParser, and, for
 * three types, the MessageSource in createDataSource. For zip-backed types, downloadZip passes the
 * current zip address to g_2.G under a per-event key, and needsDownload compares g_2.r of that
 * same key with the current address. Shared state is the conference inherited from BaseQuery, plus
 * the companion's presentationId and posterPresentationId, which every instance reads.
 */
package com.velnevio.mydefaultpname.appusers

import android.support.v4.media.session.g_2
import androidx.work.Data
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import com.bumptech.glide.d_2
import com.velnevio.mydefaultpname.EventScribeApplication
import com.velnevio.mydefaultpname.account.AccountUpdaterWorkService
import com.velnevio.mydefaultpname.account.BoostRoleChecker
import com.velnevio.mydefaultpname.account.XmlSyncHandler
import com.velnevio.mydefaultpname.config.ConfigManager
import com.velnevio.mydefaultpname.config.ConfigXmlHandler
import com.velnevio.mydefaultpname.conference.Conference
import com.velnevio.mydefaultpname.documents.SyncXmlHandler
import com.velnevio.mydefaultpname.messages.MessageData
import com.velnevio.mydefaultpname.news.NewsData
import com.velnevio.mydefaultpname.posters.PosterXmlHandler
import com.velnevio.mydefaultpname.presentations.PresentationFilter
import com.velnevio.mydefaultpname.presenters.MultiTypeSyncHandler
import com.velnevio.mydefaultpname.service.ServiceDispatcher
import app.query.BaseQuery
import app.menu.DatabaseHelper
import app.messages.MessageImporter
import app.gdpr.GdprXmlHandler
import app.booths.BoothXmlParser
import app.posters.PosterRepository
import app.orm.DaoHolder
import app.handlers.MessageSource
import app.news.ui.NewsXmlHandler
import app.janus.sync.SyncXmlHandler as AttendeeSyncHandler
import app.assets.PosterAssetsHandler
import app.presenters.PosterPresenterHolder
import data.posters.PosterNotesXmlHandler
import org.xml.sax.helpers.DefaultHandler
import java.net.MalformedURLException
import java.net.URL

class AppUserQuery : BaseQuery {
    /**
     * Selects the branch taken in every when block below. Each companion constant from 0 to 24 has
     * its own branch in getUrl, createDataParser and needsDownload, so only values outside that
     * range reach the survey fallbacks.
     */
    @JvmField
    val taskType: Int

    constructor(downloadAll: Boolean, taskType: Int, eventData: Conference?) : super(eventData) {
        this.taskType = taskType
    }

    /**
     * Writes presentationId into the companion object rather than into this instance. A later
     * construction with another id therefore changes the slides address of any SLIDES query whose
     * getUrl has not yet run.
     */
    constructor(presentationId: String, eventData: Conference?) : super(eventData) {
        this.taskType = SLIDES
        Companion.presentationId = presentationId
    }

    constructor(taskType: Int, eventData: Conference?) : super(eventData) {
        this.taskType = taskType
    }

    private fun reset() {}
    /**
     * For most zip-backed types this calls g_2.G with a key of the form prefix plus appEventID and
     * the zip address that getUrl chose. needsDownload later compares g_2.r of that key with the
     * address, so a prefix changed here must also change there. CONFIG instead schedules
     * background work, and types without a branch do nothing.
     */
    override fun downloadZip() {
        when (taskType) {
            // The prefix "appUserZip" must match the key read in the APP_USERS branch of
            // needsDownload.
            APP_USERS -> if (d_2.y(appUserZip2)) {
                g_2.G(
                    "appUserZip" + conference!!
                        .account.appEventID, appUserZip2
                )
            }

            // The account IDs are copied into WorkManager Data because the worker runs outside
            // this query and gets only these three strings.
            CONFIG -> {
                // Replaces this query's conference with the object Conference.getConference
                // returns for the same eventId. Every later call on this instance, including the
                // account reads just below, uses the replacement.
                conference = Conference.getConference(conference!!.eventId)
                val inputData = Data.Builder()
                    .putString("accountClientID", conference!!.account.accountClientID)
                    .putString("accountEventID", conference!!.account.accountEventID)
                    .putString("accountID", conference!!.account.accountID)
                    .build()
                val request = OneTimeWorkRequest.Builder(AccountUpdaterWorkService::class.java)
                    .setInputData(inputData)
                    .build()
                // With ExistingWorkPolicy.REPLACE, any pending or running work under the unique
                // name "AccountUpdater" is cancelled and replaced by this request. Repeated CONFIG
                // downloads therefore leave at most one updater queued.
                WorkManager.getInstance(EventScribeApplication.instance.applicationContext)
                    .enqueueUniqueWork(
                        "AccountUpdater",
                        ExistingWorkPolicy.REPLACE, request
                    )
            }

            // The poster and presentation zip addresses are read from config here and in getUrl,
            // so both see the same value only if config is unchanged in between.
            POSTER_LIST -> if (d_2.y(conference!!.config.posterZip)) {
                g_2.G(
                    "posterZip" + conference!!
                        .account.appEventID, conference!!.config.posterZip
                )
            }

            PRESENTATION_SLIDES -> if (d_2.y(conference!!.config.presZip)) {
                g_2.G(
                    "presentationZip" + conference!!
                        .account.appEventID, conference!!.config.presZip
                )
            }

            PRESENTATION_LIST -> if (d_2.y(speakerZip2)) {
                g_2.G(
                    "speakerZip" + conference!!
                        .account.appEventID, speakerZip2
                )
            }

            ATTENDEE -> if (d_2.y(attendeeZip2)) {
                g_2.G(
                    "attendeeZip" + conference!!
                        .account.appEventID, attendeeZip2
                )
            }

            EXHIBITORS -> if (d_2.y(exhibitorZip)) {
                g_2.G(
                    "exhibitorZip" + conference!!
                        .account.appEventID, exhibitorZip
                )
            }

            WHOS_WHO -> if (d_2.y(conference!!.config.galnoMexURL)) {
                g_2.G(
                    "galnoMexZip" + conference!!
                        .account.appEventID, conference!!.config.galnoMexURL
                )
            }

            // Unlike the other types, the key passed to g_2.G is the teamMemberZip address itself,
            // with no per-event prefix. needsDownload reads the same unprefixed key.
            TEAM_MEMBERS -> {
                if (d_2.y(conference!!.config.teamMemberZip)) {
                    g_2.G(
                        conference!!.config.teamMemberZip,
                        "1"
                    )
                }
                // Runs whether or not d_2.y accepted teamMemberZip, and is keyed by the conference
                // eventId rather than appEventID.
                g_2.D(
                    "teamMembersDownloaded",
                    "1",
                    conference!!.eventId
                )
            }
        }
    }

    /**
     * Every branch overwrites the initial empty string. Where a configured zip address is accepted
     * by d_2.y it is returned as-is; otherwise a query string is built from conference, config and
     * account fields. Branches that read config fields directly (POSTER_TYPES,
     * POSTER_ENTRIES_ONLY, TEAM_MEMBERS, WHOS_WHO) can return whatever null or blank value config
     * holds.
     */
    override fun getUrl(): String? {
        var url: String? = ""

        when (taskType) {
            // Prefers the configured app-user zip. The generated endpoint carries the account's
            // event ID and access level instead.
            APP_USERS -> {
                url = if (d_2.y(appUserZip2)) {
                    appUserZip2
                } else {
                    baseUrl() +
                            "/app/appusers/appusers2022-01.asp?EventID=" +
                            conference!!.account.accountEventID +
                            "&AccountID=" +
                            conference!!.account.accountID +
                            "&aal=" +
                            conference!!.account.accountAccessLevel +
                            "&source=android"
                }
            }

            // Built from a fixed absolute host rather than baseUrl(), so a change to baseUrl()
            // does not move the config fetch.
            CONFIG -> url = "https://www.conference-portal.example/app/events/EventInfo2021-02.asp?EventID=" +
                    conference!!.eventId +
                    "&ClientID=" +
                    conference!!.clientId +
                    "&AccountID=" +
                    conference!!.account.accountID + "&aal=" +
                    conference!!.account.accountAccessLevel + "&source=android"

            DOCKING_DOCS -> url = baseUrl() +
                    "/app/documents/dockingDocuments2018-01.asp?EventID=" +
                    conference!!.eventId +
                    "&ClientID=" +
                    conference!!.clientId + "&source=android"

            // AppEventID carries the conference eventId, while EventID and ClientID come from the
            // separate poster IDs in config.
            POSTER_LIST -> {
                url = if (d_2.y(conference!!.config.posterZip)) {
                    conference!!.config.posterZip
                } else {
                    baseUrl() +
                            "/app/posters/posterDocking2017-01.asp?AppEventID=" +
                            conference!!.eventId +
                            "&EventID=" +
                            conference!!.config.posterEventId +
                            "&ClientID=" +
                            conference!!.config.posterClientId +
                            "&PLT=1&AccountID=" +
                            conference!!.account.accountID +
                            "&aal=" +
                            conference!!.account.accountAccessLevel +
                            "&source=android"
                }
            }

            // nullToEmpty keeps absent config and account values from being concatenated as the
            // text "null"; the branches that skip it, such as TASKS, embed account fields
            // directly.
            PRESENTATION_SLIDES -> {
                url = if (d_2.y(conference!!.config.presZip)) {
                    conference!!.config.presZip
                } else {
                    baseUrl() +
                            "/app/schedules/dockingPres2023-01.asp?EventID=" +
                            eventIdValue() +
                            "&ClientID=" +
                            clientIdValue() +
                            "&PLT=1&UTO=" +
                            nullToEmpty(conference!!.config.uto) +
                            "&inclo=" +
                            nullToEmpty(conference!!.config.incLearningObj) +
                            "&incdisc=" +
                            nullToEmpty(
                                conference!!.config.incDisclo
                            ) +
                            "&incal=" +
                            nullToEmpty(conference!!.config.incAuthorList) +
                            "&bcfo=" +
                            nullToEmpty(conference!!.config.bcfo) +
                            "&nsam=" +
                            nullToEmpty(conference!!.config.noSlideAccessMessage) +
                            "&AccountID=" + nullToEmpty(conference!!.account.accountID) +
                            "&aal=" + nullToEmpty(conference!!.account.accountAccessLevel) +
                            "&aucmp3=" + nullToEmpty(conference!!.account.accountUCodesMp3) +
                            "&source=android"
                }
            }

            // POSTER_TYPES and POSTER_ENTRIES_ONLY fetch the same address; they differ only in
            // needsDownload and isDownloadAvailable.
            POSTER_TYPES -> url = conference!!.config.posterPresenterZip
            POSTER_ENTRIES_ONLY -> url = conference!!.config.posterPresenterZip
            PRESENTATION_LIST -> {
                url = if (d_2.y(speakerZip2)) {
                    speakerZip2
                } else {
                    baseUrl() +
                            "/app/schedules/Speaker2016-01.asp?EventID=" +
                            eventIdValue() +
                            "&ClientID=" +
                            clientIdValue() +
                            "&PLT=1&UTO=" +
                            nullToEmpty(conference!!.config.uto) +
                            "&AccountID=" + nullToEmpty(conference!!.account.accountID) +
                            "&aal=" +
                            nullToEmpty(conference!!.account.accountAccessLevel) +
                            "&aucmp3=" + nullToEmpty(conference!!.account.accountUCodesMp3) +
                            "&source=android"
                }
            }

            // TASKS and ACHIEVEMENTS send the same values, but ACHIEVEMENTS spells its parameters
            // eventID and clientID in lower camel case. The server-side names must be kept exactly
            // as written.
            TASKS -> url = baseUrl() +
                    "/app/Tasks/tasks2021-01.asp?EventID=" +
                    eventIdValue() +
                    "&ClientID=" +
                    clientIdValue() +
                    "&AccountID=" + conference!!.account.accountID +
                    "&aal=" + conference!!.account.accountAccessLevel +
                    "&source=android"

            ACHIEVEMENTS -> url = baseUrl() +
                    "/app/Tasks/achievementsPull2014-01.asp?eventID=" +
                    eventIdValue() +
                    "&clientID=" +
                    clientIdValue() +
                    "&AccountID=" + conference!!.account.accountID +
                    "&aal=" + conference!!.account.accountAccessLevel +
                    "&source=android"

            // Both values come from the getters near the end of the class, which take the
            // presentation id and dm value from fixed sources rather than from the account.
            POSTER_ASSETS -> url = posterAssetsUrl
            LEADERBOARD -> url = leaderboardUrl
            TEAM_MEMBERS -> url = conference!!.config.teamMemberZip
            POSTER_FEEDBACK_SUMMARY -> url = baseUrl() +
                    "/app/posters/PosterNotesDocking2013-01.asp?EventID=" +
                    eventIdValue() +
                    "&AccountID=" + conference!!.account.accountID +
                    "&TimeStamp=0&aal=" +
                    conference!!.account.accountAccessLevel +
                    "&source=android"

            // The only branch whose host comes from conference.app.serverUrl instead of baseUrl().
            // It sends just the event ID.
            TWITTER -> url = conference!!.app.serverUrl +
                    "/app/logistics/meetingPlanners/ToDo/ToDoDocking2016-01.asp?EventID=" +
                    conference!!.eventId

            ATTENDEE -> {
                url = if (d_2.y(attendeeZip2)) {
                    attendeeZip2
                } else {
                    baseUrl() +
                            "/app/attendees/attendeeDocking2016-01.asp?EventID=" +
                            eventIdValue() +
                            "&unixStamp=0&AccountID=" + conference!!.account.accountID +
                            "&aal=" +
                            conference!!.account.accountAccessLevel +
                            "&source=android"
                }
            }

            // Uses the account's event and client IDs, not eventIdValue() or the conference IDs,
            // and sends VERSION_CODE as the version parameter.
            MY_AGENDA -> url = baseUrl() +
                    "/app/userSchedules/UserScheduleDocking2016-01.asp?EventID=" +
                    conference!!.account.accountEventID +
                    "&ClientID=" +
                    conference!!.account.accountClientID +
                    "&AccountID=" +
                    conference!!.account.accountID +
                    "&version=" + VERSION_CODE + "&source=android"

            // Sends TimeStamp=-1 together with the account key. This differs from the TimeStamp=0
            // sent by the poster and exhibitor note endpoints.
            SESSION_NOTES_ALL -> url = baseUrl() +
                    "/app/notes/PresentationNotesDocking2019-01.asp?EventID=" +
                    conference!!.account.accountEventID +
                    "&AccountID=" + conference!!.account.accountID +
                    "&TimeStamp=-1&AccountKey=" +
                    conference!!.account.accountKey +
                    "&source=android"

            // The slides address carries a fixed accountid of 1 and takes presentationid from the
            // companion. It is set by the String constructor, and its default is "0" when no such
            // constructor has run.
            SLIDES -> {
                val base = baseUrl()
                val eventId = eventIdValue()
                val clientId = clientIdValue()
                nullToEmpty(conference!!.config.uto)
                nullToEmpty(conference!!.config.incLearningObj)
                nullToEmpty(conference!!.config.incDisclo)
                nullToEmpty(conference!!.config.incAuthorList)
                nullToEmpty(conference!!.config.bcfo)
                nullToEmpty(conference!!.config.noSlideAccessMessage)
                nullToEmpty(conference!!.account.accountID)
                nullToEmpty(conference!!.account.accountAccessLevel)
                nullToEmpty(conference!!.account.accountUCodesMp3)
                url = base +
                        "/app/slides/slides2019-02.asp?EventID=" +
                        eventId +
                        "&clientID=" +
                        clientId +
                        "&accountid=1&presentationid=" +
                        Companion.presentationId
            }

            // Builds the message request from the newest stored message and the current clock, so
            // each call yields a different address.
            PUSH_MESSAGES_TEST -> {
                val helper = DatabaseHelper(
                    EventScribeApplication.instance,
                    25
                )
                val f = PresentationFilter()
                f.putParam("appEventID", conference!!.eventId)
                f.date = "id desc"
                // Newest stored message, used to request only newer ones
                val ei =
                    helper.i(f) as MessageData?
                url = baseUrl() +
                        "/app/messages/messages2023-01.asp?EventID=" +
                        conference!!.account.accountEventID +
                        "&AccountID=" + conference!!.account.accountID +
                        "&MessageSynchTime=" +
                        System.currentTimeMillis() / 1000 +
                        "&MessageID=" +
                        (if (ei != null) ei.id else "-1") +
                        "&source=android&JSON=1"
            }

            CONSENT_FORM -> url = baseUrl() +
                    "/app/privacy/getConsentForm2018-01.asp?EventID=" +
                    conference!!.eventId +
                    "&ClientID=" +
                    conference!!.clientId + "&source=android"

            // Uses galnoMexURL unchanged. needsDownload only lets WHOS_WHO proceed when d_2.y
            // accepts that value.
            WHOS_WHO -> url = conference!!.config.galnoMexURL
            EXHIBITORS -> {
                url = if (d_2.y(exhibitorZip)) {
                    exhibitorZip
                } else {
                    baseUrl() +
                            "/app/schedules/dockingEx2016-01.asp?EventID=" +
                            eventIdValue() +
                            "&ClientID=" +
                            clientIdValue() +
                            "&AccountID=" +
                            conference!!.account.accountID +
                            "&aal=" + conference!!.account.accountAccessLevel +
                            "&source=android"
                }
            }

            EXHIBITOR_NOTES -> url = baseUrl() +
                    "/app/exhibitors/ExNotesDocking2013-01.asp?EventID=" +
                    eventIdValue() +
                    "&AccountID=" + conference!!.account.accountID +
                    "&TimeStamp=0&version=" + VERSION_CODE + "&source=android"

            NEWS -> {

                // Request only news newer than the newest stored item
                val helper = DaoHolder(
                    EventScribeApplication.instance,
                    6
                )
                val f = PresentationFilter()
                f.putParam(
                    "appEventID",
                    conference!!.eventId
                )
                f.date = "uts desc"
                f.searchOption = 1
                val newsData = helper.v(f)
                // The first element is used because the filter's sort is "uts desc"; with stored
                // items of uts 1500 and 1200 it sends UTS=1500, and with none it sends UTS=0.
                val date = if (newsData.size > 0) (newsData[0] as NewsData).uts else "0"
                url = baseUrl() +
                        "/app/news/news2017-01.asp?eventID=" +
                        eventIdValue() +
                        "&clientID=" +
                        clientIdValue() +
                        "&AccountID=" + conference!!.account.accountID +
                        "&UTS=" + date +
                        "&source=android"
            }

            else -> url = baseUrl() +
                    "/app/surveys/surveyDocking2014-01.asp?eventID=" +
                    eventIdValue() +
                    "&clientID=" +
                    clientIdValue() +
                    "&AccountID=" + conference!!.account.accountID +
                    "&aal=" + conference!!.account.accountAccessLevel +
                    "&source=android"
        }
        // The value may be null for branches that copy a nullable config field or zip getter.
        return url
    }

    /**
     * Returns a fresh handler on each call, constructed with the application instance and the
     * current conference. The trailing integer selects a variant within handler classes that
     * several task types share.
     */
    override fun createDataParser(): DefaultHandler? {
        when (taskType) {
            // Passes the private companion constant ALL (0). TEAM_MEMBERS and TWITTER reuse
            // EntityXmlHandler with 1 and 2.
            APP_USERS -> {
                val ah = EntityXmlHandler(
                    EventScribeApplication.instance,
                    conference!!, AppUserQuery.Companion.ALL
                )
                return ah
            }

            CONFIG -> return ConfigXmlHandler(EventScribeApplication.instance, conference!!)
            DOCKING_DOCS -> {
                val sah = SyncXmlHandler(
                    EventScribeApplication.instance,
                    conference!!,
                    0
                )
                return sah
            }

            POSTER_LIST -> {
                val ph =
                    PosterXmlHandler(EventScribeApplication.instance, conference!!)
                return ph
            }

            // POSTER_TYPES and POSTER_ENTRIES_ONLY build identical two-argument SyncXmlHandler
            // instances. DOCKING_DOCS and PRESENTATION_SLIDES use the three-argument form with 0
            // and 1, and the fallback uses 3.
            POSTER_TYPES -> {
                val h =
                    SyncXmlHandler(
                        EventScribeApplication.instance,
                        conference!!
                    )
                return h
            }

            POSTER_ENTRIES_ONLY -> {
                val h2 =
                    SyncXmlHandler(
                        EventScribeApplication.instance,
                        conference!!
                    )
                return h2
            }

            PRESENTATION_SLIDES -> {
                val pah = SyncXmlHandler(
                    EventScribeApplication.instance,
                    conference!!,
                    1
                )
                return pah
            }

            // PRESENTATION_LIST, TASKS, ACHIEVEMENTS, LEADERBOARD, WHOS_WHO and EXHIBITOR_NOTES
            // share MultiTypeSyncHandler, distinguished by the integers 0 to 5 in that order.
            PRESENTATION_LIST -> {
                val mth = MultiTypeSyncHandler(
                    EventScribeApplication.instance,
                    conference!!,
                    0
                )
                return mth
            }

            TASKS -> {
                val mth1 = MultiTypeSyncHandler(
                    EventScribeApplication.instance,
                    conference!!,
                    1
                )
                return mth1
            }

            ACHIEVEMENTS -> {
                val mth2 = MultiTypeSyncHandler(
                    EventScribeApplication.instance,
                    conference!!,
                    2
                )
                return mth2
            }

            // The handler is built from the same posterAssetsUrl that getUrl returns. If the URL
            // constructor throws MalformedURLException, the stack trace is printed and null is
            // returned.
            POSTER_ASSETS -> {
                var ph: PosterAssetsHandler? = null
                try {
                    ph = PosterAssetsHandler(
                        EventScribeApplication.instance, URL(
                            posterAssetsUrl
                        )
                    )
                } catch (e: MalformedURLException) {
                    e.printStackTrace()
                }
                return ph
            }

            LEADERBOARD -> {
                val mth3 = MultiTypeSyncHandler(
                    EventScribeApplication.instance,
                    conference!!,
                    3
                )
                return mth3
            }

            TEAM_MEMBERS -> {
                val handler = EntityXmlHandler(
                    EventScribeApplication.instance,
                    conference!!, 1
                )
                return handler
            }

            POSTER_FEEDBACK_SUMMARY -> {
                val p =
                    PosterNotesXmlHandler(
                        EventScribeApplication.instance,
                        conference!!
                    )
                return p
            }

            TWITTER -> {
                val handler2 = EntityXmlHandler(
                    EventScribeApplication.instance,
                    conference!!, 2
                )
                return handler2
            }

            // XmlSyncHandler is given two extra values before use: a Calendar for the current
            // moment and a TimeSource built from the config's uto.
            MY_AGENDA -> {
                val amap =
                    XmlSyncHandler(EventScribeApplication.instance, conference!!, 2)
                // the meeting form works each start out with this calendar and the event's time offset
                amap.subject = java.util.Calendar.getInstance()
                val uto = conference!!.config.uto
                // A null or empty uto becomes 0, and "-5" becomes -5. A non-numeric value such as
                // "5h" makes Integer.parseInt throw NumberFormatException out of this method.
                amap.store = app.contact.TimeSource(if (uto.isNullOrEmpty()) 0 else Integer.parseInt(uto))
                return amap
            }

            SESSION_NOTES_ALL -> {
                val sth =
                    AttendeeSyncHandler(
                        EventScribeApplication.instance,
                        conference!!,
                        3
                    )
                return sth
            }

            // SLIDES and PUSH_MESSAGES_TEST get no parser; they are exactly the types that, with
            // CONFIG, get their own MessageSource in createDataSource.
            SLIDES -> return null
            PUSH_MESSAGES_TEST -> return null
            CONSENT_FORM -> {
                val g =
                    GdprXmlHandler(EventScribeApplication.instance, conference!!)
                return g
            }

            WHOS_WHO -> {
                val msth =
                    MultiTypeSyncHandler(
                        EventScribeApplication.instance,
                        conference!!,
                        4
                    )
                return msth
            }

            // SESSION_NOTES_ALL uses this same handler class with variant 3, and attendees use
            // variant 2.
            ATTENDEE -> {
                val a = EventScribeApplication.instance
                val c = conference
                val ah =
                    AttendeeSyncHandler(a, c!!, 2)
                return ah
            }

            EXHIBITORS -> {
                val eh =
                    BoothXmlParser(EventScribeApplication.instance, conference!!)
                return eh
            }

            EXHIBITOR_NOTES -> {
                val msth =
                    MultiTypeSyncHandler(
                        EventScribeApplication.instance,
                        conference!!,
                        5
                    )
                return msth
            }

            NEWS -> {
                val nh =
                    NewsXmlHandler(EventScribeApplication.instance, conference!!)
                return nh
            }

            else -> {
                // Reached only for taskType values outside 0 to 24, matching the survey address in
                // getUrl and hasSurveys in needsDownload.
                val sah2 =
                    SyncXmlHandler(
                        EventScribeApplication.instance,
                        conference!!,
                        3
                    )
                return sah2
            }
        }
    }

    /**
     * CONFIG, SLIDES and PUSH_MESSAGES_TEST each get a dedicated MessageSource built from the
     * conference. Every other type gets whatever BaseQuery provides.
     */
    override fun createDataSource(): MessageSource? {
        when (taskType) {
            CONFIG -> return ConfigManager(false, conference!!)
            SLIDES -> return ServiceDispatcher(conference!!)
            PUSH_MESSAGES_TEST -> return MessageImporter(conference!!)
        }
        return super.createDataSource()
    }

    /**
     * POSTER_TYPES ignores BaseQuery's answer and depends only on
     * PosterPresenterHolder.syncPosterPresenters for the account's appEventID.
     */
    override fun isDownloadAvailable(): Boolean {
        when (taskType) {
            // Because && short-circuits, PosterRepository.syncPosters is called only when
            // needsDownload is already true for POSTER_LIST.
            POSTER_LIST -> return needsDownload() && PosterRepository.syncPosters(
                conference!!.account.appEventID
            )

            POSTER_TYPES -> return PosterPresenterHolder.syncPosterPresenters(conference!!.account.appEventID)
        }
        return super.isDownloadAvailable()
    }

    /**
     * Most zip-backed types return false only when d_2.y accepts the current zip address and g_2.r
     * of its per-event key equals that address. Otherwise they defer to a config feature check.
     * Types with no such check return true every time.
     */
    override fun needsDownload(): Boolean {
        when (taskType) {
            // APP_USERS has no config feature check. It is true whenever d_2.y rejects appUserZip2
            // (the generated endpoint is used then), or when the value under its key differs from
            // the zip address.
            APP_USERS -> return !d_2.y(appUserZip2) || !g_2.r(
                "appUserZip" + conference!!.account.appEventID
            ).equals(appUserZip2)

            // CONFIG, POSTER_TYPES, POSTER_ENTRIES_ONLY, MY_AGENDA, CONSENT_FORM and NEWS always
            // report that a download is needed.
            CONFIG -> return true
            DOCKING_DOCS -> return conference!!.config.hasDocumentData()
            // POSTER_LIST, POSTER_ASSETS and POSTER_FEEDBACK_SUMMARY all require g_2.f for the
            // account's appEventID and config.hasPosters().
            POSTER_LIST -> return g_2.f(conference!!.account.appEventID) && conference!!.config.hasPosters()
            // When d_2.y rejects presZip, the key comparison is skipped and the result is
            // hasPresentations(). PRESENTATION_LIST and ATTENDEE follow the same shape with their
            // own zip and prefix.
            PRESENTATION_SLIDES -> return if (d_2.y(conference!!.config.presZip) && g_2.r(
                    "presentationZip" + conference!!.account.appEventID
                )
                    .equals(conference!!.config.presZip)
            ) {
                false
            } else {
                conference!!.config.hasPresentations()
            }

            POSTER_TYPES -> return true
            POSTER_ENTRIES_ONLY -> return true
            PRESENTATION_LIST -> return if (d_2.y(speakerZip2) && g_2.r(
                    "speakerZip" + conference!!.account.appEventID
                ).equals(
                    speakerZip2
                )
            ) {
                false
            } else {
                conference!!.config.hasPresentations()
            }

            TASKS -> return conference!!.config.hasTasks()
            ACHIEVEMENTS -> return conference!!.config.hasTasks()
            POSTER_ASSETS -> return g_2.f(conference!!.account.appEventID) && conference!!.config.hasPosters()
            // LEADERBOARD depends only on d_2.y applied to the generated leaderboard address, not
            // on any config flag.
            LEADERBOARD -> return d_2.y(leaderboardUrl)
            // Requires both team-member access under the boost roles from eventJson and a
            // teamMemberZip accepted by d_2.y. Only then is the unprefixed key compared with the
            // address.
            TEAM_MEMBERS -> return if (conference!!.account.hasTeamMemberAccess(
                    conference!!.config.eventJson.boostSettings.boostTeamMemberRoles
                ) && d_2.y(
                    conference!!.config.teamMemberZip
                )
            ) {
                !g_2.r(conference!!.config.teamMemberZip)
                    .equals(conference!!.config.teamMemberZip)
            } else {
                false
            }

            POSTER_FEEDBACK_SUMMARY -> return g_2.f(
                conference!!.account.appEventID
            ) && conference!!.config.hasPosters()

            // The result depends only on whether the account role is one of
            // BoostRoleChecker.boostRoleIds.
            TWITTER -> {
                val role = conference!!.account.role
                conference!!.config.eventJson.boostSettings
                return BoostRoleChecker.boostRoleIds.contains(role)
            }

            MY_AGENDA -> return true
            SESSION_NOTES_ALL -> return conference!!.config.hasPresentations()
            SLIDES -> return conference!!.config.hasVersionedSlides()
            PUSH_MESSAGES_TEST -> return conference!!.config.hasNotifications()
            CONSENT_FORM -> return true
            // All three conditions must hold. The marker comparison means an unchanged galnoMexURL
            // is not fetched twice.
            WHOS_WHO -> return (d_2.x(conference!!.config.galnoMexMode)
                    && d_2.y(conference!!.config.galnoMexURL)
                    && !g_2.r(
                "galnoMexZip" +
                        conference!!.account.appEventID
            )
                .equals(conference!!.config.galnoMexURL))

            ATTENDEE -> return if (d_2.y(attendeeZip2) && g_2.r(
                    "attendeeZip" + conference!!.account.appEventID
                )
                    .equals(
                        attendeeZip2
                    )
            ) {
                false
            } else {
                conference!!.config.hasAttendees()
            }

            // Checks hasExhibitors() first, so a cached or missing exhibitor zip never matters for
            // events without exhibitors.
            EXHIBITORS -> return if (!conference!!.config.hasExhibitors()) {
                false
            } else {
                !d_2.y(exhibitorZip) || !g_2.r(
                    "exhibitorZip" + conference!!.account.appEventID
                ).equals(
                    exhibitorZip
                )
            }

            // Needs exhibitors and a d_2.x result of false for config.iNetKa.
            EXHIBITOR_NOTES -> return conference!!.config.hasExhibitors() && !d_2.x(
                conference!!.config.iNetKa
            )

            NEWS -> return true
        }
        // Fallback for values outside 0 to 24, matching the survey address in getUrl.
        return conference!!.config.hasSurveys()
    }

    /**
     * Computed on every read. The poster event and client IDs come from config, accountID is fixed
     * at 1, and presentationID is the companion's posterPresentationId.
     */
    val posterAssetsUrl: String
        get() {
            val base = baseUrl()
            val posterEventId = conference!!.config.posterEventId
            val posterClientId = conference!!.config.posterClientId
            conference!!.account.accountID
            conference!!.account.accountAccessLevel
            return base +
                    "/app/posters/posterAssets2021-01.asp?eventID=" +
                    posterEventId +
                    "&clientID=" +
                    posterClientId +
                    "&accountID=1&presentationID=" +
                    Companion.posterPresentationId
        }
    /**
     * These getters read config on each access, so a config change between needsDownload, getUrl
     * and downloadZip is visible to each call.
     */
    val appUserZip2: String?
        get() = conference!!.config.appUserZip
    val attendeeZip2: String?
        get() = conference!!.config.attendeeZip
    val exhibitorZip: String?
        get() = conference!!.config.exZip
    val speakerZip2: String?
        get() = conference!!.config.speakerZip
    /**
     * Uses the fixed absolute host, as CONFIG does, and always ends with dm=0 because the Int 0 is
     * appended as text.
     */
    val leaderboardUrl: String
        get() {
            var url =
                "https://www.conference-portal.example/app/Tasks/leaderboard2021-01.asp?eventID=" + eventIdValue() +
                        "&clientID=" + clientIdValue() + "&dm="
            url += 0
            return url
        }

    /**
     * ATTENDEE is declared out of numeric order as 15; the task values are distinct and together
     * cover 0 to 24, so a new type needs an unused number.
     */
    companion object {
        const val APP_USERS = 0
        const val CONFIG = 1
        const val DOCKING_DOCS = 2
        const val POSTER_LIST = 3
        const val PRESENTATION_SLIDES = 4
        const val POSTER_TYPES = 5
        const val POSTER_ENTRIES_ONLY = 6
        const val PRESENTATION_LIST = 7
        const val TASKS = 8
        const val ACHIEVEMENTS = 9
        const val POSTER_ASSETS = 10
        const val LEADERBOARD = 11
        const val TEAM_MEMBERS = 12
        const val POSTER_FEEDBACK_SUMMARY = 13
        const val TWITTER = 14
        const val MY_AGENDA = 16
        const val SESSION_NOTES_ALL = 17
        const val SLIDES = 18
        const val PUSH_MESSAGES_TEST = 19
        const val CONSENT_FORM = 20
        const val WHOS_WHO = 21
        const val ATTENDEE = 15
        const val EXHIBITORS = 22
        const val EXHIBITOR_NOTES = 23
        const val NEWS = 24
        /**
         * Used only for the APP_USERS EntityXmlHandler; its value 0 is independent of the task
         * constants.
         */
        private const val ALL = 0

        /**
         * Sent as the version parameter by the MY_AGENDA and EXHIBITOR_NOTES addresses.
         */
        const val VERSION_CODE = "225a5098b"

        /**
         * Shared by all instances and written by the String constructor. SLIDES addresses read it
         * at getUrl time.
         */
        @JvmField
        var presentationId = "0"

        /**
         * Read by posterAssetsUrl at each access; defaults to "0".
         */
        @JvmField
        var posterPresentationId = "0"
    }
}
