/*
 * ORMLite entity with Lombok getters and setters; rows are told apart by serviceType, appClientID
 * and appEventID, with a generated id as key.
 */
package com.velnevio.mydefaultpname.background;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import lombok.Getter;
import lombok.Setter;

/**
 * When one background job of an event (Config, Attendees, Posters, AutoSync, ...) last ran; the
 * job runs again once its interval has passed since lastDownloadedTimestamp (milliseconds).
 */
@Getter
@Setter
@DatabaseTable(tableName = "BackgroundLog")
public class BackgroundLog {

    @DatabaseField(generatedId = true, columnName = "id")
    private long id;

    @DatabaseField(columnName = "serviceType")
    private String serviceType;

    @DatabaseField(columnName = "appClientID")
    private String appClientID;

    @DatabaseField(columnName = "appEventID")
    private String appEventID;

    /**
     * A last run at 1,000,000 with a 3,600,000 interval is due from 4,600,000; the default 0 makes
     * any job due at once.
     */
    @DatabaseField(columnName = "lastDownloadedTimestamp")
    private long lastDownloadedTimestamp;
}
