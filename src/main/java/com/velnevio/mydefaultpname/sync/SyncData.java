/*
 * Lombok generates a getter and setter for every field. ORMLite keeps the entry under a generated
 * id, with its SyncParam and SyncFile children loaded eagerly, so reading one entry also reads all
 * of its children. synced is text rather than a boolean, so it must be compared as a string.
 */
package com.velnevio.mydefaultpname.sync;

import com.j256.ormlite.dao.ForeignCollection;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.field.ForeignCollectionField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

import lombok.Getter;
import lombok.Setter;

/**
 * One change made offline, queued for upload: dataType names the handler that pushes it, postData
 * carries its fields ("@@@"-joined), and its parameters and files hang off it. synced is "0" until
 * the server accepts it, then "1".
 */
@Getter
@Setter
@DatabaseTable(tableName = "SyncData")
public class SyncData implements Serializable {

    @DatabaseField(generatedId = true, columnName = "id")
    private long id;

    @DatabaseField(columnName = "dataId")
    private String dataId;

    @DatabaseField(columnName = "dataType")
    private String dataType;

    @DatabaseField(columnName = "postData")
    private String postData;

    @DatabaseField(columnName = "appClientID")
    private String appClientID;

    @DatabaseField(columnName = "appEventID")
    private String appEventID;

    @DatabaseField(columnName = "synced")
    private String synced;

    /** Set on entries that are held back while the event's config kills traffic. */
    @DatabaseField(columnName = "syncKilledDueToTraffic")
    private boolean syncKilledDueToTraffic;

    @ForeignCollectionField(eager = true)
    private ForeignCollection<SyncParam> paramCollection;

    @ForeignCollectionField(eager = true)
    private ForeignCollection<SyncFile> fileCollection;

    /**
     * Treats a null collection, as on an entry built with new, the same as an empty one, so
     * callers get false in both cases without a null check.
     */
    public boolean hasParams() {
        return paramCollection != null && !paramCollection.isEmpty();
    }
}
