/*
 * Holds one to-do record as a row that ORMLite maps to columns, with Lombok's @Data generating
 * accessors, equals, hashCode and toString. Every column, including status, importance and the
 * time values, is stored as a String. Serializable lets whole instances be passed or saved as
 * objects.
 */
package com.velnevio.mydefaultpname.todos;

import com.bumptech.glide.d_2;
import com.j256.ormlite.field.DatabaseField;

import java.io.Serializable;

import lombok.Data;

@Data
public class TodoData implements Serializable {

    /**
     * Status codes are one-character strings, so compare them with equals, not as numbers.
     */
    public static final String OPEN_STATUS = "1";
    public static final String CLOSED_STATUS = "0";

    public static final String HIGH_PRIORITY = "2";
    public static final String MEDIUM_PRIORITY = "1";
    public static final String LOW_PRIORITY = "0";

    /**
     * The primary key. ORMLite uses it to find, update and delete the row, and it is not
     * generated, so it must be set before the record is created.
     */
    @DatabaseField(id = true, columnName = "guid")
    private String guid;

    @DatabaseField(columnName = "serverId")
    private String serverId;

    /**
     * This column rejects null, so it must be set before the record is persisted, even though it
     * starts as null.
     */
    @DatabaseField(canBeNull = false, columnName = "appEventID")
    private String appEventID = null;

    @DatabaseField(columnName = "title")
    private String title;

    @DatabaseField(columnName = "notes")
    private String notes;

    @DatabaseField(columnName = "completionNotes")
    private String completionNotes;

    @DatabaseField(columnName = "importance")
    private String importance;

    @DatabaseField(columnName = "date")
    private String date;

    @DatabaseField(columnName = "time")
    private String time;

    @DatabaseField(columnName = "imageUrl")
    private String imageUrl;

    /**
     * The Java name differs from the column name, so ORMLite queries must use "ownerAccountId".
     */
    @DatabaseField(columnName = "ownerAccountId")
    private String ownerTeamMemberId;

    @DatabaseField(columnName = "originatorAccountId")
    private String originatorAccountId;

    @DatabaseField(columnName = "presentationId")
    private String presentationId;

    @DatabaseField(columnName = "appUserId")
    private String appUserId;

    @DatabaseField(columnName = "attendeeId")
    private String attendeeId;

    @DatabaseField(columnName = "speakerId")
    private String speakerId;

    @DatabaseField(columnName = "presenterId")
    private String presenterId;

    @DatabaseField(columnName = "posterId")
    private String posterId;

    @DatabaseField(columnName = "exhibitorId")
    private String exhibitorId;

    @DatabaseField(columnName = "teamMemberId")
    private String teamMemberId;

    @DatabaseField(columnName = "boothId")
    private String boothId;

    @DatabaseField(columnName = "status")
    private String status;

    /**
     * A Unix time kept as text, so it must be parsed before numeric comparison or sorting.
     */
    @DatabaseField(columnName = "timeUnix")
    private String timeUnix;

    public boolean canEqual(Object o) {
        return o instanceof TodoData;
    }

    /**
     * Hands the raw status string, possibly null, to d_2.x and returns its answer unchanged.
     */
    public boolean isClosed() {
        return d_2.x(status);
    }
}
