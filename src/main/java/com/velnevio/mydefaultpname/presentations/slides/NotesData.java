/*
 * Maps one row of the NotesData table for ORMLite. Lombok's @Data generates the getters, setters,
 * equals and hashCode that other code calls, such as getNotesSlideNumber. The local id is
 * generated by the database on insert and is separate from notesID, the server's id. Every column
 * other than id is stored as text, so numbers such as the slide number must be parsed by the
 * caller.
 */
package com.velnevio.mydefaultpname.presentations.slides;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

import lombok.Data;

/**
 * The user's notes on one slide of a presentation (per speaker, and per layout: notesU "1" for the
 * alternative layout, "0" otherwise), as typed in the slide show or downloaded with the notes feed.
 * The drawn strokes (CoordsData) point at the row through notesData_id.
 */
@Data
@DatabaseTable(tableName = "NotesData")
public class NotesData implements Serializable {
    /**
     * This stays fixed so serialized notes remain readable as long as the fields stay compatible.
     */
    private static final long serialVersionUID = 1L;

    @DatabaseField(generatedId = true, columnName = "id")
    private int id;

    /** The notes' id on the server. */
    @DatabaseField(columnName = "notesID")
    private String notesID;

    @DatabaseField(columnName = "appEventID")
    private String appEventID;

    @DatabaseField(columnName = "appClientID")
    private String appClientID;

    @DatabaseField(columnName = "notesUNIXstamp")
    private String notesUNIXstamp;

    @DatabaseField(columnName = "notesPresentationID")
    private String notesPresentationID;

    @DatabaseField(columnName = "notesSlideNumber")
    private String notesSlideNumber;

    @DatabaseField(columnName = "notesText")
    private String notesText;

    @DatabaseField(columnName = "notesBookmark")
    private String notesBookmark;

    @DatabaseField(columnName = "notesU")
    private String notesU;

    /** The slide version the notes were taken on. */
    @DatabaseField(columnName = "notesSlideVersion")
    private String version;

    /** The speaker whose slides the notes are on. */
    @DatabaseField(columnName = "notesSpeakerID")
    private String presenterID;
}
