/*
 * Holds one document row stored through ORMLite, keyed by a string id and scoped to an event and
 * client, with display text, colours, grouping and a bookmark flag. Lombok generates its
 * accessors, equals, hashCode and toString. The assets list carries no @DatabaseField, so it is
 * not persisted with the row and starts as null.
 */
package com.velnevio.mydefaultpname.documents;

import com.bumptech.glide.d_2;
import com.velnevio.mydefaultpname.documents.assets.DocumentAssetData;
import com.j256.ormlite.field.DatabaseField;

import java.io.Serializable;
import java.util.List;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.NoArgsConstructor;
import lombok.ToString;

@Data
@NoArgsConstructor
@ToString
@EqualsAndHashCode
public class DocumentData implements Serializable {
    public static final String ACTIVE_STATUS = "Active";

    List<DocumentAssetData> assets = null;

    /**
     * id = true makes this string the primary key, supplied by the app rather than generated;
     * DocumentDetailsActivity looks rows up by it with queryForId.
     */
    @DatabaseField(id = true, columnName = "id")
    private String id;

    /**
     * canBeNull = false means the store rejects the row if this is still null when written, so it
     * must be set before saving.
     */
    @DatabaseField(canBeNull = false, columnName = "appEventID")
    private String appEventID = null;

    @DatabaseField(canBeNull = false, columnName = "appClientID")
    private String appClientID = null;

    @DatabaseField(columnName = "title")
    private String title;

    @DatabaseField(columnName = "details")
    private String details;

    @DatabaseField(columnName = "buildCode")
    private String buildCode;

    @DatabaseField(columnName = "group")
    private String group;

    @DatabaseField(columnName = "orderCol")
    private String order;

    @DatabaseField(columnName = "status")
    private String status;

    @DatabaseField(columnName = "foregroundColor")
    private String foregroundColor;

    @DatabaseField(columnName = "backgroundColor")
    private String backgroundColor;

    @DatabaseField(columnName = "textColor")
    private String textColor;

    @DatabaseField(columnName = "groupForegroundColor")
    private String groupForegroundColor;

    @DatabaseField(columnName = "groupBackgroundColor")
    private String groupBackgroundColor;

    @DatabaseField(columnName = "bookmarked")
    private String bookmarked;

    @DatabaseField(columnName = "shortTitle")
    private String shortTitle;

    @DatabaseField(columnName = "trackerId")
    private String trackerId = null;

    /**
     * Lombok's generated equals calls canEqual on the other object, so any DocumentData, including
     * a subclass, can be compared as equal.
     */
    public boolean canEqual(Object o) {
        return o instanceof DocumentData;
    }

    /**
     * Copies only the bookmark flag from dd; every other field keeps this object's values.
     */
    public void copyLocalData(DocumentData dd) {
        setBookmarked(dd.getBookmarked());
    }

    public void toggleBookmark() {
        // Stores "0" when d_2.x accepts the current value and "1" otherwise, so this method only
        // ever writes one of those two strings.
        bookmarked = d_2.x(bookmarked) ? "0" : "1";
    }
}
