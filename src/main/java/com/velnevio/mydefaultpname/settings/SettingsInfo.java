/*
 * Lombok's @Data generates getters, setters, equals, hashCode and toString for every field, and
 * ORMLite stores the object in the SettingsInfo table under a generated id. Each preference sits
 * next to its "...Set" flag, and both start false. A preference that was never answered therefore
 * looks the same as an explicit "no", and only the flag tells them apart.
 */
package com.velnevio.mydefaultpname.settings;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

import lombok.Data;

/**
 * The device's settings: one row, made at first start. The "...Set" flags record that the user
 * has answered the matching onboarding question (Wi-Fi only downloads, slide quality, calendar
 * sync), so the question is not asked again.
 */
@Data
@DatabaseTable(tableName = "SettingsInfo")
public class SettingsInfo implements Serializable {
    /**
     * Pins the serialization id, which Java would otherwise compute from the class's shape,
     * including the methods Lombok generates.
     */
    private static final long serialVersionUID = 1L;

    @DatabaseField(generatedId = true, columnName = "id")
    private long id;

    /** Downloads (slides, audio, posters) only over Wi-Fi. */
    @DatabaseField(columnName = "wifiOnly")
    private boolean wifiOnly;

    @DatabaseField(columnName = "wifiDownloadSet")
    private boolean wifiDownloadSet;

    /** The high-resolution slides where the event offers them. */
    @DatabaseField(columnName = "retinaSlidesWhenAvailable")
    private boolean retinaSlidesWhenAvailable;

    @DatabaseField(columnName = "retinaSlidesOptionSet")
    private boolean retinaSlidesOptionSet;

    /** Which bookmarks go to the device calendar: 0 none, else the option chosen in the settings list. */
    @DatabaseField(columnName = "calendarFavsOption")
    private int calendarFavsOption;

    @DatabaseField(columnName = "calendarOptionSet")
    private boolean calendarOptionSet;

    /** The container's test home screen (ContainerInfo.jsonTesting) in place of the live one. */
    @DatabaseField(columnName = "containerJsonTesting")
    private boolean containerJsonTesting;
}
