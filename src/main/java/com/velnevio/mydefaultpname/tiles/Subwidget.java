/*
 * Lombok @Data generates accessors, equals, hashCode and toString for all fields. ORMLite stores
 * each cell under a generated internalId and links it to its TileRow through the tileRow column.
 * TileRow reads its cells in ascending internalId, so cells must be inserted in display order.
 */
package com.velnevio.mydefaultpname.tiles;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

import lombok.Data;

/**
 * One cell of a tile row: a heading or an image; scaleWidth is its share of the row's width.
 */
@Data
@DatabaseTable
public class Subwidget implements Serializable {

    @DatabaseField(generatedId = true, columnName = "internalId")
    private int internalId;

    @DatabaseField(columnName = "appEventID")
    private String appEventID;

    @DatabaseField(columnName = "appClientID")
    private String appClientID;

    @DatabaseField(columnName = "type")
    private String type;

    @DatabaseField(columnName = "scaleWidth")
    private float scaleWidth;

    @DatabaseField(columnName = "heading")
    private String heading;

    @DatabaseField(columnName = "headingColor")
    private String headingColor;

    @DatabaseField(columnName = "headingLocation")
    private String headingLocation;

    @DatabaseField(columnName = "headingJustification")
    private String headingJustification;

    @DatabaseField(columnName = "bold")
    private boolean bold;

    @DatabaseField(columnName = "fontSize")
    private String fontSize;

    @DatabaseField(columnName = "bgRGBA")
    private String bgRGBA;

    @DatabaseField(columnName = "imageName")
    private String imageName;

    /**
     * Only the parent's id is stored. Without foreignAutoRefresh, a cell read from the table gets
     * a TileRow with just that id filled in.
     */
    @DatabaseField(foreign = true, columnName = "tileRow")
    private TileRow tileRow;
}
