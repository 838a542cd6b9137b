package com.velnevio.mydefaultpname.presentations;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.provider.CalendarContract;
import android.text.Html;
import android.text.TextUtils;

import androidx.media3.common.BaseStore;
import com.bumptech.glide.d_2;
import com.velnevio.avacme.R;
import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.account.AccountDetails;
import com.velnevio.mydefaultpname.badges.Badge;
import com.velnevio.mydefaultpname.badges.Badges;
import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.exceptions.SlideNotDownloadedException;
import com.velnevio.mydefaultpname.presentations.slides.SlideSpeakerData;
import com.velnevio.mydefaultpname.reporting.ReportingException;
import com.velnevio.mydefaultpname.schedules.ScheduleData;
import com.velnevio.mydefaultpname.schedules.SchedulePdf;
import com.velnevio.mydefaultpname.service.QueueService;
import com.velnevio.mydefaultpname.sessions.Session;
import com.velnevio.mydefaultpname.sessions.SessionDao;
import com.velnevio.mydefaultpname.settings.SettingsInfo;
import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.ImageLoader;

import access.AccessChecker;
import androidx.core.content.ContextCompat;
import app.executor.PoolExecutor;
import z9.FileUtils;
import app.cache.ImageCache;
import app.orm.DaoHolder;
import permissions.PermissionUtils;
import sorting.Sortable;
import app.dispatch.ValueUtils;


import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.TimeZone;

/**
 * Wraps one PresentationData row together with its Conference; most getters read straight through
 * to that row, and the schedule row is loaded on demand by loadSchedule.
 */
public class Presentation implements Sortable, Serializable, Comparable<Presentation> {
    protected PresentationData presentation;
    protected ScheduleData schedule;
    protected Conference conference;
    /**
     * Values of the pdf field: "2" means the handout is served from the fixed handouts host, "1"
     * from the conference slides base URL. Any other value means hasPdf() is false.
     */
    public static final String RACKSPACE_SERVER_PDF = "1";
    public static final String CADMIUM_SERVER_PDF = "2";
    public static final String[] SCHEDULE_CODES = {"P", "M"};
    public static final String SCHEDULE_CODE_P = "P";
    public static final String SCHEDULE_CODE_M = "M";
    public static final String SCHEDULE_CODE_G = "G";
    /**
     * Slide format "1" names: client id, event id, presentation id, then the slide number
     * zero-padded to three digits, so slide 7 becomes "...-007.jpg".
     */
    public static final String PRESENTATION_FILENAME = "%s-%s-%s-%03d.jpg";
    public static final String PRESENTATION_FILENAME2x = "%s-%s-%s-%03d@2x.jpg";
    public static final String UPDATED_PRESENTATION_FILENAME = "U-%s-%s-%03d.jpg";
    /**
     * This is the same pattern as the non-2x updated name, so with updated slides the 2x lookup
     * finds the normal-size file name.
     */
    public static final String UPDATED_PRESENTATION_FILENAME2X = "U-%s-%s-%03d.jpg";
    public static final String PRESENTATION_THUMBNAIL_FILENAME = "%s-%s-%s-%03d.jpg";
    public static final String UPDATED_PRESENTATION_THUMBNAIL_FILENAME = "U-%s-%s-%03d.jpg";

    public static final String PRESENTATION_FILENAME_2014 = "%s-%s-%03d.jpg";
    /**
     * This is the same pattern as PRESENTATION_FILENAME_2014, so without format "1" or speaker
     * data the 2x name equals the normal name.
     */
    public static final String PRESENTATION_FILENAME2x_2014 = "%s-%s-%03d.jpg";

    /**
     * Speaker-versioned name: harvester id, speaker id, version, slide number. Both numbers are
     * padded, so harvester 55, speaker 12, version 2, slide 3 gives "55-12-002-003.jpg".
     */
    public static final String PRESENTATION_FILENAME_VERSIONED = "%s-%s-%03d-%03d.jpg";
    /**
     * This flag is only stored and returned by this class; nothing here sets it during a download.
     */
    private boolean isDownloadingData = false;

    /**
     * Default constructor for presentation object.
     */
    public Presentation(Conference c) {
        conference = c;
    }

    public Presentation(PresentationData pData, Conference c) {
        presentation = pData;
        conference = c;
    }

    public Presentation(PresentationData pData, String conferenceId) {
        presentation = pData;
        // The conference is looked up by id, so it can come from the static lookup rather than be
        // passed in.
        conference = Conference.getConference(conferenceId);
    }

    public String getPDFUrl() {
        // Any pdf value other than "2", including null, falls through to the slides base URL.
        if (CADMIUM_SERVER_PDF.equals(presentation.getPdf())) {
            return "http://www.conference-host.example/uploads/handouts/" + presentation.getHarvPID() + ".pdf";
        } else {
            return AccessChecker.getSlidesBaseUrl(conference) + "/" + presentation.getHarvPID() + ".pdf";
        }
    }

    /**
     * @param slideNumber current slide number
     * @return URL of PDF version of current slide
     */
    public String getSharePDFUrl(int slideNumber) {
        return AccessChecker.getSlidesBaseUrl(conference) + presentation.getSlidePdfFileName(slideNumber);
    }

    /**
     * @param presId current presentations id
     * @return URL of PDF version of current presentation
     */
    @SuppressLint("DefaultLocale")
    public String getPDFUrl(String presId, int hndVer) {
        // Format "3" builds the name from presId parsed as an int, so a non-numeric presId throws
        // NumberFormatException. hndVer is ignored on that path.
        if (conference.getConfig().getSlideFmt().equals("3")) {
            return AccessChecker.getSlidesBaseUrl(conference) + presentation.getHandoutPdfFileName(Integer.parseInt(presId));
        } else if (conference.getConfig().hasVersionedSlides()) {
            // Versioned handout: base URL, harvester id, presId, and hndVer padded to three
            // digits, e.g. version 4 becomes "-004.pdf".
            return String.format("%s/%s-%s-%03d.pdf", AccessChecker.getSlidesBaseUrl(conference), presentation.getHarvPID(), presId, hndVer);
        } else {
            return getPDFUrl();
        }
    }

    public String getTitle() {
        return presentation.getTitle();
    }

    public String getTitleSorting() {
        // The sort title is used only when it has a value; otherwise the plain title is used, so
        // compareTo still has a key.
        if (d_2.y(presentation.getTitleSorting())) {
            return presentation.getTitleSorting();
        } else {
            return presentation.getTitle();
        }
    }

    @Override
    public String getAlphaNum() {
        if (d_2.y(presentation.getNumberSorting())) {
            return presentation.getNumberSorting();
        } else {
            return presentation.getNumber();
        }
    }

    public String getStartTime() {
        // A presentation start that is empty or null falls back to the session header start, and
        // to the session start when the header start is null.
        if ((presentation.getStart() != null) && (!presentation.getStart().equals(""))) {
            return presentation.getStart();
        } else if (presentation.getSessionHeaderStart() == null) {
            return presentation.getSessionStart();
        } else {
            return presentation.getSessionHeaderStart();
        }
    }

    public void setStartTime(String time) {
        presentation.setStart(time);
    }

    public String getEndTime() {
        return presentation.getEnd();
    }

    public String getRoom() {
        return presentation.getRoom();
    }

    public String getAbstract() {
        return presentation.getAbstract();
    }

    public String getNotes() {
        return presentation.getNotes();
    }

    public String getCategory() {
        return presentation.getCategory();
    }

    public String getPresenters() {
        return presentation.getPresenters();
    }

    public String getAuthorsDisplay() {
        return presentation.getAuthorsDisplay();
    }

    public String getTrack() {
        // Both "@@@" and "|" separators turn into ", ". A null track name throws here.
        return presentation.getTrackName().replace("@@@", ", ").replace("|", ", ");
    }

    public String getTimeLength() {

        try {
            // The UNIX fields are in seconds, so the difference divided by 60 gives whole minutes
            // (5400 s gives "90 minutes"). A missing or non-numeric value gives "" instead.
            long timeLength = (Long.parseLong(presentation.getEndUNIX()) - Long.parseLong(presentation.getStartUNIX())) / 60;
            return timeLength + " minutes";
        } catch (NumberFormatException e) {
            return "";
        }

    }

    public String getDate() {
        return presentation.getDate();
    }

    public String getId() {
        return presentation.getId();
    }

    public String getNumber() {
        return presentation.getNumber();
    }

    public String getCustomPresValues() {
        return presentation.getCustomPresValues();
    }

    public String getEvalUrl() {
        return presentation.getUrlEval();
    }


    public String getSessionId() {
        return presentation.getSessionID();
    }

    public String getSessionName() {
        return presentation.getSessionName();
    }

    public String getScheduleCode() {
        return presentation.getScheduleCode();
    }

    public String getScheduleCode2() {
        return presentation.getScheduleCode2();
    }

    public String getScheduleCode3() {
        return presentation.getScheduleCode3();
    }

    public String getScheduleCodeApp() {
        return presentation.getScheduleCodeApp();
    }

    public String getUrlVideo() {
        return presentation.getUrlVideo();
    }

    public String getUrlLiveStream() {
        return presentation.getUrlLiveStream();
    }

    public String getUrlOther() {
        return presentation.getUrlOther();
    }

    public String getBitly() {
        return presentation.getBitly();
    }

    public String getThumbnailURL() {
        return getPresentationData().getThumbnailUrl();
    }

    public PresentationData getPresentationData() {
        return presentation;
    }

    public void setPresentationData(PresentationData pData) {
        presentation = pData;
    }

    public Conference getConference() {
        return conference;
    }

    public boolean isBookmarked() {
        return d_2.x(presentation.getBookmarked());
    }

    @Override
    public int compareTo(Presentation another) {
        // The ordering is case-insensitive on the sort title; two rows with equal titles compare
        // as 0 even if they are different presentations.
        return this.getTitleSorting().compareToIgnoreCase(
                another.getTitleSorting());
    }

    public int compareNumbers(Presentation another) {
        return this.getNumber().compareToIgnoreCase(another.getNumber());
    }

    public String getDisplayDate() {
        return getDateNoYear();
    }

    public String getDateNoYear() {
        // Only a trailing ", 20xx" year from 2010 to 2099 is removed, e.g. "May 3, 2024" becomes
        // "May 3"; any other date string is left unchanged.
        return presentation.getDate().replaceFirst(", 20[1-9][0-9]$", "");
    }

    /**
     * Calculates filesize on disk of presentation.
     */
    public final void calculateFilesize(int speakerId) {
        long filesize = 0;

        // The slide count is read again on every pass through the loop; this loop and the next
        // skip slide 1.
        for (int i = 2; i <= getSlidesCount(false); i++) {
            File f = FileUtils.getCachedFile(
                    getFilenameURL(i + "", false, speakerId));
            if (f != null) {
                filesize = filesize + f.length();
            }
        }
        for (int i = 2; i <= getSlidesCount(true); i++) {
            File f = FileUtils.getCachedFile(
                    getFilenameURL(i + "", true, speakerId));
            if (f != null) {
                filesize = filesize + f.length();
            }
        }

        // The audio loops start at slide 1, unlike the image loops, and only count files that
        // exist on disk.
        if (presentation.hasAudio(speakerId)) {
            for (int i = 1; i <= getSlidesCount(false); i++) {
                File audioFile = new File(EventScribeApplication.instance.getFilesDir() + "/" + getAudioFilename(i, false));
                if (audioFile.exists()) {
                    filesize = filesize + audioFile.length();
                }
            }
        }

        if (presentation.hasAudio(speakerId)) {
            for (int i = 1; i <= getSlidesCount(true); i++) {
                File audioFile = new File(EventScribeApplication.instance.getFilesDir() + "/" + getAudioFilename(i, true));
                if (audioFile.exists()) {
                    filesize = filesize + audioFile.length();
                }
            }
        }

        // This overwrites the stored size; with several speakers, calculateDownloadedFiles calls
        // this once per speaker, so the last speaker's total is what remains.
        presentation.setFilesize(filesize);
    }


    /**
     * Check to see if presentation has downloaded slides yet.
     *
     * @param updated most recent version of slides
     * @return boolean indicates if download is completed
     */
    public boolean hasDownloadedFiles(boolean updated) {
        for (int i = 2; i <= getSlidesCount(updated); i++) {
            // Versioned configs name files per speaker, so each speaker's file for slide i is
            // checked; with no speaker data, a versioned config never finds a file.
            if (!getConference().getConfig().hasVersionedSlides()) {
                if (FileUtils.getCachedFile(
                        getFilenameURL(i + "", updated)) != null) {
                    return true;
                }
            } else {
                if (presentation.getSlideSpeakerData() != null) {
                    for (SlideSpeakerData sspd : presentation.getSlideSpeakerData()) {
                        if (FileUtils.getCachedFile(
                                getFilenameURL(ValueUtils.concatIntString(i, ""), updated, sspd.getId())) != null) {
                            return true;
                        }
                    }
                }
            }
        }
        return false;
    }

    /**
     * Get the filesize of the object.
     *
     * @return long size of the object
     */
    public long getFilesize() {
        return presentation.getFilesize();
    }

    /**
     * Changes the favorite status of the presentation, downloads slides if item is favorited.
     */
    public void toggleBookmark() {
        // Only the exact string "0" favorites; any other value, including "1", unfavorites. A null
        // bookmark value throws.
        toggleBookmark(presentation.getBookmarked().equals("0"));
    }

    /**
     * Changes the favorite status of the presentation, downloads slides if item is favorited.
     */
    public void toggleBookmark(boolean shouldFavorite) {
        // check to see if we need to add back favorite
        if (shouldFavorite) {
            presentation.setBookmarked("1");

            // If the app has calendar permissions / the option for the App is enabled / the config doesn't turn off cal sync / the presentation has a start/end unix
            if (ContextCompat.checkSelfPermission(EventScribeApplication.instance, Manifest.permission.WRITE_CALENDAR)
                    == PackageManager.PERMISSION_GRANTED
                    && conference.getSettings().getCalendarFavsOption() != 0 && !conference.getConfig().suppressCalSync()
                    && d_2.s(presentation.getEventCalendarID()) && d_2.y(presentation.getStartUNIX())
                    && d_2.y(presentation.getEndUNIX())) {
                // attempt to locate the calendar ID
                AccountDetails a = conference.getAccount();
                SettingsInfo s = conference.getSettings();
                String eventName = conference.getApp().getEventName();

                // A result of -1 means no calendar was found; the lookup below still runs, but
                // nothing is inserted.
                long calendarId = findCalendarId(a, eventName);

                String[] eventProjection = new String[]{
                        CalendarContract.Events._ID};
                String eventSelection = "title = ? and calendar_id = ? ";
                // The selection text and the argument arrays below must add optional clauses in
                // the same order, description before location, or the placeholders bind to the
                // wrong values.
                if (d_2.y(this.getAbstract())) {
                    eventSelection += " and description = ? ";
                }
                if (d_2.y(this.getRoom())) {
                    eventSelection += " and eventLocation = ? ";
                }
                // The calendar stores milliseconds, so each seconds value gets "000" appended:
                // 1700000000 becomes "1700000000000".
                eventSelection += " and dtstart = ? ";
                eventSelection += " and dtend = ? ";

                String[] eventSelectionArgs = null;
                if (d_2.y(this.getAbstract()) && d_2.y(this.getRoom())) {
                    eventSelectionArgs = new String[]{this.getTitle(),
                            calendarId + "", this.getAbstract(), this.getRoom(),
                            this.getStartUnix() + "000",
                            this.getEndUnix() + "000"};
                } else if (d_2.y(this.getAbstract())
                        && !d_2.y(this.getRoom())) {
                    eventSelectionArgs = new String[]{this.getTitle(),
                            calendarId + "", this.getAbstract(),
                            this.getStartUnix() + "000",
                            this.getEndUnix() + "000"};
                } else if (!d_2.y(this.getAbstract())
                        && d_2.y(this.getRoom())) {
                    eventSelectionArgs = new String[]{this.getTitle(),
                            calendarId + "", this.getRoom(),
                            this.getStartUnix() + "000",
                            this.getEndUnix() + "000"};
                } else {
                    eventSelectionArgs = new String[]{this.getTitle(),
                            calendarId + "", this.getStartUnix() + "000",
                            this.getEndUnix() + "000"};
                }

                // The query compares against the raw title and abstract, but the insert below
                // strips HTML first. For text that contains markup, the lookup can miss an event
                // this code inserted earlier.
                Cursor eventCursor = EventScribeApplication.instance.getContentResolver().query(CalendarContract.Events.CONTENT_URI, eventProjection, eventSelection, eventSelectionArgs, null);
                long eventId = -1;

                try {
                    if (eventCursor.moveToFirst()) {
                        eventId = eventCursor.getLong(0);
                    }
                } finally {
                    // The cursor is closed even if reading it throws.
                    eventCursor.close();
                }

                // If the event already exists, don't create it again
                if (eventId == -1 && calendarId != -1) {
                    ContentValues values = new ContentValues();

                    values.put(CalendarContract.Events.CALENDAR_ID, calendarId);
                    values.put(CalendarContract.Events.TITLE, Html.fromHtml(this.getTitle()).toString());
                    if (d_2.y(this.getAbstract())) {
                        values.put(CalendarContract.Events.DESCRIPTION, Html.fromHtml(this.getAbstract()).toString());
                    }
                    if (d_2.y(this.getRoom())) {
                        values.put(CalendarContract.Events.EVENT_LOCATION, this.getRoom());
                    }

                    values.put(CalendarContract.Events.DTSTART, Long.parseLong(this.getStartUnix() + "000"));
                    values.put(CalendarContract.Events.DTEND, Long.parseLong(this.getEndUnix() + "000"));
                    values.put(CalendarContract.Events.ALL_DAY, 0);
                    values.put(CalendarContract.Events.STATUS, 1);
                    values.put(CalendarContract.Events.ACCESS_LEVEL, 0);
                    // The times are absolute UTC milliseconds, so UTC is the zone that matches
                    // them.
                    values.put(CalendarContract.Events.EVENT_TIMEZONE, "UTC");
                    Uri uri = EventScribeApplication.instance.getContentResolver().insert(CalendarContract.Events.CONTENT_URI, values);
                    // The new event's row id is stored so that unfavoriting can delete exactly
                    // this event.
                    setEventCalendarID(uri.getLastPathSegment());

                    // A setting of 2 also adds an alert reminder 15 minutes before the start. Any
                    // other nonzero value adds the event without a reminder.
                    if (s.getCalendarFavsOption() == 2) { // alarm is set to "on"
                        values.clear();
                        values.put(CalendarContract.Reminders.EVENT_ID, Long.valueOf(uri.getLastPathSegment()));
                        values.put(CalendarContract.Reminders.METHOD, CalendarContract.Reminders.METHOD_ALERT);
                        values.put(CalendarContract.Reminders.MINUTES, 15);
                        EventScribeApplication.instance.getContentResolver().insert(CalendarContract.Reminders.CONTENT_URI, values);
                    }
                }
            }

            // Without speaker data, -1 selects the unversioned file names.
            if (presentation.getSlideSpeakerData() != null) {
                for (SlideSpeakerData sspd : presentation.getSlideSpeakerData()) {
                    downloadSlides(false, sspd.getId());
                }
            } else {
                downloadSlides(false, -1);
            }

            // Download the schedule's presentation PDF
            if (schedule == null)
                loadSchedule();

            // The schedule PDF is only queued when it is not in Downloads yet and storage
            // permission is held. When wifi-only is on, the device must also be on wifi.
            if (schedule != null) {
                if (d_2.y(schedule.getPdfUrl())) {
                    SchedulePdf pdf = new SchedulePdf(schedule.getPdfToken(), schedule.getPdfUrl());

                    if (EventScribeApplication.getSettingsInfo() != null) {
                        // Only download the PDF if wifi-only is off or the device is on wifi
                        if (!EventScribeApplication.getSettingsInfo().isWifiOnly()
                                || AccessChecker.isWifiConnected(EventScribeApplication.instance)) {
                            // Download the PDF.
                            String name = pdf.getFilename();
                            File path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
                            File file = new File(path, name);

                            if (!file.exists() && PermissionUtils.hasPermissions(EventScribeApplication.instance, PermissionUtils.storagePermission)) {
                                // The file is fetched on the shared pool, so the PDF arrives after
                                // this method returns.
                                PoolExecutor.instance.execute(new PdfDownloadTask(this, file, 2));
                            }
                        }
                    }
                }
            }
        } else {
            presentation.setBookmarked("0");

            // delete calendar if needed
            if (ContextCompat.checkSelfPermission(EventScribeApplication.instance, Manifest.permission.WRITE_CALENDAR)
                    == PackageManager.PERMISSION_GRANTED && !conference.getConfig().suppressCalSync()

                    && d_2.y(presentation.getEventCalendarID())) {

                AccountDetails a = conference.getAccount();
                String eventName = conference.getApp().getEventName();

                // This calendar id is computed but not used in the delete, which matches on the
                // event id only.
                long calendarId = findCalendarId(a, eventName);
                long eventToDeleteID = -1;
                try {
                    // A stored id that is not a number skips the delete, but the stored id is
                    // still cleared below.
                    eventToDeleteID = Long.valueOf(getEventCalendarId());
                } catch (NumberFormatException e) {
                    // not a numeric event id; nothing to delete
                }
                if (eventToDeleteID != -1) {
                    String[] deleEventSelectionArgs = null;
                    deleEventSelectionArgs = new String[]{eventToDeleteID + ""};
                    String deleEventSelection = CalendarContract.Events._ID + "" + " =? ";
                    EventScribeApplication.instance.getContentResolver().delete(CalendarContract.Events.CONTENT_URI, deleEventSelection, deleEventSelectionArgs);
                }
                setEventCalendarID(null);
            }
        }
    }

    /**
     * The id of the device calendar that favorites go to: the writable calendar named after the
     * event, else the writable calendar of the account's e-mail, else the first writable one; -1
     * when the device has none.
     */
    static long findCalendarId(AccountDetails account, String eventName) {
        String[] projection = new String[]{CalendarContract.Calendars._ID,
                CalendarContract.Calendars.CALENDAR_DISPLAY_NAME, CalendarContract.Calendars.ACCOUNT_NAME};
        Cursor cursor = EventScribeApplication.instance.getContentResolver().query(
                CalendarContract.Calendars.CONTENT_URI, projection,
                CalendarContract.Calendars.CALENDAR_ACCESS_LEVEL + " >= ?",
                new String[]{String.valueOf(CalendarContract.Calendars.CAL_ACCESS_CONTRIBUTOR)}, null);
        if (cursor == null) return -1;
        long byEvent = -1, byAccount = -1, first = -1;
        try {
            while (cursor.moveToNext()) {
                long id = cursor.getLong(0);
                if (first == -1) first = id;
                if (byEvent == -1 && eventName != null && eventName.equals(cursor.getString(1))) byEvent = id;
                if (byAccount == -1 && account != null && account.getAccountEmail() != null
                        && account.getAccountEmail().equalsIgnoreCase(cursor.getString(2))) byAccount = id;
            }
        } finally {
            cursor.close();
        }
        return byEvent != -1 ? byEvent : byAccount != -1 ? byAccount : first;
    }

    /**
     * Deletes all downloaded slides for current presentation.
     */
    public void deleteDownloads() {

        // Both the updated and original sets are deleted, starting at slide 1, so the thumbnail is
        // removed too.
        if (presentation.getSlideSpeakerData() == null) {
            deleteDownload(true, -1);
            deleteDownload(false, -1);
            return;
        }

        for (SlideSpeakerData sspd : presentation.getSlideSpeakerData()) {
            int speakerId = sspd.getId();
            deleteDownload(true, speakerId);
            deleteDownload(false, speakerId);
        }

    }

    public void deleteDownload(boolean updated, int speakerId) {
        // The count depends on access, so without PDF access only slide 1 is deleted.
        for (int i = 1; i <= getSlidesCount(updated, speakerId); i++) {
            File cached = FileUtils.getCachedFile(getFilenameURL(i + "", updated, speakerId));
            if (cached != null) cached.delete();
        }
    }

    /**
     * Deletes thumbnails for specified presentation.
     */
    public void deleteThumbnail() {
        // Slide 1 doubles as the thumbnail, which is why it uses the same file name builder.
        for (boolean updated : new boolean[]{true, false}) {
            File cached = FileUtils.getCachedFile(getFilenameURL("1", updated));
            if (cached != null) cached.delete();
        }
    }


    /**
     * Download slides from file server using a foreground service. Only download filepaths that do not already exist.
     */
    public void downloadSlides(boolean updated, int speakerId) {
        if (conference.getConfig() == null) {
            return;
        }

        // check should we download slides at all??
        if (AccessChecker.hasAccess(conference.getAccount(), conference.getConfig(), this)) {

            // The list capacity is a size hint only; without PDF access the count is 1, so only
            // the first slide is queued.
            ArrayList<String> imageUris = new ArrayList<String>(
                    getSlidesCount(updated, speakerId));

            for (int i = 1; i <= getSlidesCount(updated, speakerId); i++) {
                String url = getFilenameURL(i + "", updated, speakerId);

                // if the slide does not exist already, add it to download list
                if (FileUtils.getCachedFile(url) == null) {
                    imageUris.add(url);
                }
            }

            Intent intent = new Intent(EventScribeApplication.instance,
                    QueueService.class);
            // These extra keys are the contract with QueueService; renaming one breaks the
            // download queue.
            intent.putExtra("serviceableExtra", 1);
            intent.putExtra("wifiOnly", conference.getSettings().isWifiOnly());
            intent.putExtra("imageUris", imageUris);
            intent.putExtra("updatedSlides", updated);

            // A foreground service start lets the download continue while the app is in the
            // background.
            ContextCompat.startForegroundService(EventScribeApplication.instance, intent);

        }
    }



    public void downloadSlidesForAllSpeakers(boolean updated, List<SlideSpeakerData> speakerData) {
        // This goes by presentation.hasSlideSpeakerData(), not by the list passed in; the list is
        // only iterated when that is true.
        if (!presentation.hasSlideSpeakerData()) {
            downloadSlides(updated, -1);
            return;
        }
        for (SlideSpeakerData sspd : speakerData) {
            downloadSlides(updated, sspd.getId());
        }
    }

    /**
     * Recalculates the on-disk filesize of the downloaded slides and audio.
     */
    public void calculateDownloadedFiles() {

        if (presentation.getSlideSpeakerData() != null) {
            for (SlideSpeakerData sspd : presentation.getSlideSpeakerData()) {
                calculateFilesize(sspd.getId());
            }
        } else {
            calculateFilesize(-1);
        }
    }

    /**
     * Checks to see if bitmap is accessible in expected location.
     *
     * @return boolean indicated if path is accessible
     */
    public boolean bmpExists() {
        // This only checks the stored slide count; it never looks at files on disk.
        if (getSlidesCount(false) > 0) {
            return true;
        }

        return false;
    }


    /**
     * Return a bitmap for the chosen slide.
     *
     * @param i             slide number you want to return
     * @param updated       updated version or not
     * @param imageCache    cached images
     * @param slideSpeakerDataId the id number of the speaker that gave his/her slides.
     * @return slide image at requested slide number.
     */
    public Bitmap getSlideBitmap(int i, boolean updated, ImageCache imageCache, int slideSpeakerDataId)
            throws SlideNotDownloadedException {
        Bitmap retBitmap;

        // The count check ignores the speaker id, while the file lookup below uses it.
        if (getSlidesCount(updated) == 0) {
            BitmapFactory factory = new BitmapFactory();
            retBitmap = factory.decodeResource(EventScribeApplication
                    .instance.getResources(), R.drawable.noslides_big);

        } else {

            File slideFile = FileUtils.getCachedFile(
                    getFilenameURL(i + "", updated, slideSpeakerDataId));
            if (slideFile != null && slideFile.exists()) {

                String imageUri = getFilenameURL(i + "", updated, slideSpeakerDataId);
                // The cached image is loaded by its URL through the image loader's synchronous
                // load, using the display options of the given cache.
                retBitmap = ImageLoader.getInstance().loadImageSync(imageUri, imageCache.createOptions());

            } else {
                // slide does not exist
                throw new SlideNotDownloadedException(
                        "Downloaded Slide does not exist");
            }
        }
        return retBitmap;
    }

    /**
     * @return option counter for files. returns options for width and height of bitmap.
     */
    public BitmapFactory.Options getSlideDims(int i, boolean updated)
            throws SlideNotDownloadedException {

        File slideFile = FileUtils
                .getCachedFile(getFilenameURL(i + "", updated));

        if (slideFile != null && slideFile.exists()) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // With inJustDecodeBounds set, decodeFile only fills in the width and height and
            // allocates no bitmap.
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(slideFile.getAbsolutePath(), options);
            return options;
        } else {
            throw new SlideNotDownloadedException(
                    "Downloaded Slide does not exist");
        }

    }

    public BitmapFactory.Options getSlideDims(int i, int speakerId, boolean updated)
            throws SlideNotDownloadedException {

        File slideFile;
            // Only format "3" names its files per speaker; other formats ignore speakerId.
            if (conference.getConfig().getSlideFmt().equals("3")) {
            slideFile  = FileUtils
                    .getCachedFile(getFilenameURL(String.valueOf(i), updated, speakerId));
        } else {
             slideFile  = FileUtils
                    .getCachedFile(getFilenameURL(String.valueOf(i), updated));
        }

        if (slideFile != null && slideFile.exists()) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(slideFile.getAbsolutePath(), options);
            return options;
        } else {
            throw new SlideNotDownloadedException(
                    "Downloaded Slide does not exist");
        }
    }


    /**
     * @param speakerId the id of the speaker that gave his/her slides.
     * @return the slide version for speakerId's slides
     */
    public int getSlideVersionForSpeaker(int speakerId) {
        // Calling the lookup twice avoids a local variable; -1 or an unknown speaker gives version
        // 0.
        if (speakerId != -1 && getPresentationData().getSlideSpeakerDataForSpeaker(speakerId) != null) {
            return getPresentationData().getSlideSpeakerDataForSpeaker(speakerId).getSlideVersion();
        } else {
            // case that there is no speaker data
            // case that speaker data exists but this presentation does not use speaker data
            return 0;
        }
    }


    /**
     * Get the total number of slides for the presentation.
     *
     * @param updated whether or not to use the updated slides
     * @return int number of slides for requested version
     */
    public int getSlidesCount(boolean updated) {
        // This count does not consider unlock codes, unlike the two-argument overload.
        return this.presentation.getSlidesCount(updated, conference);
    }

    public String getBadgeJson() { return presentation.getBadges(); }
    public boolean hasBadges() { return d_2.y(presentation.getBadges()); }
    public List<Badge> getBadges() {
        if (hasBadges()) {
            // A malformed badge JSON string throws from Gson here. A parsed list that is null or
            // empty becomes an immutable empty list.
            Badges badges = new Gson().fromJson(presentation.getBadges(), Badges.class);
            List<Badge> badgeList = badges.getBadges();
            if (badgeList != null && badgeList.size() > 0) return badgeList;
        }
        return Collections.emptyList();
    }
    /**
     * Return the number of slides available to a user based on their unlock codes
     * @param updated whether or not to get the count for the updated slides
     * @param slideSpeakerDataId the id number of the speaker that gave his/her slides
     * @return the number of slides the user has access to
     */
    public int getSlidesCount(boolean updated, int slideSpeakerDataId) {
        // check if user has unlock code and return only 1 slide if they don't
        if (!hasPdfAccess()) {
            return 1;
        }
        // otherwise, return the stored slide count
        return presentation.getSlidesCount(updated, slideSpeakerDataId, conference);
    }

    /**
     * @param slideNumber the number of the slide's audio
     * @param updated whether or not to return the url for the updated slides
     * @param slideSpeakerDataId the id number of the speaker that gave his/her slides
     * @return return the url of the slide's audio
     */
    public String getSlideAudioURI(int slideNumber, boolean updated, int slideSpeakerDataId) {
        // check if the filename version has been downloaded onto the device
        File file;
        String souce = "file://";
        if (conference.getConfig().getSlideFmt().equals("3")) {
            file = new File(EventScribeApplication.instance.getFilesDir()
                    + "/" + getSpeakerMp3Filename(slideNumber, slideSpeakerDataId));
        } else { // older slide formats
            file = new File(EventScribeApplication.instance.getFilesDir()
                    + "/" + getAudioFilename(slideNumber, updated));
        }
        if (file.exists()) {
            // return souce+"file path" is file exists
            return souce+file.getAbsolutePath();
        }
        // return url if file doesn't exist
        if (conference.getConfig().getSlideFmt().equals("3")) {
            return getAudioFileURL(slideNumber, updated, slideSpeakerDataId);
        } else { // older slide formats
            return getAudioFileURL(slideNumber, updated);
        }

    }

    /**
     * @return the app client id of the presentation
     */
    public String getAppClientId() {
        return presentation.getAppClientID();
    }

    /**
     * @return the app event id of the presentation
     */
    public String getAppEventId() {
        return presentation.getAppEventID();
    }

    public String getHarvesterId() {
        return presentation.getHarvPID();
    }

    public boolean hasAudio(boolean updated, PresentationData primData) {
        if (!AccessChecker.hasAccessLevel(conference.getAccount()
                .getAccountAccessLevel(), conference.getConfig()
                .getSlideAccessLevel())) {
            return false;
        }
        // Audio is gated by the slide access level and by PDF unlock codes, not by the mp3 unlock
        // codes checked in userHasCorrectAudioUnlockCode.
        if (!userHasCorrectUnlockCode()) {
            return false;
        }
        // In format "3" with speaker data, each speaker's flag is forced to exactly 0 or 1 as a
        // side effect.
        if (conference.getConfig().getSlideFmt().equals("3")) {
            if (primData.getSlideSpeakerData() != null) {
                // the result reflects the last speaker in the list
                boolean hasSlideAudio = false, allAccessible;
                for (SlideSpeakerData ssd : primData.getSlideSpeakerData()) {
                    allAccessible = ssd.getSlidesAudio() == 1;
                    if (!allAccessible) {
                        ssd.setSlidesAudio(0);
                        hasSlideAudio = false;
                    } else {
                        hasSlideAudio = true;
                        ssd.setSlidesAudio(1);
                    }
                }
                return hasSlideAudio;
            }
        }
        try {
            String aal = conference.getAccount().getAccountAccessLevel();
            // The access check is a substring match: level "1" also matches "10" in the
            // presentation's list.
            if (d_2.y(presentation.getAal()) && d_2.y(aal) &&
                    presentation.getAal().contains(aal)) {
                // Either the original or the updated mp3 segments flag is enough.
                return d_2.x(presentation.getMp3Segs()) || d_2.x(presentation.getUpdatedMp3Segs());
            }
        } catch (NullPointerException e) {
            // Checking for a user's access level should never throw an NPE here; report it if it does.
            Conference conference = getConference();
            AccountDetails account = conference.getAccount();
            String userAccessLevel = null;
            if (account != null) {
                userAccessLevel = conference.getAccount().getAccountAccessLevel();
            }
            try {
                // This only builds the exception object, it does not throw it, so the method ends
                // by returning false.
                new ReportingException("presentation has audio blew up");
            } catch (Exception e2) {
                return false;
            }
        }
        return false;
    }


    public boolean userHasCorrectUnlockCode() {
        // return if user has correct unlock code.
        return AccessChecker.isUnlockCodeValid(conference.getAccount().
                getAccountUCodesPDF(), presentation.getPdfUnlockCodes());
    }

    public String getAudioFilename(int slideNumber, boolean updated) {
        String audioFilename;
        if (updated) {
            audioFilename = "U-%s-%s-%s-%s.mp3";
        } else {
            audioFilename = "%s-%s-%s-%s.mp3";
        }
        // The slide number is not padded here, so slide 7 is "-7.mp3", unlike the three-digit
        // image names.
        return String.format(audioFilename, presentation.getAppClientID(), presentation.getAppEventID(), presentation.getHarvPID(), ValueUtils.concatIntString(slideNumber, ""));
    }

    public final String getSpeakerMp3Filename(int i, int slideSpeakerDataId) {
        // This throws if the speaker id has no speaker data, so callers must pass a known id.
        int versionId = presentation.getSlideSpeakerDataForSpeaker(slideSpeakerDataId).getSlideVersion();

        String speakerFmt = "%s-%s-%03d-%03d.mp3";

        // The speaker id and slide number are padded to three digits; speaker 12, version 2, slide
        // 3 gives "-012-002-003.mp3" after the harvester id.
        return String.format(speakerFmt, presentation.getHarvPID(), slideSpeakerDataId, versionId, i);
    }


    public String getAudioFileURL(int slideNumber, boolean updated) {
        // return the url of the slides audio
        if (AccessChecker.getSlidesBaseUrl(conference).endsWith("/")) {
            return AccessChecker.getSlidesBaseUrl(conference) + getAudioFilename(slideNumber, updated);
        }
        return AccessChecker.getSlidesBaseUrl(conference) + "/" + getAudioFilename(slideNumber, updated);
    }

    public String getAudioFileURL(int slideNumber, boolean updated, int slideSpeakerDataId) {
        // return the url of the slides audio
        if (AccessChecker.getSlidesBaseUrl(conference).endsWith("/")) {
            return AccessChecker.getSlidesBaseUrl(conference) + getSpeakerMp3Filename(slideNumber, slideSpeakerDataId);
        }
        return AccessChecker.getSlidesBaseUrl(conference) + "/" + getSpeakerMp3Filename(slideNumber, slideSpeakerDataId);
    }

    public boolean hasMp3Segments(boolean updated) {
        if (updated) {
            return d_2.x(presentation.getUpdatedMp3Segs());
        } else {
            return d_2.x(presentation.getMp3Segs());
        }
    }

    public String getFilename(String i, boolean updated, int slideSpeakerDataId) {
        // use presentation's slide version, if available
        if (presentation.getSlideSpeakerDataForSpeaker(slideSpeakerDataId) != null) {
            return String.format(PRESENTATION_FILENAME_VERSIONED, presentation.getHarvPID(), slideSpeakerDataId,
                    presentation.getSlideSpeakerDataForSpeaker(slideSpeakerDataId).getSlideVersion(), Integer.valueOf(i));
        }
        else if (conference.getConfig().getSlideFmt().equals("1")) {
            return String.format(PRESENTATION_FILENAME, presentation.getAppClientID(), presentation.getAppEventID(),
                    presentation.getId(), Integer.valueOf(i));
        } else if (updated) {
            // slide updater support
            if (conference.getConfig().getSlideFmt().equals("3")) { // slide version backwards support
                return String.format(PRESENTATION_FILENAME_VERSIONED, presentation.getHarvPID(), slideSpeakerDataId,
                        1, Integer.valueOf(i));
            } else {
                return String.format(UPDATED_PRESENTATION_FILENAME, presentation.getAppEventID(),
                        presentation.getHarvPID(), Integer.valueOf(i));
            }
        }
        if (conference.getConfig().getSlideFmt().equals("3")) { // slide version backwards support
            return String.format(PRESENTATION_FILENAME_VERSIONED, presentation.getHarvPID(), slideSpeakerDataId,
                    1, Integer.valueOf(i));
        } else {
            return String.format(PRESENTATION_FILENAME_2014, presentation.getAppEventID(),
                    presentation.getHarvPID(), Integer.valueOf(i));
        }
    }

    /**
     * @param slideNumber the slide number of the slide to compile e.g. 'P010-1337-001.jpg'
     * @param updated whether or not to get the updated version of the file
     * @return the filename of the high-resolution slide image
     */
    public String getFilename2x(String slideNumber, boolean updated, int slideSpeakerDataId) {
        // use presentation's slide version, if available
        if (presentation.getSlideSpeakerDataForSpeaker(slideSpeakerDataId) != null) {
            return String.format(PRESENTATION_FILENAME_VERSIONED, presentation.getHarvPID(), slideSpeakerDataId,
                    presentation.getSlideSpeakerDataForSpeaker(slideSpeakerDataId).getSlideVersion(), Integer.valueOf(slideNumber));
        } else if (conference.getConfig().getSlideFmt().equals("1")) {
            return String.format(PRESENTATION_FILENAME2x, presentation.getAppClientID(), presentation.getAppEventID(),
                    presentation.getId(), Integer.valueOf(slideNumber));
        } else if (updated) {
            return String.format(UPDATED_PRESENTATION_FILENAME2X, presentation.getAppEventID(),
                    presentation.getHarvPID(), Integer.valueOf(slideNumber));
        }
        return String.format(PRESENTATION_FILENAME2x_2014, presentation.getAppEventID(),
                presentation.getHarvPID(), Integer.valueOf(slideNumber));
    }

    /**
     * Gets the URL of a Presentation slide image
     *
     * @param i       slide number to insert into filename
     * @param updated updated version of slides or not
     * @return URL of the slide image.
     */
    public String getFilenameURL(String i, boolean updated) {
        return getFilenameURL(i, updated, -1);
    }

    /**
     * Gets the URL of a Presentation slide image
     *
     * @param i                  slide number to insert into filename
     * @param updated            updated version of slides or not
     * @param slideSpeakerDataId the id of the speaker that gave this presentation; -1 if the presentation has no speaker data
     * @return URL of the slide image.
     */
    public String getFilenameURL(String i, boolean updated, int slideSpeakerDataId) {
        // 2x file names are used only when the user prefers retina slides and the size flag is
        // set; the flag checked is the original one even for updated slides.
        if (conference.getSettings().isRetinaSlidesWhenAvailable() && d_2.x(presentation.getSize())) {
            // No check for a trailing "/" is done here, unlike getAudioFileURL.
            return AccessChecker.getSlidesBaseUrl(conference) + "/"
                    + getFilename2x(i, updated, slideSpeakerDataId);
        } else {
            return AccessChecker.getSlidesBaseUrl(conference) + "/"
                    + getFilename(i, updated, slideSpeakerDataId);
        }
    }

    /**
     * Same as {@link #getFilenameURL(String, boolean, int)}.
     *
     * @param i                  slide number to insert into filename
     * @param updated            updated version of slides or not
     * @param slideSpeakerDataId the id of the speaker that gave this presentation; -1 if the presentation has no speaker data
     * @return URL of the slide image.
     */
    public String getFilenameURLv3(String i, boolean updated, int slideSpeakerDataId) {
        return getFilenameURL(i, updated, slideSpeakerDataId);
    }

    /**
     * Checks if the presentation was favorited externally.
     */
    public boolean isExternalFav() {
        return presentation.isExternalFav();
    }

    /**
     * Checks the presentation's block-favorite flag.
     *
     * @return boolean, true if the flag is set
     */
    public boolean isBlockFav() {
        return d_2.x(presentation.getBlockFav());
    }

    public boolean isOnDemand() {
        TimeZone tz = TimeZone.getTimeZone("UTC");
        Calendar c = Calendar.getInstance(tz);
        // A start that is missing or not a number throws NumberFormatException here.
        c.setTimeInMillis(Long.parseLong(getStartUNIX() + "000"));
        // On-demand items use a sentinel slot: start on day 1 of the year (UTC) from 1:00 AM to
        // 2:00 AM, compared as exact display strings.
        return c.get(Calendar.DAY_OF_YEAR) == 1 && "1:00 AM".equals(getStartTime()) && "2:00 AM".equals(getEndTime());
    }

    public boolean isPortraitImage() {
        return d_2.x(presentation.isPortraitImage());
    }

    public boolean timeDisplay() {
        return d_2.x(presentation.getTimeDisplay());
    }

    /**
     * Get the the starting time stamp of the presentation.
     *
     * @return starting time stamp of the presentation
     */
    public String getStartUnix() {
        return presentation.getStartUNIX();
    }

    /**
     * Get the ending time stamp.
     *
     * @return return a string that is the value of the ending time stamp
     */
    public String getEndUnix() {
        return presentation.getEndUNIX();
    }

    public String getStartUNIX() {
        return presentation.getStartUNIX();
    }

    public String getTrackForegroundColor() {
        return presentation.getTrackFG();
    }

    public String getTrackBackgroundColor() {
        return presentation.getTrackBG();
    }

    public boolean hasTrackForegroundColor() {
        return d_2.y(presentation.getTrackFG());
    }

    public boolean hasTrackBackgroundColor() {
        return d_2.y(presentation.getTrackBG());
    }

    public String getEventCalendarId() {
        return presentation.getEventCalendarID();
    }

    public void setEventCalendarID(String eventId) {
        presentation.setEventCalendarID(eventId);
    }

    /**
     * Get a string of all button actions that this presentation has.
     *
     * @return String with button actions the presentation has.
     */
    public String getButtons() {
        return presentation.getButtons();
    }

    /**
     * Get the course name of the presentation.
     *
     * @return String of the course name
     */
    public String getCourseName() {

        return presentation.getCourseName();
    }

    public boolean isDownloadingData() {
        return isDownloadingData;
    }

    public void setDownloadingData(boolean downloadingData) {
        isDownloadingData = downloadingData;
    }

    public boolean hasPdf() {
        return (CADMIUM_SERVER_PDF.equals(presentation.getPdf())) || (RACKSPACE_SERVER_PDF.equals(presentation.getPdf()));
    }

    public void setBookmarkSource(String bookmarkSource) {
        presentation.setFavSource(bookmarkSource);
    }

    public String getSyncPostData() {
        List<String> postData = new ArrayList<String>();
        postData.add(conference.getAccount().getAccountKey());
        postData.add(conference.getAccount().getAppEventID());
        postData.add(conference.getAccount().getAccountID());
        postData.add(presentation.getId());
        postData.add(presentation.getBookmarked());
        // The fields are joined with "@@@", so a value that contains "@@@" would break the field
        // split.
        return TextUtils.join("@@@", postData);
    }

    /**
     * @param updated do the slides have an update version?
     * @param slideSpeakerDataId the id of the speaker whose slides are checked
     * @return boolean indicates whether the slides have been downloaded
     */
    public boolean slidesDownloaded(boolean updated, int slideSpeakerDataId) {

        // Slide 1 is not checked; an empty or one-slide set counts as downloaded.
        for (int i = 2; i <= getSlidesCount(updated, slideSpeakerDataId); i++) {
            if (FileUtils.getCachedFile(getFilenameURL(String.valueOf(i), updated,
                    slideSpeakerDataId)) == null) {
                return false;
            }
        }

        return true;
    }

    public boolean userHasCorrectAudioUnlockCode() {

        return AccessChecker.isUnlockCodeValid(conference.getAccount().
                getAccountUCodesMp3(), presentation.getAudioUnlockCodes());

    }

    public boolean hasPdfAccess() {
        if (AccessChecker.hasAccess(conference.getAccount(), conference
                .getConfig(), this)) {

            // Both the slide access check and the PDF unlock codes must pass.
            return AccessChecker.isUnlockCodeValid(conference.getAccount().
                    getAccountUCodesPDF(), presentation.getPdfUnlockCodes());
        }
        return false;
    }

    public void initPresentationValues(){

        // The schedule row is cached on the instance and loaded at most once while it is non-null.
        if (schedule == null) {
            loadSchedule();
        }

        if (schedule != null) {

            // Slide counts, sizes, mp3 segments and the pdf flag are copied from the schedule row,
            // overwriting what the presentation row had.
            presentation.setSlideCount(schedule.getPresentationSlideCount());
            presentation.setUpdatedSlideCount(schedule.getPresentationSlideCountUpdated());
            presentation.setSize(schedule.getP2x());
            presentation.setUpdatedSize(schedule.getP2xu());
            presentation.setMp3Segs(schedule.getPresentationAudioMP3Segments());
            presentation.setUpdatedMp3Segs(schedule.getPamsu());
            presentation.setPdf(schedule.getPpdf());

            if (d_2.y(this.getSessionId())) {
                SessionDao dao = new SessionDao(EventScribeApplication.instance, conference, 0);
                Session presentationSession = dao.getSessionById(this.getSessionId());
                if (presentationSession != null) {
                    if (conference.getConfig().hasSuperSessions()) {
                        presentationSession.setSuperSessionLabel(schedule.getSsLabel());
                        presentationSession.setSuperSessionOrder(schedule.getSsOrder());
                    }
                    // The session takes its date from this presentation and is saved straight back
                    // to the database.
                    presentationSession.setDate(presentation.getDate());

                    dao.save(presentationSession.getSessionData());
                }
            }
        }
    }

    public final void loadSchedule() {
        PresentationFilter presentationFilter = new PresentationFilter();
        presentationFilter.putParam("appEventID", conference.getEventId());
        presentationFilter.putParam("schedulePresentationID", presentation.getId());

        BaseStore daoHolder = new DaoHolder((android.content.Context) EventScribeApplication.instance, 1);
        // The filter matches on the event id and the presentation id; if nothing matches, schedule
        // stays null and callers skip their schedule steps.
        schedule = (ScheduleData) daoHolder.i(presentationFilter);
    }
}
