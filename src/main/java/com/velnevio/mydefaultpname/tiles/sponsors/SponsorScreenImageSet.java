/*
 * Two ids sit side by side. internalId is ORMLite's generated key, while the field named id holds
 * the server's number in the serverId column, so a server id may repeat across rows. Each set
 * links to its SponsorScreenWidget by id, and Lombok @Data supplies the accessors.
 */
package com.velnevio.mydefaultpname.tiles.sponsors;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

import lombok.Data;

/**
 * One slide of a sponsor screen widget, with its landscape and portrait images.
 */
@Data
@DatabaseTable
public class SponsorScreenImageSet implements Serializable {

    @DatabaseField(generatedId = true, columnName = "internalId")
    private int internalId;

    @DatabaseField(columnName = "serverId")
    private int id;

    @DatabaseField(columnName = "appEventID")
    private String appEventID;

    /** The key the set had in the widget's "images" map. */
    @DatabaseField(columnName = "imageDictionaryName")
    private String imageDictionaryName;

    @DatabaseField(columnName = "landImage")
    private String landImage;

    @DatabaseField(columnName = "portImage")
    private String portImage;

    @DatabaseField(columnName = "fitMode")
    private int fitMode;

    /** The set's weight in the random pick among the widget's sets (1 unless the data says). */
    @DatabaseField(columnName = "chanceMult")
    private float chanceMult = 1;

    @DatabaseField(columnName = "webLink")
    private String webLink;

    @DatabaseField(columnName = "externalLink")
    private boolean externalLink;

    @DatabaseField(columnName = "accessibilityLabel")
    private String accessibilityLabel;

    @DatabaseField(foreign = true, columnName = "sponsorScreenWidget")
    private SponsorScreenWidget sponsorScreenWidget;
}
