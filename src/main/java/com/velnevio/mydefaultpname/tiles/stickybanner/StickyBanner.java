/*
 * Lombok @Data provides the accessors. ORMLite stores each banner under a generated internalId,
 * while the field named id keeps the server's number in the serverId column. Each banner links to
 * its StickyBanners parent by id, and the parent reads them back in internalId order.
 */
package com.velnevio.mydefaultpname.tiles.stickybanner;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

import lombok.Data;

/**
 * A banner pinned under the home grid. One is drawn at random, weighted by chanceMult, among
 * those inside their sunrise/sunset window ("M/d/yyyy hh:mm a").
 */
@Data
@DatabaseTable
public class StickyBanner implements Serializable {

    @DatabaseField(generatedId = true, columnName = "internalId")
    private long internalId;

    @DatabaseField(columnName = "serverId")
    private int id;

    @DatabaseField(columnName = "appEventID")
    private String appEventID;

    @DatabaseField(columnName = "sunrise")
    private String sunrise;

    @DatabaseField(columnName = "sunset")
    private String sunset;

    @DatabaseField(columnName = "chanceMult")
    private float chanceMult = 1;

    @DatabaseField(columnName = "landImage")
    private String landImage;

    @DatabaseField(columnName = "portImage")
    private String portImage;

    /**
     * Starts at 1 when built in code, like chanceMult.
     */
    @DatabaseField(columnName = "opacity")
    private float opacity = 1;

    @DatabaseField(columnName = "accessibilityLabel")
    private String accessibilityLabel;

    @DatabaseField(foreign = true, columnName = "stickyBanners")
    private StickyBanners stickyBanners;
}
