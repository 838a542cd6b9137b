/*
 * The settings object is written into one column as serialized bytes, so StickyBannerSettings must
 * be Serializable, and changing that class can break reading rows stored earlier. Banners from the
 * JSON arrive in the banners list. Stored banners are read back eagerly through bannerCollection
 * in internalId order.
 */
package com.velnevio.mydefaultpname.tiles.stickybanner;

import com.google.gson.annotations.SerializedName;
import com.j256.ormlite.dao.ForeignCollection;
import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.field.ForeignCollectionField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

/**
 * The sticky banners of a home screen grid, with their settings.
 */
@Data
@DatabaseTable
public class StickyBanners implements Serializable {

    @DatabaseField(generatedId = true, columnName = "id")
    private int id;

    @DatabaseField(columnName = "appEventID")
    private String appEventID;

    @SerializedName("settings")
    @DatabaseField(dataType = DataType.SERIALIZABLE, columnName = "settings")
    private StickyBannerSettings settings;

    /** The banners as the JSON lists them; not stored as such. */
    private List<StickyBanner> banners;

    @ForeignCollectionField(eager = true, orderColumnName = "internalId")
    private ForeignCollection<StickyBanner> bannerCollection;
}
