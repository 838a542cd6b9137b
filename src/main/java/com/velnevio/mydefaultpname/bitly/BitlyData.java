/*
 * One ORMLite row per short link, with Lombok writing the getters and setters; the event, data
 * type and data id match what ShareableImpl reports for an item.
 */
package com.velnevio.mydefaultpname.bitly;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

import lombok.Getter;
import lombok.Setter;

/**
 * The short link made for one shared item, keyed like the item (event, data type, data id).
 */
@Getter
@Setter
@DatabaseTable(tableName = "BitlyData")
public class BitlyData implements Serializable {

    /**
     * The database assigns the id on insert, so a new object keeps 0 until it is stored.
     */
    @DatabaseField(generatedId = true, columnName = "id")
    private long id;

    @DatabaseField(columnName = "appEventID")
    private String appEventID;

    @DatabaseField(columnName = "dataType")
    private String dataType;

    @DatabaseField(columnName = "dataId")
    private String dataId;

    @DatabaseField(columnName = "shortUrl")
    private String shortUrl;
}
