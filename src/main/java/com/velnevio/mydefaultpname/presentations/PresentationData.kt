/*
 * Holds one presentation as a database row mapped through ORMLite annotations. It carries display
 * text, schedule codes, unlock codes and a serialized list of per-speaker slide entries. Its
 * helper methods turn those string columns into derived values: slide counts, thumbnail URLs,
 * durations and access checks. Slide counting takes a Conference so that AccessChecker can decide
 * access before any count is read; when access is denied, each count reports 1. The class is
 * Serializable, so a whole instance can be passed between components, and copyLocalData moves the
 * bookmark, authors display and calendar id from an older copy onto a fresh one.
 */
package com.velnevio.mydefaultpname.presentations

import access.AccessChecker
import com.bumptech.glide.d_2
import com.velnevio.mydefaultpname.EventScribeApplication
import com.velnevio.mydefaultpname.conference.Conference
import com.velnevio.mydefaultpname.config.ConfigInfo
import com.velnevio.mydefaultpname.presentations.slides.SlideSpeakerData
import com.j256.ormlite.field.DataType
import com.j256.ormlite.field.DatabaseField
import java.io.Serializable
import java.util.ArrayList
import java.util.Calendar
import java.util.TimeZone

/**
 * The Class PresentationData.
 */
class PresentationData : PresentationFieldNames, Serializable {

	/** The id. */
	@DatabaseField(columnName = "presentationID", id = true)
	var id: String? = null

	/** The event id. */
	@DatabaseField(columnName = "appEventID", canBeNull = false)
	var appEventID: String? = null

	/**
	 * Required column; it becomes the first part of the thumbnail filename when the conference's
	 * slide format is "1".
	 */
	@DatabaseField(columnName = "appClientID", canBeNull = false)
	var appClientID: String? = null

	/** The presentation changeToken stamp. */
	@DatabaseField(columnName = "presentationChangeToken")
	var changeToken: String? = null

	/** The presentation number. */
	@DatabaseField(columnName = "presentationNumber")
	var number: String? = null

	/** The presentation room. */
	@DatabaseField(columnName = "presentationRoom")
	var room: String? = null

	/** The title. */
	@DatabaseField(columnName = "presentationTitle")
	var title: String? = null

	/** The presentation date. */
	@DatabaseField(columnName = "presentationDate")
	var date: String? = null

	/** The presentation time start. */
	@DatabaseField(columnName = "presentationTimeStart")
	var start: String? = null
	
	/**
	 * Display end time; isOnDemand compares it with the exact text "2:00 AM".
	 */
	@DatabaseField(columnName = "presentationTimeEnd")
	var end: String? = null

	/** The Abstract. */
	@DatabaseField(columnName = "presentationAbstractText")
	var `abstract`: String? = null

	/** The presentation keywords. */
	@DatabaseField(columnName = "presentationKeywords")
	var presentationKeywords: String? = null

	/** The presentation display authors. */
	@DatabaseField(columnName = "presentationAuthors")
	var presentationAuthors: String? = null
	
	/** The number of slides for the presentation. */
	@DatabaseField(columnName = "presentationSlidesCount", defaultValue = "0")
	var slideCount: String? = "0"
	
	/** The variable that get the updated slide count */
	@DatabaseField(columnName = "updatedSlidesCount", defaultValue = "0")
	var updatedSlideCount: String? = "0"

	/** The name of the course for the presentation. */
	@DatabaseField(columnName = "courseName")
	var courseName: String? = null

	/** The track name of the course for the presentation. */
	@DatabaseField(columnName = "trackName")
	var trackName: String? = null

	/** The session number for the presentation. */
	@DatabaseField(columnName = "sessionNumber")
	var sessionNumber: String? = null

	/** The session name for the presentation. */
	@DatabaseField(columnName = "sessionName")
	var sessionName: String? = null

	/** The changeToken stamp from the last update to the slides. */
	@DatabaseField(columnName = "presentationSlidesChangeToken")
	var slidesChangeToken: String? = null

	/** The presentation start time in UNIX date stamp format. */
	@DatabaseField(columnName = "presentationTimeStartUNIX")
	var startUNIX: String? = null

	/** The presentation end time in UNIX date stamp format. */
	@DatabaseField(columnName = "presentationTimeEndUNIX")
	var endUNIX: String? = null
	
	/** The schedule code for the presentation. */
	@DatabaseField(columnName = "scheduleCode")
	var scheduleCode: String? = null
	
	/** The second schedule code for the presentation. */
	@DatabaseField(columnName = "scheduleCode2")
	var scheduleCode2: String? = null

	/** The third schedule code for the presentation. */
	@DatabaseField(columnName = "scheduleCode3")
	var scheduleCode3: String? = null
	
	/** The app schedule code for the presentation. */
	@DatabaseField(columnName = "scheduleCodeApp")
	var scheduleCodeApp: String? = null

	/** The presentation synch stamp. */
	@DatabaseField(columnName = "PresentationSynchStamp")
	var presentationSynchStamp: String? = null

	/** Determines whether or not the presentation is a favorite. */
	@DatabaseField(columnName = "bookmarked", defaultValue = "0")
	var bookmarked: String? = null
	
	/** The source of the favorite. */
	@DatabaseField(columnName = "favoriteSource")
	var favSource: String? = null

	/** The size of the presentation */
	@DatabaseField(columnName = "presentation2xSize")
	var size: String? = null

	/** The size from the last update */
	@DatabaseField(columnName = "updatedPresentation2xSize")
	var updatedSize: String? = null

	/** The pdf. */
	@DatabaseField(columnName = "presentationPDF")
	var pdf: String? = null
	
	/** The authors display. */
	@DatabaseField(columnName = "authorsDisplay")
	var authorsDisplay: String? = null

	/** The mp3 segments of the presentation */
	@DatabaseField(columnName = "mp3Segments")
	var mp3Segs: String? = null

	/** The updated mp3 segments from the last update */
	@DatabaseField(columnName = "updatedMp3Segments")
	var updatedMp3Segs: String? = null

	/** The session ID of the presentation */
	@DatabaseField(columnName = "sessionID")
	var sessionID: String? = null

	/** The multi tracks. */
	@DatabaseField(columnName = "multiTracks")
	var multiTracks: String? = null

	
	/** The presenters. */
	@DatabaseField(columnName = "presenters")
	var presenters: String? = null
	
	/** The title for sorting. */
	@DatabaseField(columnName = "PresentationTitleSorting")
	var titleSorting: String? = null
	set(value) = run { field = (value!!.replace("[^A-Za-z0-9 ]".toRegex(), "")) }

	/** The link to the video. */
	@DatabaseField(columnName = "urlVideo")
	var urlVideo: String? = null

	/** The evaluation url. */
	@DatabaseField(columnName = "urlEval")
	var urlEval: String? = null
	
	@DatabaseField(columnName = "urlOther")
	var urlOther: String? = null

	@DatabaseField(columnName = "urlLiveStream")
	var urlLiveStream: String? = null

	/** The aal data field. */
	@DatabaseField(columnName = "aal")
	var aal: String? = null

	/** The time display data field. */
	@DatabaseField(columnName = "timeDisplay")
	var timeDisplay: String? = null

	/** The custom pres values. */
	@DatabaseField(columnName = "customPresValues")
	var customPresValues: String? = null
	
	/**
	 * Has no DatabaseField, so ORMLite does not store it; it starts at 0 and travels only with
	 * Java serialization and toString.
	 */
	var filesize: Long = 0
	
	@DatabaseField(columnName = "sessionStartUnix")
	var sessionStartUnix: String? = null
	
	@DatabaseField(columnName = "sessionEndUnix")
	var sessionEndUnix: String? = null
	
	@DatabaseField(columnName = "sessionStart")
	var sessionStart: String? = null
	
	@DatabaseField(columnName = "sessionEnd")
	var sessionEnd: String? = null
	
	@DatabaseField(columnName = "numberSorting")
	var numberSorting: String? = null
	
	@DatabaseField(columnName = "trackBG")
	var trackBG: String? = null
	
	@DatabaseField(columnName = "trackFG")
	var trackFG: String? = null
	
	@DatabaseField(columnName = "badges")
	var badges: String? = null
	
	@DatabaseField(columnName = "custom1")
	var custom1: String? = null
	
	@DatabaseField(columnName = "custom2")
	var custom2: String? = null
	
	@DatabaseField(columnName = "custom3")
	var custom3: String? = null
	
	@DatabaseField(columnName = "custom4")
	var custom4: String? = null
	
	@DatabaseField(columnName = "custom5")
	var custom5: String? = null
	
	@DatabaseField(columnName = "isPortraitImage")
	var isPortraitImage: String? = null
	
	/**
	 * Used as the presentation part of both thumbnail filename forms and of the versioned slide
	 * URL.
	 */
	@DatabaseField(columnName = "harvPresID")
	var harvPID: String? = null
	
	/**
	 * Compared with the account's PDF unlock codes by userHasCorrectUnlockCode.
	 */
	@DatabaseField(columnName = "pdfUnlockCodes")
	var pdfUnlockCodes: String? = null
	
	/**
	 * Compared with the account's MP3 unlock codes by userHasCorrectAudioUnlockCode.
	 */
	@DatabaseField(columnName = "audioUnlockCodes")
	var audioUnlockCodes: String? = null
	
	@DatabaseField(columnName = "blockFav", defaultValue = "0")
	var blockFav: String? = null
	
	@DatabaseField(columnName = "eventCalendarID")
	var eventCalendarID: String? = null
	
	/**
	 * Not a column, so its value is lost whenever the row is reloaded from the database.
	 */
	var tempSpaceUsed: String? = null

	/**
	 * Not a column; it is set and read only in memory.
	 */
	var sessionHeaderStart: String? = null
	
	/**
	 * Private, so it is written only through setCheckinFlag and read only through canCheckIn.
	 */
	@DatabaseField(columnName = "checkinFlag")
	private var checkinFlag: String? = null
	
	/**
	 * Per-presentation rule, which getCheckInRule returns unless the config sets a global rule.
	 */
	@DatabaseField(columnName = "checkinRule")
	var checkinRule: String? = null
	
	@DatabaseField(columnName = "presentationSlidesChangeUNIXstamp")
	var slidesUnixStamp: String? = null
	
	@DatabaseField(columnName = "category")
	var category: String? = null
	
	@DatabaseField(columnName = "sessionType")
	var sessionType: String? = null
	
	@DatabaseField(columnName = "buttons")
	var buttons: String? = null
	
	@DatabaseField(columnName = "notes")
	var notes: String? = null
	
	@DatabaseField(columnName = "blueText")
	var blueText: String? = null
	
	@DatabaseField(columnName = "redText")
	var redText: String? = null
	
	@DatabaseField(columnName = "yellowText")
	var yellowText: String? = null

	@DatabaseField(columnName = "presentationAbstractTextShort")
	var presentationAbstractTextShort: String? = null

	@DatabaseField(columnName = "presentationLearningObjectives")
	var presentationLearningObjectives: String? = null

	@DatabaseField(columnName = "presentationTargetAudience")
	var presentationTargetAudience: String? = null

	/**
	 * The property name differs from the stored column name, creditHours.
	 */
	@DatabaseField(columnName = "creditHours")
	var ceHours: String? = null

	/**
	 * Private, so it is written through setArs and read through hasArs.
	 */
	@DatabaseField(columnName = "hasARS")
	private var ars: String? = null

	@DatabaseField(columnName = "bitly")
	var bitly: String? = null

	/**
	 * Needed because the backing property is private; it accepts only a non-null string.
	 */
	fun setArs(ars: String) {
		this.ars = ars
	}

	fun setCheckinFlag(checkinFlag: String) {
		this.checkinFlag = checkinFlag
	}

	/**
	 * When the config's rule equals "Global", that config value, which is "Global", is returned;
	 * otherwise this row's checkinRule is returned, and it may be null.
	 */
	fun getCheckInRule(configInfo: ConfigInfo): String? {
		return if (configInfo.globalCheckInRule == "Global") {
			configInfo.globalCheckInRule
		} else {
			checkinRule
		}
	}

	/**
	 * Removes only a trailing ", 20xx" year between 2010 and 2099, so "June 5, 2024" becomes "June
	 * 5" while "June 5, 2009" stays as it is; a null date throws.
	 */
	val dateNoYear: String
		get() = date!!.replaceFirst(", 20[1-9][0-9]$".toRegex(), "")

	/**
	 * Stored as one serialized blob through DataType.SERIALIZABLE, so the column holds the whole
	 * list, not separate rows.
	 */
	@DatabaseField(columnName = "presentationSpeakerData", dataType = DataType.SERIALIZABLE)
	var slideSpeakerData: ArrayList<SlideSpeakerData>? = null

	/**
	 * Not persisted; it lives only in memory.
	 */
	var superSessionLabel: String? = null
	/**
	 * Not persisted; it defaults to "0" as a string.
	 */
	var superSessionOrder: String? = "0"

	/**
	 * Builds a log string from most fields; it reads sid, which is declared after this function,
	 * at call time.
	 */
	override fun toString() = "PresentationData(id=$id, appEventID=$appEventID, appClientID=$appClientID, changeToken=$changeToken" +
		", number=$number, room=$room, title=$title, date=$date, start=$start, end=$end, Abstract=${`abstract`}" +
		", presentationAbstractTextShort=$presentationAbstractTextShort, presentationKeywords=$presentationKeywords" +
		", presentationLearningObjectives=$presentationLearningObjectives" +
		", presentationTargetAudience=$presentationTargetAudience" +
		", presentationAuthors=$presentationAuthors, slideCount=$slideCount" +
		", updatedSlideCount=$updatedSlideCount, courseName=$courseName" +
		", trackName=$trackName, sessionNumber=$sessionNumber, sessionName=$sessionName" +
		", startUNIX=$startUNIX, slidesChangeToken=$slidesChangeToken" +
		", scheduleCode=$scheduleCode, scheduleCode2=$scheduleCode2" +
		", PresentationSynchStamp=$presentationSynchStamp, bookmarked=$bookmarked" +
		", favSource=$favSource" +
		", size=$size, updatedSize=$updatedSize, pdf=$pdf, authorsDisplay=$authorsDisplay" +
		", mp3Segs=$mp3Segs, updatedMp3Segs=$updatedMp3Segs, sessionID=$sessionID, endUNIX=$endUNIX" +
		", isPortraitImage=$isPortraitImage, harvPID=$harvPID, eventCalendarID=$eventCalendarID" +
		", tempSpaceUsed=$tempSpaceUsed, slidesUnixStamp=$slidesUnixStamp, buttons=$buttons, presenters=$presenters" +
		", titleSorting=$titleSorting, urlVideo=$urlVideo, urlEval=$urlEval, urlOther=$urlOther, aal=$aal" +
		", timeDisplay=$timeDisplay, sID=$sid, customPresValues=$customPresValues, filesize=$filesize" +
		", sessionStartUnix=$sessionStartUnix, sessionEndUnix=$sessionEndUnix, sessionStart=$sessionStart" +
		", sessionEnd=$sessionEnd, numberSorting=$numberSorting, trackBG=$trackBG, trackFG=$trackFG" +
		", badges=$badges, custom1=$custom1, custom2=$custom2, custom3=$custom3, custom4=$custom4" +
		", custom5=$custom5, category=$category, sessionType=$sessionType" +
		", multiTracks=$multiTracks, pdfUnlockCodes=$pdfUnlockCodes" +
		", scheduleCodeApp=$scheduleCodeApp, bitly=$bitly" +
		", superSessionLabel=$superSessionLabel, superSessionOrder=$superSessionOrder" +
		", favSouce=$favSource" +
		", slideSpeakerData=$slideSpeakerData)"

	/** The sID. */
	@DatabaseField(columnName = "sID")
	var sid: String? = null

	/**
	 * True only when the list exists and holds at least one entry.
	 */
	fun hasSlideSpeakerData(): Boolean {
		return slideSpeakerData != null && !slideSpeakerData!!.isEmpty()
	}

	/**
	 * Reads the entry at the last index of the list; an empty but non-null list gives index -1,
	 * and that read throws.
	 */
	val getFirstSpeakerID: Int?
		get() = if (slideSpeakerData != null) {
			slideSpeakerData!![slideSpeakerData!!.size - 1]?.id
		} else {
			null
		}

	/**
	 * Collects each entry's first destructured component in list order, keeping duplicates; it
	 * returns an empty list when there is no speaker data.
	 */
	fun getSpeakerIDs(): ArrayList<Int> {
		val speakerIDs = ArrayList<Int>()

		if (slideSpeakerData != null) {
			for ((id) in slideSpeakerData!!) {
				speakerIDs.add(id)
			}
		}
		return speakerIDs
	}

	/**
	 * Uses findLast, so if several entries share an id, the last one wins; it returns null when
	 * the list is null or nothing matches.
	 */
	fun getSlideSpeakerDataForSpeaker(speakerID: Int): SlideSpeakerData? {
		return slideSpeakerData?.findLast { slideSpeakerData -> slideSpeakerData.id == speakerID }
	}

	/**
	 * Unlike getSlideSpeakerDataForSpeaker, this uses find, so with duplicate ids the first match
	 * supplies the filename; a null list, an empty list or no match returns "".
	 */
	fun getSlidePdfFileName(speakerID: Int): String {
		return if (slideSpeakerData != null && slideSpeakerData!!.isNotEmpty()
			&& slideSpeakerData?.find { slideSpeakerData -> slideSpeakerData.id == speakerID } != null) {
			slideSpeakerData?.find { slideSpeakerData -> slideSpeakerData.id == speakerID }!!.slidePdfFileName
		} else ""
	}

	/**
	 * A null list throws here through the non-null assertion, while a list with no matching entry
	 * returns "".
	 */
	fun getHandoutPdfFileName(speakerID: Int): String {
		return slideSpeakerData!!.find { slideSpeakerData -> slideSpeakerData.id == speakerID }?.handoutPdfFileName ?: ""
	}

	/**
	 * Asks for both the stored and the updated count, and reports slides when either is above
	 * zero.
	 */
	fun hasSlides(conference: Conference): Boolean {

		val slidesCount = getSlidesCount(false, conference)
		val updatedSlidesCount = getSlidesCount(true, conference)
		return slidesCount > 0 || updatedSlidesCount > 0

	}

	/**
	 * With speaker entries, this sums the per-speaker counts; for example, entries with 4 and 6
	 * slides give 10. Each speaker call passes false, and a found entry returns its own count no
	 * matter what the flag says. With no entries, speaker id -1 matches nothing, so the count
	 * comes from the slideCount or updatedSlideCount column chosen by the flag.
	 */
	fun getSlidesCount(updatedSlides: Boolean, conference: Conference): Int {
		return if (getSpeakerIDs().size > 0) {
			var total = 0
			for (id in getSpeakerIDs()) {
				total += getSlidesCount(false, id, conference)
			}
			total
		} else {
			getSlidesCount(updatedSlides, -1, conference)
		}
	}

	/**
	 * Each call builds a new Presentation wrapper for the access check. When access is denied, it
	 * returns 1, so hasSlides still reports true and a total over n speakers becomes n.
	 */
	fun getSlidesCount(updatedSlides: Boolean, speakerID: Int, conference: Conference): Int {
		if (!AccessChecker.hasAccess(conference.account, conference.config, Presentation(this, conference))) {
			return 1
		} else {
			// A matching speaker entry takes priority over both presentation-level columns.
			val sspd = getSlideSpeakerDataForSpeaker(speakerID)
			return if (sspd != null) {
				sspd.slideCount
			} else if (updatedSlides) {

				// The updated column is parsed only when d_2.y accepts it; otherwise the count is
				// 0.
				if (d_2.y(updatedSlideCount)) {
					Integer.parseInt(updatedSlideCount!!)
				} else {
					0
				}
			} else {
				// The same gate applies to the stored slideCount column.
				if (d_2.y(slideCount)) {
					Integer.parseInt(slideCount!!)
				} else {
					0
				}
			}
		}

	}

	/**
	 * This throws NullPointerException when the list is null or the
	 * speaker ID is not found.
	 */
	fun getHasSlidesForSpeaker(speakerID: Int): Boolean {
		return slideSpeakerData!!.find { slideSpeakerData -> slideSpeakerData.id == speakerID }!!.slideCount > 0
	}

	fun hasAudio(speakerID: Int): Boolean {
		// A missing list or a missing entry is treated as 0 audio slides, so the result is false
		// instead of an exception.
		return (slideSpeakerData?.find { slideSpeakerData -> slideSpeakerData.id == speakerID }?.slidesAudio ?: 0) > 0
	}
	
	fun isBookmarked(): Boolean {
		return d_2.x(bookmarked)
	}

	fun isExternalFav(): Boolean {
		// Compares with "External" ignoring case; a null source gives false.
		return favSource?.equals("External",true) ?: false
	}

	fun hasAudio(audioPermissions: Any?): Boolean {
		return if (d_2.y(aal)) {
			throw NullPointerException()
		} else {
			false
		}
	}

	/**
	 * Overwrites only these three fields with the older copy's values, nulls included; every other
	 * field keeps this object's value.
	 */
	fun copyLocalData(oldData: PresentationData) {
		bookmarked = oldData.bookmarked
		authorsDisplay = oldData.authorsDisplay
		eventCalendarID = oldData.eventCalendarID

	}

	
	val hasArs: Boolean
		get() = d_2.x(ars)


	val hasNotes: Boolean
		get() = !d_2.s(notes)

	fun userHasCorrectUnlockCode(): Boolean {
		// Reads the account's PDF codes from the application-wide account details and lets
		// AccessChecker match them against this row's codes.
		return AccessChecker.isUnlockCodeValid(EventScribeApplication.getAccountDetails().accountUCodesPDF, pdfUnlockCodes);
	}

	fun userHasCorrectAudioUnlockCode(): Boolean {
		// Same check as userHasCorrectUnlockCode, but with the MP3 codes on both sides.
		return AccessChecker.isUnlockCodeValid(EventScribeApplication.getAccountDetails().accountUCodesMp3, audioUnlockCodes);
	}

	fun canCheckIn(): Boolean {
		return d_2.x(checkinFlag)
	}
	
	/**
	 * Appending "000" turns epoch seconds into milliseconds; for example, "3600" becomes 3600000
	 * ms, which is 1 January 01:00 UTC, day-of-year 1. The result is true only on the first day of
	 * any year in UTC with the exact start and end texts. A null startUNIX becomes "null000", and
	 * parsing it throws NumberFormatException.
	 */
	val isOnDemand: Boolean
		get() {
			val c = Calendar.getInstance(TimeZone.getTimeZone("UTC"))
			c.timeInMillis = java.lang.Long.parseLong(startUNIX + "000")
			return (c.get(Calendar.DAY_OF_YEAR) == 1 && start == "1:00 AM" && end == "2:00 AM")
		}

	/**
	 * Whole minutes between the two stamps, using integer division; for example, 1700000000 to
	 * 1700005400 gives 5400 / 60 = 90, so "90 minutes". Non-numeric text gives "", but a null
	 * stamp raises NullPointerException, which the catch does not handle.
	 */
	val timeLength: String
		get() = try {
			((java.lang.Long.parseLong(endUNIX!!) - java.lang.Long.parseLong(startUNIX!!)) / 60).toString() + " minutes"
		} catch (e: NumberFormatException) {
			""
		}
	/**
	 * Looks up the conference by appEventID and returns "" when the conference or its config is
	 * missing.
	 */
	val thumbnailUrl: String
		get() {
			val conf = Conference.getConference(appEventID)
			if (conf != null && conf.config != null) {
				// Every result returned below starts with this base URL from AccessChecker.
				var baseUrl = AccessChecker.getSlidesBaseUrl(conf)
				return try {
					// Picks the last entry that has both a slide version and a slide count above
					// zero; a null list throws here, and the catch below falls back to the plain
					// filename.
					val firstSpeakerID = slideSpeakerData!!
						.findLast { v -> v.slideVersion > 0 && v.slideCount > 0  }
					if (conf.config.hasVersionedSlides() && firstSpeakerID != null) {
						val firstSpeakerSSD = getSlideSpeakerDataForSpeaker(firstSpeakerID.id)

						// Pads the version and page to three digits; for example, harvPID "P12",
						// speaker 7 and version 2 give "P12-7-002-001.jpg".
						baseUrl += String.format("%s-%s-%03d-%03d.jpg", harvPID, firstSpeakerID.id, firstSpeakerSSD!!.slideVersion, 1)
						baseUrl
					} else {
						baseUrl + getThumbnailFilename(conf)
					}

				} catch (e: Exception) {
					// Any exception on the versioned path, such as a null list or a missing entry,
					// falls back to the plain filename.
					baseUrl + getThumbnailFilename(conf)
				}

			}
			return ""
		}

	/**
	 * Gets the thumbnail filename of the presentation. 
	 * 
	 * @return the thumbnail filename of the presentation.
	 */
	fun getThumbnailFilename(conference: Conference): String {
		// Format "1" gives client-event-presentation-001.jpg. Otherwise a positive updated count
		// adds a "U-" prefix; for example, event "55" and harvPID "P12" give "U-55-P12-001.jpg".
		// Denied access also counts 1, so it also selects the "U-" form.
		return if (conference.config.slideFmt == "1") {
			String.format("%s-%s-%s-%03d.jpg", appClientID, appEventID, id, 1)
		} else if (getSlidesCount(true, -1, conference) > 0) {
			String.format("U-%s-%s-%03d.jpg", appEventID, harvPID, 1)
		} else {
			String.format("%s-%s-%03d.jpg", appEventID, harvPID, 1)
		}
	}

	/**
	 * Keeps the serialization class id fixed; if this value changes, instances serialized earlier,
	 * including the stored speaker blob's owner, no longer deserialize.
	 */
	companion object {

		/** The Constant serialVersionUID. */
		private const val serialVersionUID = 5500152385164201034L
	}
}
