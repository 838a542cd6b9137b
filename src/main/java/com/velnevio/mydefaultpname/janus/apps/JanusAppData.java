/*
 * Maps one stored event row, keyed by appEventID, through ORMLite annotations, with every column
 * held as a String, while Lombok generates the accessors, equals, hashCode and toString.
 * containerShortDates and eventscribeHide are left out of equals, hashCode and toString, so two
 * rows that differ only in those fields compare equal. isHidden combines two flag columns with
 * four time columns compared against the current clock in seconds.
 */
package com.velnevio.mydefaultpname.janus.apps;

import com.j256.ormlite.field.DatabaseField;

import java.io.Serializable;
import java.util.concurrent.TimeUnit;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

@Getter
@Setter
@EqualsAndHashCode(callSuper = false)
@ToString
public class JanusAppData implements Serializable {

    /**
     * Primary key; the search fragment queries rows and links parent rows to events by this value
     * through the appEventID column.
     */
    @DatabaseField(id = true, columnName = "appEventID")
    private String eventId;

    @DatabaseField(columnName = "appClientID")
    private String clientId;

    @DatabaseField(columnName = "event")
    private String event;

    @DatabaseField(columnName = "city")
    private String city;

    @DatabaseField(columnName = "state")
    private String state;

    @DatabaseField(columnName = "country")
    private String country;

    @DatabaseField(columnName = "website")
    private String website;

    @DatabaseField(columnName = "dates")
    private String dates;

    @DatabaseField(columnName = "start")
    private String start;

    @DatabaseField(columnName = "end")
    private String end;

    @DatabaseField(columnName = "album")
    private String album;

    @DatabaseField(columnName = "sunrise")
    private String sunrise;

    @DatabaseField(columnName = "sunset")
    private String sunset;

    @DatabaseField(columnName = "containerShortDates")
    @EqualsAndHashCode.Exclude
    @ToString.Exclude
    private String containerShortDates;

    @DatabaseField(columnName = "containerFlag")
    private String containerFlag;

    @DatabaseField(columnName = "containers")
    private String containers;

    @DatabaseField(columnName = "datesShort")
    private String datesShort;

    @DatabaseField(columnName = "esHide")
    @EqualsAndHashCode.Exclude
    @ToString.Exclude
    private String eventscribeHide;

    @DatabaseField(columnName = "iconText")
    private String iconText;

    @DatabaseField(columnName = "isSandbox")
    private String isSandbox;

    @DatabaseField(columnName = "unlockCode")
    private String unlockCode;

    @DatabaseField(columnName = "eventKey")
    private String eventKey;

    @DatabaseField(columnName = "client")
    private String client;

    /**
     * Lombok's generated equals calls this on the other object, so equality holds only against
     * JanusAppData instances.
     */
    public boolean canEqual(Object o) {
        return o instanceof JanusAppData;
    }

    // Hidden when sandboxed, a container, outside its sunrise/sunset window,
    // ended more than 3 days ago or starting more than 14 days from now.
    public boolean isHidden() {
        // All three bounds are epoch seconds turned into strings; for now = 1000000 s, endDate is
        // 740800 and startDate is 2209600.
        final String nowTime = (System.currentTimeMillis() / 1000L) + "";
        final String endDate = (System.currentTimeMillis() - TimeUnit.DAYS.toMillis(3)) / 1000L + "";
        final String startDate = (System.currentTimeMillis() + TimeUnit.DAYS.toMillis(14)) / 1000L + "";

        // The four time fields are compared as strings, so the result follows numeric order only
        // when they hold epoch seconds with as many digits as the bounds; sunrise, sunset, end and
        // start must be non-null unless one of the flag checks returns true first.
        return "1".equals(isSandbox) || "1".equals(containerFlag) || sunrise.compareTo(nowTime) > 0 || sunset.compareTo(nowTime) < 0 || end.compareTo(endDate) < 0 || start.compareTo(startDate) > 0;
    }

}
