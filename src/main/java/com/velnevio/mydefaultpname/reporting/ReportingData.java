/*
 * ORMLite maps each field to the ReportingData table by its column name, and Lombok's @Data
 * supplies the accessors. The database generates id on insert: a new object holds 0 until create
 * sets it. Because extraData is text, a count has to be parsed and written back as a string, for
 * example "41" becomes "42".
 */
package com.velnevio.mydefaultpname.reporting;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

import lombok.Data;

/**
 * One usage count for the event's statistics: how often an item (dataId) of a kind (dataType,
 * e.g. "ExhibitorViewsData", "MainScreenAdClicks", "ItemTapped") was seen. extraData holds the
 * count as a decimal string; "LogData" rows are kept one per entry instead.
 */
@Data
@DatabaseTable(tableName = "ReportingData")
public class ReportingData implements Serializable {
    private static final long serialVersionUID = 1L;

    @DatabaseField(generatedId = true, columnName = "id")
    private long id;

    @DatabaseField(columnName = "appEventID")
    private String appEventID;

    @DatabaseField(columnName = "dataId")
    private String dataId;

    @DatabaseField(columnName = "dataType")
    private String dataType;

    @DatabaseField(columnName = "extraData")
    private String extraData;
}
