/*
 * Holds one full-screen sponsor widget as both an ORMLite table row and a Gson-mapped object, with
 * Lombok generating its accessors. Each row links to a parent SponsorScreen and to a progress
 * record, and its image sets load eagerly as a child collection. The images map and the colors
 * hash have no database column, so they exist only on deserialized objects.
 */
package com.velnevio.mydefaultpname.tiles.sponsors;

import com.bumptech.glide.d_2;
import com.google.gson.annotations.SerializedName;
import com.j256.ormlite.dao.ForeignCollection;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.field.ForeignCollectionField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;
import java.util.Map;

import lombok.Data;

@Data
@DatabaseTable
public class SponsorScreenWidget implements Serializable {

    /**
     * These are the values stored in nextImageMode.
     */
    public static final int SELECT_NEXT_IMAGE_MODE = 0;
    public static final int RANDOM_NEXT_IMAGE_MODE = 1;

    @DatabaseField(columnName = "fullScreenWidgetType")
    public int fswType;

    @DatabaseField(columnName = "timeInterval")
    public float timeInterval;

    @DatabaseField(generatedId = true, columnName = "id")
    private long internalId;

    @DatabaseField(columnName = "serverId")
    private int id;

    /**
     * The column rejects null, so appEventID must be set before a row is created, despite the null
     * default.
     */
    @DatabaseField(canBeNull = false, columnName = "appEventID")
    private String appEventID = null;

    @SerializedName("androidBgRgba")
    @DatabaseField(columnName = "backgroundRGBA")
    private String bgRGBA;

    @DatabaseField(columnName = "isFlickEnabled")
    private boolean isFlickEnabled;

    @DatabaseField(columnName = "nextImageMode")
    private int nextImageMode;

    @DatabaseField(foreign = true, columnName = "sponsorScreen")
    private SponsorScreen sponsorScreen;

    /**
     * foreignAutoRefresh loads the whole progress row when a widget is read; sponsorScreen is
     * filled with only its id.
     */
    @DatabaseField(foreign = true, columnName = "sponsorScreenProgressId", foreignAutoRefresh = true)
    private SponsorScreenProgress progress;

    @ForeignCollectionField(eager = true)
    private ForeignCollection<SponsorScreenImageSet> imageSet;

    private Map<String, SponsorScreenImageSet> images;

    @SerializedName("colors")
    private ColorsHash colorsHash;

    // Falls back to the color from the "colors" hash when no explicit background is set
    public String getBgRGBA() {
        // For example, with a bgRGBA that d_2.y rejects and a colors hash whose bgRGBA is X, the
        // result is X; with no colors hash it is the empty string.
        return d_2.y( bgRGBA ) ? bgRGBA : (colorsHash != null) ? colorsHash.getBackgroundColor() : "";
    }

    public class ColorsHash implements Serializable {
        @SerializedName("bgRGBA")
        String backgroundColor;

        public String getBackgroundColor() {
            return backgroundColor;
        }
    }
}
