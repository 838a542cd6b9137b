/*
 * Keeps the bar's settings as one ORMLite row under a generated id, with Lombok @Data generating
 * the accessors. It has no foreign link to a screen, only the event id; enabled starts false and
 * both sizes start at 0.
 */
package com.velnevio.mydefaultpname.tiles.sponsors;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

import lombok.Data;

/**
 * The progress bar shown over a sponsor slideshow.
 */
@Data
@DatabaseTable
public class SponsorScreenProgress implements Serializable {

    @DatabaseField(generatedId = true, columnName = "id")
    private int id;

    @DatabaseField(columnName = "appEventID")
    private String appEventID;

    @DatabaseField(columnName = "enabled")
    private boolean enabled;

    @DatabaseField(columnName = "barHeight")
    private int barHeight;

    @DatabaseField(columnName = "shortEdgeMargin")
    private int shortEdgeMargin;

    @DatabaseField(columnName = "fgRGBA")
    private String fgRGBA;

    @DatabaseField(columnName = "bgRGBA")
    private String bgRGBA;
}
