/*
 * Stores one icon of an iconView widget as an ORMLite row. Each row has a locally generated
 * internalId, the server's id in the serverId column, its name, heading and tap action, and a
 * foreign key back to the widget that owns it.
 */
package com.velnevio.mydefaultpname.home;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

import lombok.Data;

/**
 * One icon of an "iconView" home screen widget.
 */
@Data
@DatabaseTable
public class HomeScreenIcon implements Serializable {

    /**
     * Generated on insert and used as the table key. The widget's iconCollection orders icons by
     * this value.
     */
    @DatabaseField(generatedId = true, columnName = "internalId")
    private int internalId;

    @DatabaseField(columnName = "serverId")
    private int id;

    @DatabaseField(columnName = "appEventID")
    private String appEventID;

    @DatabaseField(columnName = "appClientID")
    private String appClientID;

    @DatabaseField(columnName = "iconName")
    private String iconName;

    @DatabaseField(columnName = "heading")
    private String heading;

    @DatabaseField(columnName = "action")
    private int action;

    /**
     * Only the widget's internalId is written to this column. Because foreignAutoRefresh is off, a
     * queried icon gets a HomeScreenWidget with just that id filled in.
     */
    @DatabaseField(foreign = true, columnName = "homeScreenWidget")
    private HomeScreenWidget homeScreenWidget;
}
