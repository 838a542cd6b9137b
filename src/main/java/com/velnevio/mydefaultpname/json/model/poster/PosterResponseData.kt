/*
 * Gson fills this record from one poster entry of a JSON response, and toPosterData copies it into
 * the app's PosterData model. Most fields are copied straight across. The session date and start
 * and end times are reformatted for display, the organization falls back to a second field, and
 * one presenter display name is built from the name parts. If any step throws, the exception is
 * printed and the partly filled PosterData is still returned. toDisplayTime is a static helper for
 * the time fields, and Java callers can use it too.
 */
package com.velnevio.mydefaultpname.json.model.poster

import com.velnevio.mydefaultpname.posters.PosterData
import com.google.gson.annotations.SerializedName
import java.text.SimpleDateFormat

/**
 * Every property is nullable because Gson leaves a property null when its key is missing from the
 * JSON or has a null value. The SerializedName strings must match the JSON keys exactly, spelling
 * included, or that property stays null.
 */
data class PosterResponseData(
    @SerializedName("PosterID") val posterID: String?,
    @SerializedName("HarvesterID") val harvesterID: String?,
    @SerializedName("HarvesterPresenterID") val harvesterPresenterID: String?,
    @SerializedName("Modified") val modified: Int?,
    @SerializedName("IsActive") val isActive: Boolean?,
    @SerializedName("Title") val title: String?,
    @SerializedName("TitleSorting") val titleSorting: String?,
    @SerializedName("Topic") val topic: String?,
    @SerializedName("Track") val track: String?,
    @SerializedName("Number") val number: String?,
    @SerializedName("NumberNumberic") val NumberNumeric: String?,
    @SerializedName("SessionDate") val sessionDate: String?,
    @SerializedName("SessionStartTime") val sessionStartTime: String?,
    @SerializedName("SessionEndTime") val sessionEndTime: String?,
    @SerializedName("SessionName") val sessionName: String?,
    @SerializedName("SessionRoom") val sessionRoom: String?,
    @SerializedName("BuildCode") val buildCode: String?,
    @SerializedName("PresenterFirstName") val presenterFirstName: String?,
    @SerializedName("PresenterMiddleName") val presenterMiddleName: String?,
    @SerializedName("PresenterLastName") val presenterLastName: String?,
    @SerializedName("PresenterPosition") val presenterPosition: String?,
    @SerializedName("PresenterOrganization") val presenterOrganization: String?,
    @SerializedName("PresenterCity") val presenterCity: String?,
    @SerializedName("PresenterState") val presenterState: String?,
    @SerializedName("PresenterCountry") val presenterCountry: String?,
    @SerializedName("PresenterCredentials") val presenterCredentials: String?,
    @SerializedName("PresenterEmail") val presenterEmail: String?,
    @SerializedName("PresenterMobile") val presenterMobile: String?,
    @SerializedName("Abstract") val _abstract: String?,
    @SerializedName("Authors") val authors: String?,
    @SerializedName("Custom1") val custom1: String?,
    @SerializedName("Custom2") val custom2: String?,
    @SerializedName("Custom3") val custom3: String?,
    @SerializedName("Custom4") val custom4: String?,
    @SerializedName("Custom5") val custom5: String?,
    @SerializedName("HasAudio") val hasAudio: String?,
    @SerializedName("AudioFileName") val audioFileName: String?,
    @SerializedName("Badges") val badges: String?,
    @SerializedName("Category") val category: String?,
    @SerializedName("Course") val course: String?,
    @SerializedName("Disclosures") val disclosures: String?,
    @SerializedName("HandoutURL") val handoutURL: String?,
    @SerializedName("Keywords") val keywords: String?,
    @SerializedName("MessageBlue") val messageBlue: String?,
    @SerializedName("MessageRed") val messageRed: String?,
    @SerializedName("MessageYellow") val messageYellow: String?,
    @SerializedName("Organizations") val organizations: String?,
    @SerializedName("PresenterBiography") val presenterBiography: String?,
    @SerializedName("PresenterEmailShare") val presenterEmailShare: String?,
    @SerializedName("PresenterFacebook") val presenterFacebook: String?,
    @SerializedName("PresenterInstagram") val presenterInstagram: String?,
    @SerializedName("PresenterLinkedIn") val presenterLinkedIn: String?,
    @SerializedName("PresenterMobileShare") val presenterMobileShare: String?,
    @SerializedName("PresenterPhoto") val presenterPhoto: String?,
    @SerializedName("PresenterSuffix") val presenterSuffix: String?,
    @SerializedName("PresenterWebsite") val presenterWebsite: String?,
    @SerializedName("PresenterX") val presenterX: String?,
    @SerializedName("PresenterYouTube") val presenterYouTube: String?,
    @SerializedName("SessionType") val sessionType: String?,
    @SerializedName("VideoURL") val videoURL: String?,
    @SerializedName("StartTimeUNIX") val startTimeUNIX: String?,
    @SerializedName("EndTimeUNIX") val endTimeUNIX: String?,
    @SerializedName("Buttons") val buttons: String?,
    @SerializedName("Exists") val exists: String?) {
  
  // Builds a new PosterData on every call and sets one field after another in a fixed order. A
  // failure partway leaves the earlier fields set and the later ones at whatever PosterData starts
  // with.
  fun toPosterData(): PosterData {
    val p = PosterData()
    
    try {
      p.posterID = posterID
      p.posterHarvesterPID = harvesterID
      p.harvPresenterID = harvesterPresenterID
      p.setPosterModified(modified)
      p.title = title
      p.setPosterTitleSorting(titleSorting)
      p.topic = topic
      p.posterTrack = track
      p.number = NumberNumeric
      p.posterNumberNumeric = NumberNumeric
      // A yyyy-MM-dd string becomes a weekday, full month name and day of month, with no year, in
      // the device's default locale. If parsing fails, the raw string is kept, and a null date
      // stays null.
      p.date = if (sessionDate != null) {
        try {
          // The formatters are local, so no SimpleDateFormat instance is shared between calls or
          // threads.
          val sdf = SimpleDateFormat("yyyy-MM-dd")
          val d = sdf.parse(sessionDate)
          val dateFormat = SimpleDateFormat("EEEE, MMMM d")
          dateFormat.format(d)
        }
        catch (e: Exception) {
          sessionDate
        }
      } else {
        null
      }
      // The safe call skips conversion for a null time, leaving the display field null. Otherwise
      // a time such as "14:30:00" becomes "02:30 PM" in an English locale.
      p.posterStartTime = sessionStartTime?.let { toDisplayTime(it) }
      // The UNIX start and end values are copied unchanged, next to the reformatted display times.
      p.posterStartTimeUNIX = startTimeUNIX
      p.endUNIX = endTimeUNIX
      p.posterEndTime = sessionEndTime?.let { toDisplayTime(it) }
      p.posterSessionName = sessionName
      p.room = sessionRoom
      p.buildCodeFilter = buildCode
      p.posterPresenterFirstName = presenterFirstName
      p.posterPresenterLastname = presenterLastName
      p.posterPresenterPosition = presenterPosition
      // An organization that is null or empty is replaced by the Organizations field, which may
      // itself be null.
      if (presenterOrganization.isNullOrEmpty()) {
        p.posterPresenterOrganization = organizations
      }
      else {
        p.posterPresenterOrganization = presenterOrganization
      }
      p.posterPresenterCity = presenterCity
      p.posterPresenterState = presenterState
      p.country = presenterCountry
      p.email = presenterEmail
      p.cellPhone = presenterMobile
      p.setAbstract(_abstract)
      p.setAuthorList(authors)
      p.custom1 = custom1
      p.custom2 = custom2
      p.custom3 = custom3
      p.custom4 = custom4
      p.custom5 = custom5
      p.setAudio(hasAudio)
      p.audioFile = audioFileName
      p.badges = badges
      p.course = course
      p.handout = handoutURL
      p.posterKeywords = keywords
      p.blueText = messageBlue
      p.redText = messageRed
      p.yellowText = messageYellow
      p.posterPresenterBiography = presenterBiography
      p.setFB(presenterFacebook)
      p.inst = presenterInstagram
      p.lin = presenterLinkedIn
      p.setPhoto(presenterPhoto)
      p.web = presenterWebsite
      p.youTube = presenterYouTube
      p.twitter = presenterX
      p.sessionType = sessionType
      p.videoLink = videoURL
      p.buttons = buttons
      p.posterExists = exists

      // The display name uses the middle name only when credentials are also present, and the
      // credentials follow a comma with no space. For example, first A, middle B, last C and
      // credentials D give "A B C,D". Without the middle name this gives "A C,D", and without
      // credentials it gives "A C".
      if (!presenterCredentials.isNullOrEmpty() && !presenterMiddleName.isNullOrEmpty()) {
        p.posterPresenterName = presenterFirstName + " " + presenterMiddleName + " " + presenterLastName + "," + presenterCredentials
      }
      else if (!presenterCredentials.isNullOrEmpty() && presenterMiddleName.isNullOrEmpty()) {
        p.posterPresenterName = presenterFirstName + " " + presenterLastName + "," + presenterCredentials
      }
      else {
        p.posterPresenterName = presenterFirstName + " " + presenterLastName
      }
    }
    catch (e:Exception){
      e.printStackTrace()
    }
    return p
  }
  companion object {
    /**
     * JvmStatic exposes toDisplayTime as a static method on the class, so Java code can call it
     * without going through Companion.
     */
    @JvmStatic
    fun toDisplayTime(time: String): String {
      // Parses a 24-hour HH:mm:ss string and formats it as 12-hour hh:mm with an AM/PM marker. Any
      // parse failure returns the input string unchanged instead of throwing.
      return try {
        val sdf = SimpleDateFormat("HH:mm:ss")
        val d = sdf.parse(time)
        val dateFormat = SimpleDateFormat("hh:mm a")
        dateFormat.format(d)
      } catch (e: Exception) {
        time
      }
    }
  }
}
