/*
 * Lombok generates the getters and setters, and ORMLite maps each field to a column of PhotoData.
 * The database assigns id, and timestamp and bookmarked are kept as text.
 */
package com.velnevio.mydefaultpname.photos;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

import lombok.Getter;
import lombok.Setter;

/**
 * One event photo taken or picked on this device: the local file it came from, its caption and
 * the GUID it is uploaded under.
 */
@Getter
@Setter
@DatabaseTable(tableName = "PhotoData")
public class PhotoData implements Serializable {

    @DatabaseField(generatedId = true, columnName = "id")
    private long id;

    /**
     * The GUID is a plain column, not the key, so this mapping allows two rows with the same GUID.
     */
    @DatabaseField(columnName = "photoGUID")
    private String photoGUID;

    @DatabaseField(columnName = "photoCaption")
    private String photoCaption;

    @DatabaseField(columnName = "timestamp")
    private String timestamp;

    @DatabaseField(columnName = "filename")
    private String filename;

    @DatabaseField(columnName = "bookmarked")
    private String bookmarked;

    @DatabaseField(columnName = "appClientID")
    private String appClientID;

    @DatabaseField(columnName = "appEventID")
    private String appEventID;
}
