/*
 * ORMLite entity with Lombok-generated accessors, equals and hashCode, holding one event's
 * settings almost wholly as the feed's raw strings: dates, timestamps, colours, flags and
 * addresses alike. Callers interpret them, except where the few helpers here turn the text flags
 * into booleans, test the button colour for content and expose the login address under a second
 * name. Nearly every field starts null, so a row built from a feed entry that lacks an element
 * keeps null there.
 */
package com.velnevio.mydefaultpname.apps;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

import lombok.Data;

/**
 * One event of a container, as the container feed's appInfo element lists it
 * (container.ContainerXmlHandler fills one per element, ContainerBatchTask stores them). The row is
 * looked up by clientID and eventID; loggedIn is kept across feed refreshes.
 */
@Data
@DatabaseTable(tableName = "AppInfo")
public class AppInfo implements Serializable {
    /**
     * Fixed so that serialized copies still deserialize after compatible field changes, instead of
     * failing on a recomputed id.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Generated on insert, so a new object reads 0 until it is saved.
     */
    @DatabaseField(generatedId = true, columnName = "id")
    private long id;

    /**
     * Starts false on every new object, so a refresh that builds fresh objects from the feed must
     * copy it over from the stored row.
     */
    @DatabaseField(columnName = "loggedIn")
    private boolean loggedIn = false;

    @DatabaseField(columnName = "eventID")
    private String eventID = null;

    @DatabaseField(columnName = "clientID")
    private String clientID = null;

    @DatabaseField(columnName = "eventName")
    private String eventName = null;

    @DatabaseField(columnName = "eventCity")
    private String eventCity = null;

    @DatabaseField(columnName = "eventState")
    private String eventState = null;

    @DatabaseField(columnName = "eventWebsite")
    private String eventWebsite = null;

    @DatabaseField(columnName = "eventDate")
    private String eventDate = null;

    @DatabaseField(columnName = "eventStartDate")
    private String eventStartDate = null;

    @DatabaseField(columnName = "eventEndDate")
    private String eventEndDate = null;

    /**
     * Text, not a number: comparing two events by it needs parsing first, since as strings "999"
     * sorts after "1000".
     */
    @DatabaseField(columnName = "startUnixTimeStamp")
    private String startUnixTimeStamp = null;

    @DatabaseField(columnName = "endUnixTimeStamp")
    private String endUnixTimeStamp = null;

    @DatabaseField(columnName = "eventAlbumCover")
    private String eventAlbumCover = null;

    @DatabaseField(columnName = "eventDescription")
    private String eventDescription = null;

    @DatabaseField(columnName = "eventLoginStyle")
    private String eventLoginStyle = null;

    @DatabaseField(columnName = "eventAudience")
    private String eventAudience = null;

    @DatabaseField(columnName = "eventTopic")
    private String eventTopic = null;

    @DatabaseField(columnName = "portBanner")
    private String portBanner = null;

    @DatabaseField(columnName = "landBanner")
    private String landBanner = null;

    @DatabaseField(columnName = "portSplash")
    private String portSplash = null;

    @DatabaseField(columnName = "landSplash")
    private String landSplash = null;

    @DatabaseField(columnName = "portMenu")
    private String portMenu = null;

    @DatabaseField(columnName = "landMenu")
    private String landMenu = null;

    @DatabaseField(columnName = "portSponsorSplash")
    private String portSponsorSplash = null;

    @DatabaseField(columnName = "landSponsorSplash")
    private String landSponsorSplash = null;

    @DatabaseField(columnName = "timers")
    private String timers = null;

    @DatabaseField(columnName = "loginLabels")
    private String loginLabels = null;

    @DatabaseField(columnName = "eventCode")
    private String eventCode = null;

    @DatabaseField(columnName = "order")
    private String order = null;

    @DatabaseField(columnName = "eventCreateAccStyle")
    private String eventCreateAccStyle = null;

    @DatabaseField(columnName = "loginPWcase")
    private String loginPWcase = null;

    @DatabaseField(columnName = "loginPWhide")
    private String loginPWhide = null;

    @DatabaseField(columnName = "eventBucket")
    private String eventBucket = null;

    /**
     * Read by hasLoginButtonColor, which counts blank text the same as null.
     */
    @DatabaseField(columnName = "loginBtnColor")
    private String loginBtnColor = null;

    @DatabaseField(columnName = "navBgColor")
    private String navBgColor = null;

    @DatabaseField(columnName = "navFgColor")
    private String navFgColor = null;

    /**
     * Kept as text; hasLoginQr is the place that decides which values mean yes.
     */
    @DatabaseField(columnName = "loginQr")
    private String loginQr = null;

    @DatabaseField(columnName = "bannerJson")
    private String bannerJson = null;

    @DatabaseField(columnName = "turboLogin")
    private String turboLogin = null;

    @DatabaseField(columnName = "showForgotPassword")
    private String showForgotPassword = null;

    @DatabaseField(columnName = "skipEvent")
    private String skipEvent = null;

    @DatabaseField(columnName = "loginUrl")
    private String loginUrl = null;

    @DatabaseField(columnName = "serverUrl")
    private String serverUrl = null;

    @DatabaseField(columnName = "forgotPasswordUrl")
    private String forgotPasswordUrl = null;

    @DatabaseField(columnName = "openingImageTint")
    private String openingImageTint = null;

    @DatabaseField(columnName = "wifiPassword")
    private String wifiPassword = null;

    @DatabaseField(columnName = "createAccountUrl")
    private String createAccountUrl = null;

    @DatabaseField(columnName = "eventFilterCode")
    private String eventFilterCode = null;

    @DatabaseField(columnName = "altLogInUrl")
    private String altLogInUrl = null;

    @DatabaseField(columnName = "createAccountPW")
    private String createAccountPW = null;

    @DatabaseField(columnName = "janusEventId")
    private String janusEventId = null;


    /** The login file of the feed: the address the login form is posted to. */
    public String getLaunchpadUrl() {
        // The same value that Lombok's getLoginUrl returns; null when the feed gave no login file.
        return loginUrl;
    }

    public boolean hasLoginButtonColor() {
        // The null test comes first so trim is never called on null; trimming makes blank values
        // count as absent: "  " gives false, "#1A2B3C" gives true.
        return loginBtnColor != null && !loginBtnColor.trim().isEmpty();
    }

    /** The feed sends "1" (or "true") when the event offers the QR login. */
    public boolean hasLoginQr() {
        // Calling equals on the literals keeps null harmless: null, "0" and "yes" give false,
        // while "1", "true" and "TRUE" give true.
        return "1".equals(loginQr) || "true".equalsIgnoreCase(loginQr);
    }

    /** The feed sends "1" (or "true") when the login screen offers the forgotten-password link. */
    public boolean showForgotPassword() {
        // Same rule as hasLoginQr; Lombok still generates getShowForgotPassword, which returns the
        // raw text rather than this boolean.
        return "1".equals(showForgotPassword) || "true".equalsIgnoreCase(showForgotPassword);
    }
}
