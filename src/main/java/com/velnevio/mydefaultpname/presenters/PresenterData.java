package com.velnevio.mydefaultpname.presenters;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

import lombok.Data;

/**
 * A speaker of the event's presentations, as the presenter feed lists them
 * (MultiTypeSyncHandler fills one per presenterData element). Rows are kept per client and event
 * and keyed by presenterID; the schedule rows join them through SchedulePresenterID.
 */
@Data
@DatabaseTable(tableName = "PresenterData")
public class PresenterData implements Serializable {
    private static final long serialVersionUID = 1L;

    @DatabaseField(id = true, columnName = "presenterID")
    private String id;

    @DatabaseField(columnName = "appEventID")
    private String appEventID;

    @DatabaseField(columnName = "appClientID")
    private String appClientID;

    /** The speaker's id on the harvester (handout and slide files are named by it). */
    @DatabaseField(columnName = "hid")
    public String hid;

    @DatabaseField(columnName = "bookmarked", defaultValue = "0")
    private String bookmarked = "0";

    @DatabaseField(columnName = "addedToContacts", defaultValue = "0")
    private String addedToContacts = "0";

    /** Whether the speaker speaks in a presentation with audience response (set after a schedule sync). */
    @DatabaseField(columnName = "isARSSpeaker")
    private boolean ARSSpeaker;

    @DatabaseField(columnName = "presenterChangeToken")
    private String changeToken;

    @DatabaseField(columnName = "presenterPrefix")
    private String pre;

    @DatabaseField(columnName = "presenterFirstName")
    private String fn;

    @DatabaseField(columnName = "presenterMiddleInitial")
    private String mi;

    @DatabaseField(columnName = "presenterLastName")
    private String ln;

    @DatabaseField(columnName = "presenterSuffix")
    private String suff;

    @DatabaseField(columnName = "presenterCredentials")
    private String cred;

    @DatabaseField(columnName = "presenterPosition")
    private String pos;

    @DatabaseField(columnName = "presenterOrganization")
    private String org;

    @DatabaseField(columnName = "presenterBiography")
    private String bio;

    @DatabaseField(columnName = "presenterFullName")
    private String fulln;

    @DatabaseField(columnName = "presenterFullName2")
    private String fulln2;

    @DatabaseField(columnName = "presenterPhotoFileName")
    private String photo;

    @DatabaseField(columnName = "syncStamp")
    private String syncStamp;

    @DatabaseField(columnName = "city")
    private String city;

    @DatabaseField(columnName = "state")
    private String state;

    @DatabaseField(columnName = "country")
    private String country;

    @DatabaseField(columnName = "socialEmail")
    private String email;

    @DatabaseField(columnName = "twitter")
    private String twitter;

    @DatabaseField(columnName = "twitterHandler")
    private String twithand;

    @DatabaseField(columnName = "facebook")
    private String fb;

    @DatabaseField(columnName = "linkedIn")
    private String lin;

    @DatabaseField(columnName = "instagram")
    private String inst;

    @DatabaseField(columnName = "pinterest")
    private String pint;

    @DatabaseField(columnName = "youtube")
    private String youtube;

    @DatabaseField(columnName = "googlePlus")
    private String gplus;

    @DatabaseField(columnName = "web")
    private String web;

    @DatabaseField(columnName = "web2")
    private String web2;

    @DatabaseField(columnName = "blog")
    private String blog;

    @DatabaseField(columnName = "cellPhone")
    private String cellPhone;

    @DatabaseField(columnName = "username")
    private String username;

    @DatabaseField(columnName = "cellSharePhone")
    private String cellSharePhone;

    @DatabaseField(columnName = "notes")
    private String notes;

    @DatabaseField(columnName = "vip")
    private String vip;

    @DatabaseField(columnName = "vipNotes")
    private String vipNotes;

    @DatabaseField(columnName = "pronouns")
    private String pronouns;


    /**
     * Slide details of this speaker for one presentation, copied from its SlideSpeakerData when a
     * speaker picker list is built; not stored with the presenter row.
     */
    public transient int handoutVersion;
    public transient int slideCount;
    public transient int slidesAudio;
    /** The speaker's role in that presentation (the schedule's scheduleRole); not stored with the row. */
    public transient String role;

    /** True when this speaker has slides for the presentation the list was built for. */
    public boolean hasSlides() {
        return slideCount > 0;
    }

    /** True when this speaker's slides come with audio. */
    public boolean hasAudio() {
        return slidesAudio > 0;
    }

    public String getFulln() {
        return fulln;
    }

    public String getOrg() {
        return org;
    }

    public boolean isVip() {
        return "1".equals(vip) || "true".equalsIgnoreCase(vip);
    }

    public boolean hasBeenAddedToContacts() {
        return "1".equals(addedToContacts);
    }

    /** "City, State" of the parts that are set. */
    public String getCityState() {
        StringBuilder b = new StringBuilder();
        if (city != null && !city.trim().isEmpty()) b.append(city.trim());
        if (state != null && !state.trim().isEmpty()) {
            if (b.length() > 0) b.append(", ");
            b.append(state.trim());
        }
        return b.toString();
    }
}
