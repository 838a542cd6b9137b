/*
 * ORMLite entity for one ad, with Lombok generating accessors, equals and hashCode; each row
 * points to its HomeScreenWidget by a foreign key.
 */
package com.velnevio.mydefaultpname.adview;

import com.velnevio.mydefaultpname.home.HomeScreenWidget;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

import lombok.Data;

/**
 * One advertisement of an ad rotator tile; a tap opens its link or runs its action (-1: none).
 */
@Data
@DatabaseTable
public class AdView implements Serializable {

    /**
     * The table key, generated on insert, so it reads 0 until the row is saved; the server's
     * number is kept apart in id.
     */
    @DatabaseField(generatedId = true, columnName = "internalId")
    private int internalId;

    @DatabaseField(columnName = "serverId")
    private int id;

    @DatabaseField(columnName = "appEventID")
    private String appEventID;

    @DatabaseField(columnName = "appClientID")
    private String appClientID;

    @DatabaseField(columnName = "imageName")
    private String imageName;

    @DatabaseField(columnName = "fitMode")
    private int fitMode;

    @DatabaseField(columnName = "webLink")
    private String webLink;

    @DatabaseField(columnName = "externalLink")
    private boolean externalLink;

    @DatabaseField(columnName = "scanUrl")
    private String scanUrl;

    /**
     * Starts at -1, meaning no action, until a stored or parsed value replaces it.
     */
    @DatabaseField(columnName = "action")
    private int action = -1;

    /**
     * ORMLite stores only the widget's id in this column, so a loaded ad gets a widget holding
     * just that id unless it is refreshed.
     */
    @DatabaseField(foreign = true, columnName = "homeScreenWidget")
    private HomeScreenWidget homeScreenWidget;
}
