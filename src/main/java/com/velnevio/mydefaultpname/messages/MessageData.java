/*
 * Lombok generates the getters and setters, and ORMLite stores every field as a text column.
 * Timestamps and flags such as viewed and bookmarked are therefore strings, not numbers or
 * booleans.
 */
package com.velnevio.mydefaultpname.messages;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

import lombok.Getter;
import lombok.Setter;

/**
 * One event message or alert, as the message feed gives it. viewed is "0" until the user opens it;
 * viewed and bookmarked are kept across re-imports.
 */
@Getter
@Setter
@DatabaseTable(tableName = "MessageData")
public class MessageData implements Serializable {

    /**
     * id = true makes the feed's own id the primary key and nothing generates it. It must be set
     * before the row is created, and two messages with the same id share one row.
     */
    @DatabaseField(id = true, columnName = "id")
    private String id;

    @DatabaseField(columnName = "sentUnixTimeStamp")
    private String sentUnixTimeStamp;

    @DatabaseField(columnName = "from")
    private String from;

    @DatabaseField(columnName = "fromId")
    private String fromId;

    @DatabaseField(columnName = "type")
    private String type;

    @DatabaseField(columnName = "to")
    private String to;

    @DatabaseField(columnName = "title")
    private String title;

    @DatabaseField(columnName = "msg")
    private String msg;

    @DatabaseField(columnName = "link")
    private String link;

    @DatabaseField(columnName = "image")
    private String image;

    @DatabaseField(columnName = "guid")
    private String guid;

    @DatabaseField(columnName = "bookmarked")
    private String bookmarked;

    @DatabaseField(columnName = "viewed")
    private String viewed;

    @DatabaseField(columnName = "pronouns")
    private String pronouns;

    @DatabaseField(columnName = "appClientID")
    private String appClientID;

    @DatabaseField(columnName = "appEventID")
    private String appEventID;
}
