/*
 * Each row links to its HomeScreenWidget and gathers its Subwidget cells through ORMLite's eager
 * foreign collection, ordered by generated internalId, so cells come back in insertion order. The
 * plain subwidgets list only carries the parsed JSON. The cells are stored as their own rows, and
 * reading a row fills subwidgetCollection, not subwidgets.
 */
package com.velnevio.mydefaultpname.tiles;

import com.velnevio.mydefaultpname.home.HomeScreenWidget;
import com.j256.ormlite.dao.ForeignCollection;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.field.ForeignCollectionField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

/**
 * A row of sub-widgets inside a home screen tile; scaleHeight is its share of the tile's height.
 */
@Data
@DatabaseTable
public class TileRow implements Serializable {

    @DatabaseField(generatedId = true, columnName = "internalId")
    private int internalId;

    @DatabaseField(columnName = "appEventID")
    private String appEventID;

    @DatabaseField(columnName = "appClientID")
    private String appClientID;

    @DatabaseField(columnName = "scaleHeight")
    private float scaleHeight;

    @DatabaseField(foreign = true, columnName = "widget")
    private HomeScreenWidget widget;

    /** The sub-widgets as the JSON lists them; not stored as such. */
    private List<Subwidget> subwidgets;

    @ForeignCollectionField(eager = true, orderColumnName = "internalId")
    private ForeignCollection<Subwidget> subwidgetCollection;
}
