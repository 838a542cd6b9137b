/*
 * Lombok's @Data supplies the accessors. The methods here derive epoch seconds from the stored
 * text, format the date for display and queue the meeting for upload. setCalculatedStartUnix has
 * to run after date and both times are set, because getStartUnix only reads what that method
 * stored. Every parse uses US month names and AM/PM markers.
 */
package com.velnevio.mydefaultpname.meeting;

import android.content.Context;
import android.text.TextUtils;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.sync.SyncData;

import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import app.contact.TimeSource;
import app.navigation.AppNavigator;
import app.sync.SyncDataStore;
import lombok.Data;

/**
 * A meeting the user put in their schedule: typed in MeetingActivity or downloaded with the user's
 * schedule (account.XmlSyncHandler). date is "M/d/yyyy", startTime and endTime "hh:mm a" in the
 * event's time; startUnix and endUnix are the real times in epoch seconds. serverId is set once the
 * server has the meeting; guid ties a local meeting to its server copy.
 */
@Data
@DatabaseTable(tableName = "MeetingData")
public class MeetingData implements Serializable {
    private static final long serialVersionUID = 1L;
    /**
     * A date and a time are joined with no separator before parsing, so "M/d/yyyy" text followed
     * by "hh:mm a" text fits this single pattern.
     */
    private static final String DATE_TIME = "M/d/yyyyhh:mm a";

    /**
     * The database sets id on insert. createSyncable sends it as the sync entry's data id, so a
     * meeting that was never saved would be queued as "0".
     */
    @DatabaseField(generatedId = true, columnName = "id")
    private int id;

    @DatabaseField(columnName = "serverId")
    private String serverId;

    @DatabaseField(columnName = "guid")
    private String guid;

    @DatabaseField(columnName = "appEventID")
    private String appEventID;

    @DatabaseField(columnName = "appClientID")
    private String appClientID;

    @DatabaseField(columnName = "title")
    private String title;

    @DatabaseField(columnName = "notes")
    private String notes;

    @DatabaseField(columnName = "date")
    private String date;

    @DatabaseField(columnName = "startTime")
    private String startTime;

    @DatabaseField(columnName = "endTime")
    private String endTime;

    @DatabaseField(columnName = "location")
    private String location;

    @DatabaseField(columnName = "startUnix")
    private String startUnix;

    @DatabaseField(columnName = "endUnix")
    private String endUnix;

    /**
     * Works out startUnix and endUnix from the downloaded date and times, which are the event's
     * wall-clock time: read as if in GMT, then shifted by the event's offset. The calendar is left
     * at the start.
     */
    public void setCalculatedStartUnix(Calendar calendar, TimeSource timeSource) {
        // Each end is parsed on its own. One that is missing or unreadable keeps its old stored
        // value and does not stop the other from being set.
        Long start = eventSeconds(startTime);
        Long end = eventSeconds(endTime);
        if (start != null) {
            // The result is used as milliseconds: it sets the calendar, and integer division by
            // 1000 drops the sub-second part before it is stored as text.
            long startMillis = timeSource.toAdjustedMillis(start);
            startUnix = String.valueOf(startMillis / 1000L);
            if (calendar != null) calendar.setTimeInMillis(startMillis);
        }
        if (end != null) endUnix = String.valueOf(timeSource.toAdjustedMillis(end) / 1000L);
    }

    /**
     * Returns null when date or time is null or will not parse. A new formatter is built on each
     * call, so no formatter is shared between threads.
     */
    private Long eventSeconds(String time) {
        if (date == null || time == null) return null;
        SimpleDateFormat format = new SimpleDateFormat(DATE_TIME, Locale.US);
        // Reading as GMT keeps the device's own zone out of the value, and the event's offset is
        // left to TimeSource.
        format.setTimeZone(TimeZone.getTimeZone("GMT"));
        try {
            return format.parse(date + time).getTime() / 1000L;
        } catch (ParseException e) {
            return null;
        }
    }

    /**
     * The sort key among the schedule's rows: the start in the event's wall-clock seconds, as the
     * presentations' startUNIX gives theirs.
     */
    public String getStartUnix(TimeSource timeSource) {
        // A null or empty start sorts first as "0".
        if (startUnix == null || startUnix.isEmpty()) return "0";
        try {
            // Stored seconds become milliseconds, get the event offset, and turn back into
            // seconds: startUnix "1000" with offsetMillis 3600000 gives (1000000 + 3600000) / 1000
            // = "4600".
            return String.valueOf((Long.parseLong(startUnix) * 1000L + timeSource.offsetMillis) / 1000L);
        } catch (NumberFormatException e) {
            // Text that is not a whole number is returned as stored.
            return startUnix;
        }
    }

    /** "June 3", with the year added when it is not today's year; the stored text if unreadable. */
    public String getDateNoYear(Calendar today) {
        if (date == null) return "";
        try {
            // SimpleDateFormat is lenient by default, so a day past the end of its month rolls
            // into the next month instead of failing.
            Date day = new SimpleDateFormat("M/d/yyyy", Locale.US).parse(date);
            Calendar c = Calendar.getInstance();
            c.setTime(day);
            // With no today given, the year is always left off.
            String pattern = today != null && c.get(Calendar.YEAR) != today.get(Calendar.YEAR) ? "MMMM d, yyyy" : "MMMM d";
            return new SimpleDateFormat(pattern, Locale.US).format(day);
        } catch (ParseException e) {
            return date;
        }
    }

    /** "June 3, 09:30 AM - 10:00 AM", as the schedule shows a presentation's time. */
    public String getDisplayTimeSpan(Calendar today) {
        return getDateNoYear(today) + ", " + startTime + " - " + endTime;
    }

    /**
     * Queues the meeting for the user's schedule on the server (UserSchedulePush): a deleted
     * meeting is sent as no longer scheduled. The sync starts right away.
     */
    public void createSyncable(Context context, SyncDataStore store, Conference conference, boolean deleted) {
        String accountId = conference.getAccount() != null ? conference.getAccount().getAccountID() : "";
        // This order is the post's field layout once joined by "@@@", so each value's position
        // depends on it.
        List<String> post = new ArrayList<>();
        post.add(title);
        post.add(notes);
        post.add(date);
        post.add(startTime);
        post.add(endTime);
        post.add(location);
        post.add(conference.getClientId());
        post.add(conference.getEventId());
        post.add(accountId);
        post.add(serverId == null ? "" : serverId);
        // The scheduled flag: "0" for a deleted meeting, "1" otherwise.
        post.add(deleted ? "0" : "1");
        post.add(guid == null ? "" : guid);
        SyncData syncData = new SyncData();
        syncData.setDataId("" + id);
        syncData.setDataType("MeetingData");
        syncData.setPostData(TextUtils.join("@@@", post));
        // The entry is stored before the sync starts, so it is already in the store when the sync
        // runs.
        store.save(syncData);
        AppNavigator.startSync(context, syncData, conference.getEventId(), accountId);
    }
}
