/*
 * Serves two sources. Gson fills the plain fields, including widgets, from the JSON. ORMLite
 * stores the column fields and, when reading, loads stickyBanners through its foreign key and the
 * widgets into widgetsCollection.
 */
package com.velnevio.mydefaultpname.home;

import com.velnevio.mydefaultpname.tiles.stickybanner.StickyBanners;
import com.j256.ormlite.dao.ForeignCollection;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.field.ForeignCollectionField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

/**
 * A home screen tile grid (the event home's "Brickwall", or a grab bag's grid), read by Gson from
 * the home-screen JSON and stored through ORMLite with its widgets.
 */
@Data
@DatabaseTable
public class HomeScreenGrid implements Serializable {

    /**
     * Generated by the database on insert, so a grid parsed from JSON has 0 here until it is
     * stored.
     */
    @DatabaseField(generatedId = true, columnName = "id")
    private int id;

    @DatabaseField(columnName = "appEventID")
    private String appEventID;

    @DatabaseField(columnName = "appClientID")
    private String appClientID;

    /** "Brickwall" for the event home; grab bag grids carry the id of the widget that opens them. */
    @DatabaseField(columnName = "gridType")
    private String gridType;

    @DatabaseField(columnName = "grabBagWidgetId")
    private String grabBagWidgetId;

    @DatabaseField(columnName = "imageBaseUrl")
    private String imageBaseUrl;

    @DatabaseField(columnName = "bgRGBA")
    private String bgRGBA;

    @DatabaseField(columnName = "cellSpacing")
    private float cellSpacing;

    @DatabaseField(columnName = "canvasBackground")
    private boolean canvasBackground;

    @DatabaseField(columnName = "secondaryMenuHidden")
    private boolean secondaryMenuHidden;

    @DatabaseField(columnName = "phonePortModeOn")
    private boolean phonePortModeOn;

    /**
     * foreignAutoRefresh makes a queried grid load the full StickyBanners row, not just its id.
     */
    @DatabaseField(foreign = true, foreignAutoRefresh = true, columnName = "stickyBanners")
    private StickyBanners stickyBanners;

    /** The widgets as the JSON lists them; not stored as such. */
    private List<HomeScreenWidget> widgets;

    /**
     * Loaded eagerly with the grid and ordered by the widgets' internalId column, so the stored
     * order follows that column, not the JSON list.
     */
    @ForeignCollectionField(eager = true, orderColumnName = "internalId")
    private ForeignCollection<HomeScreenWidget> widgetsCollection;

    /**
     * Named aliases for the boolean fields, alongside the getters Lombok generates.
     */
    public boolean hasCanvasBackground() {
        return canvasBackground;
    }

    public boolean hideSecondaryMenu() {
        return secondaryMenuHidden;
    }
}
