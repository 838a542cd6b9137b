/*
 * ORMLite entity with Lombok-generated accessors, equals and hashCode; every column is text, flags
 * and timestamps included. The server's attendeeID is the row key itself, so storing an attendee
 * again reaches the same row.
 */
package com.velnevio.mydefaultpname.attendees;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

import lombok.Data;

/**
 * An attendee of the event, as the attendee feed lists them (janus SyncXmlHandler fills one per
 * Atendee element; AttendeeSyncTask stores them per client and event, keeping the local bookmark).
 * Bookmarks are the strings "0" and "1"; a status of "Deleted" hides the attendee from the lists.
 */
@Data
@DatabaseTable(tableName = "AttendeeData")
public class AttendeeData implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * The key is attendeeID alone, not joined with the client or event ids, so one id maps to one
     * row whatever appEventID it carries.
     */
    @DatabaseField(id = true, columnName = "attendeeID")
    private String attendeeID;

    @DatabaseField(columnName = "appEventID")
    private String appEventID;

    @DatabaseField(columnName = "appClientID")
    private String appClientID;

    /**
     * Two defaults: the column default covers rows inserted without a value, the initializer
     * covers objects built in code; compare with equals, since these are strings.
     */
    @DatabaseField(columnName = "bookmarked", defaultValue = "0")
    private String bookmarked = "0";

    @DatabaseField(columnName = "attendeeChangeToken")
    private String attendeeChangeToken;

    @DatabaseField(columnName = "firstName")
    private String firstName;

    @DatabaseField(columnName = "lastName")
    private String lastName;

    @DatabaseField(columnName = "company")
    private String company;

    @DatabaseField(columnName = "email")
    private String email;

    @DatabaseField(columnName = "cellPhone")
    private String cellPhone;

    @DatabaseField(columnName = "businessPhone")
    private String businessPhone;

    @DatabaseField(columnName = "twitter")
    private String twitter;

    @DatabaseField(columnName = "facebook")
    private String facebook;

    @DatabaseField(columnName = "position")
    private String position;

    @DatabaseField(columnName = "biography")
    private String biography;

    @DatabaseField(columnName = "city")
    private String city;

    @DatabaseField(columnName = "state")
    private String state;

    @DatabaseField(columnName = "country")
    private String country;

    @DatabaseField(columnName = "expertizeArea")
    private String expertizeArea;

    @DatabaseField(columnName = "status")
    private String status;

    /**
     * Text rather than a number, so ordering attendees by it needs parsing: as strings "999" sorts
     * after "1000".
     */
    @DatabaseField(columnName = "unixStamp")
    private String unixStamp;

    @DatabaseField(columnName = "credentials")
    private String credentials;

}
