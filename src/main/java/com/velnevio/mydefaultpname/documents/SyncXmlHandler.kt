/*
 * Parses a sync XML feed through SAX callbacks and writes what it parses to the local database.
 * The integer mode picks one of four feed shapes: 0 for documents with their assets, 1 for
 * presentations with sponsors, 2 for poster presenters with schedule entries, and any other value
 * for surveys with questions. startElement creates a fresh record or sub-record object and sets
 * the inRecord or inSubRecord flag. endElement reads the buffered text and assigns it to the
 * matching field of whichever object the flags point at, then adds finished objects to the records
 * and subRecords lists. When the feed's outer wrapper element closes, those lists are merged,
 * deleted against or batch-saved through the DAOs, so nothing reaches the database before the end
 * of the feed.
 */
package com.velnevio.mydefaultpname.documents

import android.content.Context
import android.os.Build
import android.text.Html
import app.background.BackgroundTask
import app.database.EventDatabaseHelper
import app.menu.DatabaseHelper
import app.menu.QuestionSaveTask
import app.orm.DaoHolder
import com.velnevio.mydefaultpname.EventScribeApplication
import com.velnevio.mydefaultpname.conference.Conference
import com.velnevio.mydefaultpname.documents.assets.DocumentAssetData
import com.velnevio.mydefaultpname.presentations.PresentationData
import com.velnevio.mydefaultpname.presentations.PresentationFilter
import com.velnevio.mydefaultpname.presentations.PresentationRepository
import com.velnevio.mydefaultpname.presentations.PresentationSaveTask
import com.velnevio.mydefaultpname.presenters.PosterPresenterData
import com.velnevio.mydefaultpname.presenters.PosterPresenterManager
import com.velnevio.mydefaultpname.presenters.PosterPresenterScheduleData
import com.velnevio.mydefaultpname.sponsors.SponsorData
import sponsorsave.SponsorSaveTask
import com.velnevio.mydefaultpname.surveys.SurveyData
import surveysave.SurveySaveTask
import com.velnevio.mydefaultpname.surveys.questions.QuestionData
import access.AccessChecker
import app.xml.BaseXmlHandler
import java.io.Serializable
import java.sql.SQLException
import org.xml.sax.Attributes

/**
 * Each of the four SAX callbacks below branches on the inherited mode. The same instance therefore
 * handles only one feed shape for its whole life, and mode must be set before parsing begins.
 */
class SyncXmlHandler : BaseXmlHandler {

    /**
     * Top-level objects completed in the current parse, such as documents, presentations,
     * presenters or surveys. startDocument replaces the list, so it is null until then and a
     * second parse starts empty.
     */
    var records: ArrayList<Any>? = null
    /**
     * Child objects completed in the current parse, such as assets, sponsors, schedule entries or
     * questions. They are kept in one flat list apart from their parents and saved after the
     * parent list.
     */
    var subRecords: ArrayList<Any>? = null
    /**
     * Set when a top-level element opens and cleared when it closes. In modes 0 and 2 it gates
     * whether field elements are read at all.
     */
    var inRecord = false
    /**
     * Routes field elements to subRecord rather than record. In mode 0 it stays true from the
     * opening of "assets" until it closes, so every asset in between shares it.
     */
    var inSubRecord = false
    /**
     * The top-level object whose fields are being filled. Each endElement branch casts it to the
     * type its mode creates, so a mismatched mode throws ClassCastException.
     */
    var record: Serializable? = null
    /**
     * The child object being filled. Only the mode 0 asset branch, the mode 1 sponsor branch and
     * the default-mode question branch replace it, and the closing tag adds that same instance to
     * subRecords.
     */
    var subRecord: Serializable? = null

    /**
     * Stores the feed shape in the inherited mode field; the base constructor receives the context
     * and conference that the handlers later read for IDs and DAOs.
     */
    constructor(context: Context, conference: Conference, mode: Int) : super(context, conference) {
        this.mode = mode
    }

    /**
     * Fixes the mode at 2 and places empty presenter and schedule objects in record and subRecord,
     * so both are non-null before the first presenterData or scheduleData element opens.
     */
    constructor(application: EventScribeApplication, conference: Conference) : this(
        application, conference, 2
    ) {
        this.record = PosterPresenterData()
        this.subRecord = PosterPresenterScheduleData()
    }

    /**
     * Every mode calls the base startDocument and gives records and subRecords new empty lists.
     * Modes other than 0 also replace buffer with a new StringBuilder, which endElement reads and
     * clears.
     */
    override fun startDocument() {
        when (mode) {
            0 -> {
                super.startDocument()
                this.records = ArrayList()
                this.subRecords = ArrayList()
            }
            1 -> {
                super.startDocument()
                buffer = StringBuilder()
                this.records = ArrayList()
                this.subRecords = ArrayList()
            }
            2 -> {
                super.startDocument()
                buffer = StringBuilder()
                this.records = ArrayList()
                this.subRecords = ArrayList()
            }
            else -> {
                super.startDocument()
                buffer = StringBuilder()
                this.records = ArrayList()
                this.subRecords = ArrayList()
            }
        }
    }

    /**
     * Only opening tags that start a record, a sub-record or an asset group act. Field elements
     * are handled entirely in endElement, once their text has been collected.
     */
    override fun startElement(uri: String, localName: String, qName: String, attributes: Attributes) {
        when (mode) {
            0 -> {
                // The outer wrapper is skipped here; its closing tag is what triggers the database
                // write in endElement.
                if (localName != "documentInformation") {
                    if (localName == "document") {
                        inRecord = true
                        // Each document is stamped with the conference's event and client IDs at
                        // creation, so the feed does not need to carry them.
                        record = DocumentData().apply {
                            appEventID = conference.eventId
                            appClientID = conference.clientId
                        }
                    } else if (localName == "assets") {
                        // Marks only the start of the asset group. Individual asset objects are
                        // created at each "asset" tag below.
                        inSubRecord = true
                    } else if (localName == "asset") {
                        subRecord = DocumentAssetData().apply {
                            // The parent id is read from the document at the moment the asset
                            // opens. The link is therefore correct only if the document's "id"
                            // element closed earlier in the feed; otherwise it takes whatever id
                            // the document holds at that point.
                            documentId = (this@SyncXmlHandler.record as DocumentData).id
                            appEventID = conference.eventId
                            appClientID = conference.clientId
                        }
                    }
                }
            }
            1 -> {
                if (localName != "eventInformation") {
                    // A presentation and a sponsor each set their own flag; endElement checks
                    // inRecord first, so sponsor fields are read only when no presentation is
                    // open.
                    if (localName == "presentationData") {
                        inRecord = true
                        record = PresentationData().apply {
                            appClientID = conference.clientId
                            appEventID = conference.eventId
                        }
                    } else if (localName == "sponsor") {
                        inSubRecord = true
                        // SponsorData takes its IDs through setter calls instead of property
                        // syntax, but receives the same client and event IDs as the other types.
                        subRecord = SponsorData().apply {
                            setAppClientID(conference.clientId)
                            setAppEventID(conference.eventId)
                        }
                    }
                }
            }
            2 -> {
                // Unlike the other modes there is no wrapper check and no conference IDs are
                // stamped; presenter and schedule objects are created bare.
                if (localName == "presenterData") {
                    inRecord = true
                    record = PosterPresenterData()
                } else if (localName == "scheduleData") {
                    inSubRecord = true
                    subRecord = PosterPresenterScheduleData()
                }
            }
            else -> {
                if (localName != "surveys") {
                    // A survey opens a record; any questions that follow are linked to it when
                    // each question closes.
                    if (localName == "survey") {
                        inRecord = true
                        record = SurveyData().apply {
                            setAppClientID(conference.clientId)
                            setAppEventID(conference.eventId)
                        }
                    } else if (localName == "question") {
                        inSubRecord = true
                        // Each question is created with the conference IDs; its surveyId is filled
                        // in later from the enclosing survey.
                        subRecord = QuestionData().apply {
                            appClientID = conference.clientId
                            appEventID = conference.eventId
                        }
                    }
                }
            }
        }
    }

    /**
     * Every mode reads the buffered text and clears the buffer at each closing tag, so a field's
     * value is whatever text was buffered since the last closing tag.
     */
    override fun endElement(uri: String, localName: String, qName: String) {
        when (mode) {
            0 -> {
                // The buffer is cleared on every closing tag, including wrapper and record tags,
                // so a container's text never leaks into the next field.
                val value = buffer.toString()
                buffer.setLength(0)

                // Closing the wrapper writes all parsed documents, then all parsed assets. Each
                // row is merged with any stored row that has the same id.
                if (localName == "documentInformation") {
                    EventDatabaseHelper.getInstance(EventScribeApplication.instance)
                    val documentDao = EventDatabaseHelper.getInstance(context)
                        .daoFor(DocumentData::class.java)
                    // The explicit cast assumes records holds only DocumentData, which holds in
                    // mode 0 because only the "document" branch adds to it.
                    for (`object` in records!!) {
                        val newDoc = `object` as DocumentData
                        var currentDoc: DocumentData? = null
                        try {
                            // A failed lookup leaves currentDoc null, so the document is then
                            // written without merging instead of aborting the loop.
                            currentDoc = documentDao.queryForId(newDoc.id) as DocumentData?
                        } catch (e: SQLException) {
                        }

                        if (currentDoc != null) {
                            // The stored row is handed to the new one before the write, so
                            // whatever copyLocalData takes from it is kept rather than overwritten
                            // by feed values.
                            newDoc.copyLocalData(currentDoc)
                        }

                        try {
                            // Write failures are swallowed per row, so one bad document does not
                            // stop the rest of the batch or the asset pass that follows.
                            documentDao.createOrUpdate(newDoc)
                        } catch (e: SQLException) {
                        }
                    }

                    EventDatabaseHelper.getInstance(EventScribeApplication.instance)
                    val assetDao = EventDatabaseHelper.getInstance(context)
                        .daoFor(DocumentAssetData::class.java)
                    // Assets follow the same lookup, merge and write sequence as documents, keyed
                    // by their own id and handled after all documents.
                    for (`object` in subRecords!!) {
                        val newAsset = `object` as DocumentAssetData
                        var currentAsset: DocumentAssetData? = null
                        try {
                            currentAsset = assetDao.queryForId(newAsset.id) as DocumentAssetData?
                        } catch (e: SQLException) {
                        }

                        if (currentAsset != null) {
                            newAsset.copyLocalData(currentAsset)
                        }
                        try {
                            assetDao.createOrUpdate(newAsset)
                        } catch (e: SQLException) {
                        }

                    }
                } else if (localName == "document") {
                    // Clearing the flag stops later field elements outside a document from
                    // overwriting this finished object's fields.
                    inRecord = false
                    records!!.add(record as DocumentData)
                } else if (localName == "assets") {
                    inSubRecord = false
                } else if (localName == "asset") {
                    // inSubRecord stays true here because it belongs to the enclosing "assets"
                    // group; only the closing "assets" tag clears it.
                    subRecords!!.add(subRecord as DocumentAssetData)
                } else if (inRecord) {
                    // Named fields get the sanitized text; the fallback at the end of each chain
                    // is given the raw value instead.
                    val newValue = AccessChecker.sanitize(value)

                    // inSubRecord takes priority, so while an asset group is open even an "id" or
                    // "order" element goes to the current asset and not the document.
                    if (inSubRecord) {
                        if (localName == "id") {
                            (subRecord as DocumentAssetData).id = newValue
                        } else if (localName == "order") {
                            (subRecord as DocumentAssetData).order = newValue
                        } else if (localName == "type") {
                            (subRecord as DocumentAssetData).type = newValue
                        } else if (localName == "url") {
                            (subRecord as DocumentAssetData).url = newValue
                        } else if (localName == "status") {
                            (subRecord as DocumentAssetData).status = newValue
                        } else if (localName == "label") {
                            (subRecord as DocumentAssetData).label = newValue
                        } else if (localName == "shareState") {
                            (subRecord as DocumentAssetData).shareState = newValue
                        } else if (localName == "colorFg") {
                            (subRecord as DocumentAssetData).foregroundColor = newValue
                        } else if (localName == "colorBg") {
                            (subRecord as DocumentAssetData).backgroundColor = newValue
                        } else if (localName == "trackerID") {
                            (subRecord as DocumentAssetData).trackerId = newValue
                        } else if (localName == "externalLink") {
                            (subRecord as DocumentAssetData).setIsExternalLink(newValue)
                        } else {
                            // Unrecognised asset elements go to the inherited applyField with the
                            // unsanitized text.
                            applyField(subRecord as DocumentAssetData, localName, value)
                        }
                    } else {

                        // Document-level fields are read only while inSubRecord is false, that is,
                        // outside an open "assets" group.
                        if (localName == "id") {
                            (record as DocumentData).id = newValue
                        } else if (localName == "title") {
                            (record as DocumentData).title = newValue
                        } else if (localName == "details") {
                            (record as DocumentData).details = newValue
                        } else if (localName == "buildCode") {
                            (record as DocumentData).buildCode = newValue
                        } else if (localName == "group") {
                            (record as DocumentData).group = newValue
                        } else if (localName == "order") {
                            (record as DocumentData).order = newValue
                        } else if (localName == "status") {
                            (record as DocumentData).status = newValue
                        } else if (localName == "colorFg") {
                            (record as DocumentData).foregroundColor = newValue
                        } else if (localName == "colorBg") {
                            (record as DocumentData).backgroundColor = newValue
                        } else if (localName == "colorText") {
                            (record as DocumentData).textColor = newValue
                        } else if (localName == "colorGroupFg") {
                            (record as DocumentData).groupForegroundColor = newValue
                        } else if (localName == "colorGroupBg") {
                            (record as DocumentData).groupBackgroundColor = newValue
                        } else if (localName == "shortTitle") {
                            (record as DocumentData).shortTitle = newValue
                        } else if (localName == "trackerID") {
                            (record as DocumentData).trackerId = newValue
                        } else if (localName == "assets") {
                            inSubRecord = true
                        } else {
                            // Unrecognised document elements are passed with the raw, unsanitized
                            // value, matching the asset fallback above.
                            applyField(record as DocumentData, localName, value)
                        }
                    }
                }
            }
            1 -> {
                val value = buffer.toString()
                buffer.setLength(0)

                // Closing the wrapper first deletes stale presentations, then saves the parsed
                // presentations in one batch, then saves the sponsors.
                if (localName == "eventInformation") {
                    val presRepo = PresentationRepository(context, conference)
                    val presConference = presRepo.conference
                    val presDao = presRepo.dao
                    // Collects every presentation id from the feed, including nulls if an id
                    // element was missing, for the delete filter below.
                    val ids: ArrayList<String?> = ArrayList()
                    for (`object` in records!!) {
                        ids.add((`object` as PresentationData).id)
                    }

                    // remove this event's presentations that are no longer in the feed
                    try {
                        val builder = presDao.queryBuilder()
                        // Deletes rows of this client and event whose presentationID is absent
                        // from the feed. For example, stored ids A, B and C with feed ids A and C
                        // delete only B.
                        builder.where().eq("appClientID", presConference.clientId).and()
                            .eq("appEventID", presConference.eventId)
                            .and().notIn("presentationID", ids)
                        presDao.delete(presDao.query(builder.prepare()))
                    } catch (e: SQLException) {
                    }

                    try {
                        // All presentations are handed to one batch task; any exception, including
                        // a failure partway through, is swallowed, so the sponsor save still runs.
                        presRepo.dao.callBatchTasks(PresentationSaveTask(presRepo, records))
                    } catch (e: Exception) {
                    }

                    // Sponsors go through a separate DAO holder whose filter carries this
                    // conference's event ID; they are saved even if the presentation steps failed.
                    val sponsorHolder = DaoHolder(context, 7)
                    val presFilter = PresentationFilter()
                    presFilter.putParam("appEventID", conference.eventId)
                    sponsorHolder.setFilter(presFilter)

                    try {
                        sponsorHolder.dao.callBatchTasks(SponsorSaveTask(sponsorHolder, subRecords))
                    } catch (e: Exception) {
                    }

                } else if (localName == "presentationData") {
                    // Closing a presentation clears inRecord and adds it, so fields that follow
                    // before the next presentation fall through to the sponsor branch or are
                    // dropped.
                    inRecord = false
                    records!!.add(record as PresentationData)
                } else if (localName == "sponsor") {
                    // Sponsors clear their flag on close because, unlike assets in mode 0, each
                    // sponsor is its own sub-record with no group element.
                    inSubRecord = false
                    subRecords!!.add(subRecord as SponsorData)
                } else {
                    // Sanitized once for every field element. Text from elements outside any
                    // record is sanitized and then dropped, because neither flag is set.
                    val newValue = AccessChecker.sanitize(value)

                    // Presentation fields are checked before sponsor fields, so a sponsor element
                    // nested inside an open presentation would write to the presentation.
                    if (inRecord) {
                        if (localName == "id") {
                            (record as PresentationData).id = newValue
                        } else if (localName == "changeToken") {
                            (record as PresentationData).changeToken = newValue
                        } else if (localName == "number") {
                            (record as PresentationData).number = newValue
                        } else if (localName == "room") {
                            (record as PresentationData).room = newValue
                        } else if (localName == "title") {
                            (record as PresentationData).title =
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
                                    // Title markup is converted to plain text: API 24 and above
                                    // pass flag 0, the legacy mode, and older versions use the
                                    // one-argument overload.
                                    Html.fromHtml(newValue, 0).toString()
                                else
                                    Html.fromHtml(newValue).toString()
                        } else if (localName == "notes") {
                            (record as PresentationData).notes = newValue
                        } else if (localName == "date") {
                            (record as PresentationData).date = newValue
                        } else if (localName == "start") {
                            (record as PresentationData).start = newValue
                        } else if (localName == "end") {
                            (record as PresentationData).end = newValue
                        } else if (localName == "abstract") {
                            (record as PresentationData).abstract = newValue
                        } else if (localName == "presentationAbstractTextShort") {
                            (record as PresentationData).presentationAbstractTextShort = newValue
                        } else if (localName == "presentationKeywords") {
                            (record as PresentationData).presentationKeywords = newValue
                        } else if (localName == "presentationLearningObjectives") {
                            (record as PresentationData).presentationLearningObjectives = newValue
                        } else if (localName == "presentationTargetAudience") {
                            (record as PresentationData).presentationTargetAudience = newValue
                        } else if (localName == "presentationAuthors") {
                            (record as PresentationData).presentationAuthors = newValue
                        } else if (localName == "slideCount") {
                            (record as PresentationData).slideCount = newValue
                        } else if (localName == "updatedSlideCount") {
                            (record as PresentationData).updatedSlideCount = newValue
                        } else if (localName == "courseName") {
                            (record as PresentationData).courseName = newValue
                        } else if (localName == "trackName") {
                            (record as PresentationData).trackName = newValue
                        } else if (localName == "sessionNumber") {
                            (record as PresentationData).sessionNumber = newValue
                        } else if (localName == "sessionName") {
                            (record as PresentationData).sessionName =
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
                                    Html.fromHtml(newValue, 0).toString()
                                else
                                    Html.fromHtml(newValue).toString()
                        } else if (localName == "startUNIX") {
                            (record as PresentationData).startUNIX = newValue
                        } else if (localName == "slidesChangeToken") {
                            (record as PresentationData).slidesChangeToken = newValue
                        } else if (localName == "scheduleCode") {
                            // A schedule code of exactly "M" is stored as "P", and any other value
                            // is kept as given, so "M" becomes "P" while "X" stays "X".
                            if ("M" == newValue) {
                                (record as PresentationData).scheduleCode = "P"
                            } else {
                                (record as PresentationData).scheduleCode = newValue
                            }
                        } else if (localName == "scheduleCode2") {
                            (record as PresentationData).scheduleCode2 = newValue
                        } else if (localName == "scheduleCode3") {
                            (record as PresentationData).scheduleCode3 = newValue
                        } else if (localName == "PresentationSynchStamp") {
                            (record as PresentationData).presentationSynchStamp = newValue
                        } else if (localName == "bookmarked") {
                            (record as PresentationData).bookmarked = newValue
                        } else if (localName == "blockFav") {
                            (record as PresentationData).blockFav = newValue
                        } else if (localName == "size") {
                            (record as PresentationData).size = newValue
                        } else if (localName == "updatedSize") {
                            (record as PresentationData).updatedSize = newValue
                        } else if (localName == "pdf") {
                            (record as PresentationData).pdf = newValue
                        } else if (localName == "authorsDisplay") {
                            (record as PresentationData).authorsDisplay = newValue
                        } else if (localName == "mp3Segs") {
                            (record as PresentationData).mp3Segs = newValue
                        } else if (localName == "updatedMp3Segs") {
                            (record as PresentationData).updatedMp3Segs = newValue
                        } else if (localName == "sessionID") {
                            (record as PresentationData).sessionID = newValue
                        } else if (localName == "endUNIX") {
                            (record as PresentationData).endUNIX = newValue
                        } else if (localName == "isPortraitImage") {
                            (record as PresentationData).isPortraitImage = newValue
                        } else if (localName == "harvPID") {
                            (record as PresentationData).harvPID = newValue
                        } else if (localName == "tempSpaceUsed") {
                            (record as PresentationData).tempSpaceUsed = newValue
                        } else if (localName == "slidesUnixStamp") {
                            (record as PresentationData).slidesUnixStamp = newValue
                        } else if (localName == "buttons") {
                            (record as PresentationData).buttons = newValue
                        } else if (localName == "presenters") {
                            (record as PresentationData).presenters = newValue
                        } else if (localName == "titleSorting") {
                            (record as PresentationData).titleSorting = newValue
                        } else if (localName == "urlVideo") {
                            (record as PresentationData).urlVideo = newValue
                        } else if (localName == "urlEval") {
                            (record as PresentationData).urlEval = newValue
                        } else if (localName == "urlOther") {
                            (record as PresentationData).urlOther = newValue
                        } else if (localName == "urlLivestream") {
                            (record as PresentationData).urlLiveStream = newValue
                        } else if (localName == "aal") {
                            (record as PresentationData).aal = newValue
                        } else if (localName == "timeDisplay") {
                            (record as PresentationData).timeDisplay = newValue
                        } else if (localName == "sID") {
                            (record as PresentationData).sid = newValue
                        } else if (localName == "customPresValues") {
                            (record as PresentationData).customPresValues = newValue
                        } else if (localName == "sessionStartUnix") {
                            (record as PresentationData).sessionStartUnix = newValue
                        } else if (localName == "sessionEndUnix") {
                            (record as PresentationData).sessionEndUnix = newValue
                        } else if (localName == "sessionStart") {
                            (record as PresentationData).sessionStart = newValue
                        } else if (localName == "sessionEnd") {
                            (record as PresentationData).sessionEnd = newValue
                        } else if (localName == "numberSorting") {
                            (record as PresentationData).numberSorting = newValue
                        } else if (localName == "trackBG") {
                            (record as PresentationData).trackBG = newValue
                        } else if (localName == "trackFG") {
                            (record as PresentationData).trackFG = newValue
                        } else if (localName == "badges") {
                            (record as PresentationData).badges = newValue
                        } else if (localName == "custom1") {
                            (record as PresentationData).custom1 = newValue
                        } else if (localName == "custom2") {
                            (record as PresentationData).custom2 = newValue
                        } else if (localName == "custom3") {
                            (record as PresentationData).custom3 = newValue
                        } else if (localName == "custom4") {
                            (record as PresentationData).custom4 = newValue
                        } else if (localName == "custom5") {
                            (record as PresentationData).custom5 = newValue
                        } else if (localName == "category") {
                            (record as PresentationData).category = newValue
                        } else if (localName == "sessionType") {
                            (record as PresentationData).sessionType = newValue
                        } else if (localName == "bitly") {
                            (record as PresentationData).bitly = newValue
                        } else if (localName == "multiTracks") {
                            (record as PresentationData).multiTracks = newValue
                        } else if (localName == "pdfUnlockCodes") {
                            (record as PresentationData).pdfUnlockCodes = newValue
                        } else if (localName == "audioUnlockCodes") {
                            (record as PresentationData).audioUnlockCodes = newValue
                        } else if (localName == "scheduleCodeApp") {
                            (record as PresentationData).scheduleCodeApp = newValue
                        } else if (localName == "checkinRule") {
                            (record as PresentationData).checkinRule = newValue
                        } else if (localName == "checkinFlag") {
                            (record as PresentationData).setCheckinFlag(newValue)
                        } else if (localName == "ars") {
                            (record as PresentationData).setArs(newValue)
                        } else if (localName == "ceHours") {
                            (record as PresentationData).ceHours = newValue
                        } else if (localName == "sessionScreenFilteredOnField" || localName == "tZone") {
                            // these fields are not stored
                        } else if (localName == "blueText") {
                            (record as PresentationData).blueText = newValue
                        } else if (localName == "yellowText") {
                            (record as PresentationData).yellowText = newValue
                        } else if (localName == "redText") {
                            (record as PresentationData).redText = newValue
                        } else {
                            // Unmatched presentation elements, outside the explicitly ignored
                            // names above, reach applyField with the unsanitized text.
                            applyField(record as PresentationData, localName, value)
                        }
                    } else if (inSubRecord) {
                        // Only four sponsor fields are mapped by name, each sanitized; any other
                        // sponsor element goes to applyField unsanitized.
                        if (localName == "spPID") {
                            (subRecord as SponsorData).setSpPID(newValue)
                        } else if (localName == "spExID") {
                            (subRecord as SponsorData).setSpExID(newValue)
                        } else if (localName == "spURL") {
                            (subRecord as SponsorData).spURL = newValue
                        } else if (localName == "spLogo") {
                            (subRecord as SponsorData).spLogo = newValue
                        } else {
                            applyField(subRecord as SponsorData, localName, value)
                        }
                    }
                }
            }
            2 -> {
                // Presenter feeds are handled in a separate method; it reads and clears the buffer
                // itself.
                handlePresenterEnd(uri, localName, qName)
            }
            else -> {
                // Any exception in the survey branch, including a ClassCastException or an error
                // from saveBatches, is caught and printed, and parsing continues.
                try {
                    val value = buffer.toString()
                    buffer.setLength(0)

                    // Closing the wrapper saves surveys, then questions, in one call after all
                    // elements have been read.
                    if (localName == "surveys") {
                        saveBatches()
                    } else if (localName == "survey") {
                        inRecord = false
                        records!!.add(record as SurveyData)
                    } else if (localName == "question") {
                        // When a question closes, its surveyId is overwritten with the enclosing
                        // survey's sid, replacing any surveyId element the question carried. If
                        // the survey's "sID" had not yet closed, it gets whatever sid the survey
                        // holds at that point.
                        inSubRecord = false
                        (subRecord as QuestionData).surveyId = (record as SurveyData).sid
                        subRecords!!.add(subRecord as QuestionData)
                    } else {
                        if (inSubRecord) {
                            // Question fields are checked before survey fields, so an "sID" or
                            // "sTitle" inside a question goes to the question's applyField
                            // fallback.
                            if (localName == "surveyId") {
                                (subRecord as QuestionData).surveyId = AccessChecker.sanitize(value)
                            } else if (localName == "qNumber") {
                                (subRecord as QuestionData).qNumber = AccessChecker.sanitize(value)
                            } else if (localName == "qType") {
                                (subRecord as QuestionData).qType = AccessChecker.sanitize(value)
                            } else if (localName == "qTitle") {
                                (subRecord as QuestionData).qTitle = AccessChecker.sanitize(value)
                            } else if (localName == "qAnswers") {
                                (subRecord as QuestionData).qAnswers = AccessChecker.sanitize(value)
                            } else if (localName == "qRequired") {
                                (subRecord as QuestionData).setQRequired(AccessChecker.sanitize(value))
                            } else {
                                applyField(subRecord as QuestionData, localName, value)
                            }
                        } else if (inRecord) {
                            // Only sID and sTitle are mapped by name on a survey; other survey
                            // elements reach applyField with raw text.
                            if (localName == "sID") {
                                (record as SurveyData).sid = AccessChecker.sanitize(value)
                            } else if (localName == "sTitle") {
                                (record as SurveyData).sTitle = AccessChecker.sanitize(value)
                            } else {
                                applyField(record as SurveyData, localName, value)
                            }
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }

    /**
     * Handles every closing tag for mode 2. Presenters and schedule entries are collected
     * separately, and the wrapper's closing tag saves and prunes schedule entries.
     */
    private fun handlePresenterEnd(uri: String, localName: String, qName: String) {
        val value = buffer.toString()
        buffer.setLength(0)

        // Runs when the whole presenter feed has been read: a batch save of the schedule entries
        // first, then deletion of schedule rows missing from the feed.
        if (localName == "presenterInformation") {
            val presDel = PosterPresenterManager(context, conference)
            val presenterDao = presDel.dao
            try {
                // Only the schedule list is passed to the batch task; the presenter list is not
                // saved in this method. Any failure is swallowed, so the delete step still runs.
                presenterDao.callBatchTasks(BackgroundTask(2, subRecords, presDel))
            } catch (e: Exception) {
            }
            // Uses the trimmed ids set while parsing, so the delete filter compares against the
            // values after any prefix has been removed.
            val ids: ArrayList<String> = ArrayList()
            for (`object` in subRecords!!) {
                val data = `object` as PosterPresenterScheduleData
                ids.add(data.getId())
            }

            // remove schedule entries that are no longer in the feed
            try {
                val deleteBuilder = presenterDao.queryBuilder()
                // The filter has no client or event condition, so rows in this DAO whose
                // posterPresenterScheduleID is absent from this feed are deleted regardless of
                // conference.
                deleteBuilder.where().notIn("posterPresenterScheduleID", ids)

                val query = deleteBuilder.prepare()
                presenterDao.delete(presenterDao.query(query))
            } catch (e: java.sql.SQLException) {
            }

        } else if (localName == "presenterData") {
            inRecord = false
            // The null checks guard against a closing tag arriving before startDocument has
            // created the lists.
            if (records != null) {
                records!!.add(record as PosterPresenterData)
            }
        } else if (localName == "scheduleData") {
            inSubRecord = false
            if (subRecords != null) {
                subRecords!!.add(subRecord as PosterPresenterScheduleData)
            }
        } else if (inRecord) {
            // Presenter fields are read only while a presenterData element is open and are
            // sanitized; unmatched names fall to applyField with raw text.
            val newValue = AccessChecker.sanitize(value)
            if (localName == "photoURL") {
                (record as PosterPresenterData).photoUrl = newValue
            } else if (localName == "fulln2") {
                (record as PosterPresenterData).fulln2 = newValue
            } else if (localName == "pronouns") {
                (record as PosterPresenterData).pronouns = newValue
            } else if (localName == "youtube") {
                (record as PosterPresenterData).youtube = newValue
            } else if (localName == "twitter") {
                (record as PosterPresenterData).twitter = newValue
            } else if (localName == "userName") {
                (record as PosterPresenterData).username = newValue
            } else if (localName == "fb") {
                (record as PosterPresenterData).fb = newValue
            } else if (localName == "fn") {
                (record as PosterPresenterData).fn = newValue
            } else if (localName == "ln") {
                (record as PosterPresenterData).ln = newValue
            } else if (localName == "mi") {
                (record as PosterPresenterData).mi = newValue
            } else if (localName == "bio") {
                (record as PosterPresenterData).bio = newValue
            } else if (localName == "hid") {
                (record as PosterPresenterData).harvesterId = newValue
            } else if (localName == "lin") {
                (record as PosterPresenterData).lin = newValue
            } else if (localName == "org") {
                (record as PosterPresenterData).org = newValue
            } else if (localName == "pos") {
                (record as PosterPresenterData).pos = newValue
            } else if (localName == "pre") {
                (record as PosterPresenterData).pre = newValue
            } else if (localName == "web") {
                (record as PosterPresenterData).web = newValue
            } else if (localName == "cell") {
                (record as PosterPresenterData).cellPhone = newValue
            } else if (localName == "city") {
                (record as PosterPresenterData).city = newValue
            } else if (localName == "cred") {
                (record as PosterPresenterData).cred = newValue
            } else if (localName == "inst") {
                (record as PosterPresenterData).inst = newValue
            } else if (localName == "pint") {
                (record as PosterPresenterData).pint = newValue
            } else if (localName == "suff") {
                (record as PosterPresenterData).suff = newValue
            } else if (localName == "web2") {
                (record as PosterPresenterData).web2 = newValue
            } else if (localName == "email") {
                (record as PosterPresenterData).email = newValue
            } else if (localName == "fulln") {
                (record as PosterPresenterData).fulln = newValue
            } else if (localName == "photo") {
                (record as PosterPresenterData).photo = newValue
            } else if (localName == "state") {
                (record as PosterPresenterData).state = newValue
            } else if (localName == "country") {
                (record as PosterPresenterData).country = newValue
            } else if (localName == "cellShare") {
                (record as PosterPresenterData).cellSharePhone = newValue
            } else if (localName == "twithand") {
                (record as PosterPresenterData).twithand = newValue
            } else {
                // Presenter elements not named above go to applyField unsanitized, as in the other
                // modes.
                applyField(record as PosterPresenterData, localName, value)
            }
        } else if (inSubRecord) {
            // Schedule fields are sanitized; elements other than hPID, hSID, id, r and o are
            // ignored, with no applyField fallback. For an id of "12-345" the stored id is "345",
            // for "a-b-c" it is "b-c" because only the first dash counts, and "678" stays as is.
            val newValue = AccessChecker.sanitize(value)
            if (localName == "hPID") {
                (subRecord as PosterPresenterScheduleData).harvestPID = newValue
            } else if (localName == "hSID") {
                (subRecord as PosterPresenterScheduleData).harvestSID = newValue
            } else if (localName == "id") {
                // ids may carry a prefix separated by "-"; keep only the part after it
                if (newValue.contains("-")) {
                    (subRecord as PosterPresenterScheduleData).id =
                        newValue.substring(newValue.indexOf("-") + 1).trim()
                } else {
                    (subRecord as PosterPresenterScheduleData).id = newValue
                }
            } else if (localName == "r") {
                (subRecord as PosterPresenterScheduleData).setRole(newValue)
            } else if (localName == "o") {
                (subRecord as PosterPresenterScheduleData).setSortOrder(newValue)
            }
        }
    }

    /**
     * Saves all parsed surveys, then all parsed questions, each through its own DAO batch. A
     * failure in the first is swallowed and does not stop the second.
     */
    fun saveBatches() {
        val surveyHolder = DaoHolder(context, 9)
        try {
            // Surveys go through a DAO holder built with 9, in one batch task over the full
            // records list.
            surveyHolder.dao.callBatchTasks(SurveySaveTask(surveyHolder, records))
        } catch (e: Exception) {
        }
        val questionHelper = DatabaseHelper(context, 0)
        try {
            // The unchecked cast assumes subRecords holds only QuestionData, which holds in this
            // mode because only the "question" branch adds to it; a null DAO throws here and is
            // swallowed.
            questionHelper.dao!!.callBatchTasks(QuestionSaveTask(questionHelper, subRecords as ArrayList<QuestionData>))
        } catch (e: Exception) {
        }
    }
}
