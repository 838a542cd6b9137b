/*
 * Persistent record of one who's-who person, mapped by ORMLite to the WhoData table with one
 * column per field. Lombok's @Data gives it getters, setters, equals, hashCode and toString. whoID
 * is an assigned primary key, so row identity comes from the data itself rather than from the
 * database. Apart from the column fields, its only behaviour is getWhoWhosCustomFields, which
 * gathers the filled custom fields.
 */
package com.velnevio.mydefaultpname.galnomex;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import lombok.Data;

/**
 * One entry of the event's who's who, as the who's who feed lists them (MultiTypeSyncHandler fills
 * one per who element). whoC1 to whoC10 are the event's custom fields. Bookmarks and the
 * added-to-contacts flag are the strings "0" and "1".
 */
@Data
@DatabaseTable(tableName = "WhoData")
public class WhoData implements Serializable {
    /**
     * A fixed serialVersionUID keeps serialized WhoData readable across builds as long as the
     * fields stay compatible.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Primary key set from the data, not generated, so two records with the same whoID map to the
     * same row.
     */
    @DatabaseField(id = true, columnName = "id")
    private String whoID;

    @DatabaseField(columnName = "appEventID")
    private String appEventId;

    /**
     * Both the field initializer and the column default are "0", so a new object and a row
     * inserted without this column both start unbookmarked. Code compares against these strings,
     * not booleans.
     */
    @DatabaseField(columnName = "bookmarked", defaultValue = "0")
    private String bookmarked = "0";

    @DatabaseField(columnName = "addedToContacts", defaultValue = "0")
    private String addedToContacts = "0";

    @DatabaseField(columnName = "whoFN")
    private String whoFN;

    @DatabaseField(columnName = "whoMI")
    private String whoMI;

    @DatabaseField(columnName = "whoLN")
    private String whoLN;

    @DatabaseField(columnName = "whoSU")
    private String whoSU;

    @DatabaseField(columnName = "whoCR")
    private String whoCR;

    @DatabaseField(columnName = "whoPO")
    private String whoPO;

    @DatabaseField(columnName = "whoORG")
    private String whoORG;

    @DatabaseField(columnName = "whoEmail")
    private String whoEmail;

    @DatabaseField(columnName = "whoSpecialty")
    private String whoSpecialty;

    @DatabaseField(columnName = "whoPhoto")
    private String whoPhoto;

    @DatabaseField(columnName = "whoC1")
    private String whoC1;

    @DatabaseField(columnName = "whoC2")
    private String whoC2;

    @DatabaseField(columnName = "whoC3")
    private String whoC3;

    @DatabaseField(columnName = "whoC4")
    private String whoC4;

    @DatabaseField(columnName = "whoC5")
    private String whoC5;

    @DatabaseField(columnName = "whoC6")
    private String whoC6;

    @DatabaseField(columnName = "whoC7")
    private String whoC7;

    @DatabaseField(columnName = "whoC8")
    private String whoC8;

    @DatabaseField(columnName = "whoC9")
    private String whoC9;

    @DatabaseField(columnName = "whoC10")
    private String whoC10;

    @DatabaseField(columnName = "whoAdd1")
    private String whoAdd1;

    @DatabaseField(columnName = "whoAdd2")
    private String whoAdd2;

    @DatabaseField(columnName = "whoAdd3")
    private String whoAdd3;

    @DatabaseField(columnName = "whoCity")
    private String whoCity;

    @DatabaseField(columnName = "whoST")
    private String whoST;

    @DatabaseField(columnName = "whoZip")
    private String whoZip;

    @DatabaseField(columnName = "whoCountry")
    private String whoCountry;

    @DatabaseField(columnName = "whoBio")
    private String whoBio;

    @DatabaseField(columnName = "whoTel")
    private String whoTel;

    @DatabaseField(columnName = "whoCell")
    private String whoCell;

    @DatabaseField(columnName = "whoLI")
    private String whoLI;

    @DatabaseField(columnName = "whoFB")
    private String whoFB;

    @DatabaseField(columnName = "whoTW")
    private String whoTW;

    /** The custom fields that hold something, in order. */
    public List<String> getWhoWhosCustomFields() {
        // Keeps slot order and skips null or whitespace-only values, but adds kept values
        // untrimmed. For example whoC1 "A", whoC2 "  ", whoC3 null and whoC4 " B" give ["A", "
        // B"]. An empty list means no custom field is filled.
        List<String> fields = new ArrayList<>();
        for (String field : new String[]{whoC1, whoC2, whoC3, whoC4, whoC5, whoC6, whoC7, whoC8, whoC9, whoC10}) {
            if (field != null && !field.trim().isEmpty()) fields.add(field);
        }
        return fields;
    }
}
