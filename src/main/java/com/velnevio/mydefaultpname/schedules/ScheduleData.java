/*
 * ORMLite row of the ScheduleData table. Lombok's @Data generates the getters, setters, equals,
 * hashCode and toString for every field. The hand-written methods add a setter for the feed's id
 * and long-named getters for two short fields. Every value, counts and orders included, is kept as
 * text.
 */
package com.velnevio.mydefaultpname.schedules;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

import lombok.Data;

/**
 * One speaker's place in one presentation, as the schedule feed lists them (sync.ScheduleXmlHandler
 * fills one per scheduleData element): pID the presentation, sID the speaker, o the speaker's order,
 * with the speaker's slide counts and stamps (pscus changes when the slides change, pscusu when the
 * updated slides do), the audio segments and the handout's address. Presentations join their
 * speakers through schedulePresentationID and schedulePresenterID.
 */
@Data
@DatabaseTable(tableName = "ScheduleData")
public class ScheduleData implements Serializable {
    /**
     * Kept fixed so instances serialized before a compatible change still deserialize.
     */
    private static final long serialVersionUID = 1L;

    /**
     * The primary key comes from the feed and is not generated, so it must be set through setId
     * before the row is saved.
     */
    @DatabaseField(id = true, columnName = "scheduleID")
    private String scheduleID;

    @DatabaseField(columnName = "appEventID")
    private String appEventID;

    @DatabaseField(columnName = "appClientID")
    private String appClientID;

    @DatabaseField(columnName = "scheduleChangeToken")
    private String ct;

    /**
     * Lombok names this field's accessors getPID and setPID, and ScheduleUpdaterService filters
     * presentations by getPID.
     */
    @DatabaseField(columnName = "schedulePresentationID")
    private String pID;

    @DatabaseField(columnName = "schedulePresenterID")
    private String sID;

    @DatabaseField(columnName = "scheduleRole")
    private String r;

    /**
     * Stored as text, so ordering by this column is textual, putting "10" before "2", unless the
     * value is parsed first.
     */
    @DatabaseField(columnName = "schedulePresenterOrder")
    private String o;

    @DatabaseField(columnName = "scheduleCode")
    private String c;

    @DatabaseField(columnName = "scheduleCode2")
    private String c2;

    @DatabaseField(columnName = "presentationSlidesChangeUnixStamp")
    private String pscus;

    @DatabaseField(columnName = "psct")
    private String psct;

    @DatabaseField(columnName = "p2x")
    private String p2x;

    @DatabaseField(columnName = "presentationAudioMP3Segments")
    private String pams;

    @DatabaseField(columnName = "ppdf")
    private String ppdf;

    @DatabaseField(columnName = "pct")
    private String pct;

    @DatabaseField(columnName = "presentationSlideCount")
    private String presentationSlideCount;

    @DatabaseField(columnName = "pscusu")
    private String pscusu;

    @DatabaseField(columnName = "p2xu")
    private String p2xu;

    @DatabaseField(columnName = "pamsu")
    private String pamsu;

    @DatabaseField(columnName = "presentationSlideCountUpdated")
    private String presentationSlideCountUpdated;

    @DatabaseField(columnName = "ssLabel")
    private String ssLabel;

    @DatabaseField(columnName = "ssOrder")
    private String ssOrder;

    @DatabaseField(columnName = "pdfToken")
    private String pdfToken;

    @DatabaseField(columnName = "pdfUrl")
    private String pdfUrl;

    @DatabaseField(columnName = "presentationSlideAccessLevel")
    private String presentationSlideAccessLevel;

    /** The feed's id element. */
    public void setId(String id) {
        // Stores the feed's id as the primary key; Lombok's generated setScheduleID writes the
        // same field.
        this.scheduleID = id;
    }

    /**
     * Long-named alias of the Lombok-generated getPscus; both return the same field.
     */
    public String getPresentationSlidesChangeUnixStamp() {
        return pscus;
    }

    public String getPresentationAudioMP3Segments() {
        return pams;
    }
}
