/*
 * Maps one usage-report timing row to the TimeSaver table through ORMLite. Rows are built with the
 * no-argument constructor and the setters, stored with their client and event ids, and read back
 * through the getters.
 */
package com.velnevio.mydefaultpname.reporting;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

/**
 * One timing row: how long a screen of the event was open (elapsed time in milliseconds), for the
 * usage report. The id is generated on insert.
 */
@DatabaseTable(tableName = "TimeSaver")
public class TimeSaver implements Serializable {

    /**
     * ORMLite fills this in when the row is created, so it stays 0 on a new object and has no
     * setter.
     */
    @DatabaseField(generatedId = true, columnName = "id")
    private int id;

    @DatabaseField(columnName = "activityName")
    private String activityName;

    @DatabaseField(columnName = "elapsedTime")
    private long elapsedTime;

    @DatabaseField(columnName = "appClientID")
    private String appClientID;

    @DatabaseField(columnName = "appEventID")
    private String appEventID;

    /**
     * ORMLite builds rows read from the table through this constructor, so it must stay.
     */
    public TimeSaver() {
    }

    public int getId() {
        return id;
    }

    public String getActivityName() {
        return activityName;
    }

    public void setActivityName(String activityName) {
        this.activityName = activityName;
    }

    public long getElapsedTime() {
        return elapsedTime;
    }

    public void setElapsedTime(long elapsedTime) {
        this.elapsedTime = elapsedTime;
    }

    public String getAppClientID() {
        return appClientID;
    }

    public void setAppClientID(String appClientID) {
        this.appClientID = appClientID;
    }

    public String getAppEventID() {
        return appEventID;
    }

    public void setAppEventID(String appEventID) {
        this.appEventID = appEventID;
    }
}
