/*
 * Follows the same shape as TileRow. The widgets list only carries the parsed JSON, while stored
 * SponsorScreenWidget rows come back through widgetsCollection in ascending id order, loaded
 * eagerly with the screen. The screen links to its HomeScreenWidget by id, and Lombok @Data
 * supplies the accessors.
 */
package com.velnevio.mydefaultpname.tiles.sponsors;

import com.velnevio.mydefaultpname.home.HomeScreenWidget;
import com.j256.ormlite.dao.ForeignCollection;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.field.ForeignCollectionField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

/**
 * The sponsor slideshow a home screen tile opens: its widgets and the base URL of their images.
 */
@Data
@DatabaseTable
public class SponsorScreen implements Serializable {

    @DatabaseField(generatedId = true, columnName = "id")
    private int id;

    @DatabaseField(columnName = "appEventID")
    private String appEventID;

    @DatabaseField(columnName = "imageUrl")
    private String imageUrl;

    @DatabaseField(foreign = true, columnName = "homeScreenWidget")
    private HomeScreenWidget homeScreenWidget;

    /** The widgets as the JSON lists them; not stored as such. */
    private List<SponsorScreenWidget> widgets;

    @ForeignCollectionField(eager = true, orderColumnName = "id")
    private ForeignCollection<SponsorScreenWidget> widgetsCollection;
}
