/*
 * Describes one grid tile as both a Gson target and an ORMLite row. Scalar settings are columns.
 * The JSON child lists icons, rows and ads sit beside eager foreign collections that hold the
 * stored children, and a foreign key ties the tile to its HomeScreenGrid. The sizing helpers take
 * the phone value only when it is positive, and width is capped at the grid's column count.
 * shouldHide compares a caller-supplied conference time with sunrise and sunset strings parsed in
 * that time's zone, so the caller decides both the clock and the zone; nothing is kept between
 * calls.
 */
package com.velnevio.mydefaultpname.home;

import com.velnevio.mydefaultpname.adview.AdView;
import com.velnevio.mydefaultpname.tiles.TileRow;
import com.velnevio.mydefaultpname.tiles.sponsors.SponsorScreen;
import com.j256.ormlite.dao.ForeignCollection;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.field.ForeignCollectionField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import lombok.Data;

/**
 * One tile of a home screen grid: its type ("heroImage", "iconView", "countDown", "grabBag",
 * "qrView", "adRotator", ...), size in grid columns, look, and the action a tap runs. Read by Gson
 * from the home-screen JSON, stored through ORMLite with its icons, rows, ads and sponsor screen.
 */
@Data
@DatabaseTable
public class HomeScreenWidget implements Serializable {

    /** Format of sunriseDateTime and sunsetDateTime, in the event's time zone. */
    public static final String SUN_DATE_FORMAT = "M/d/yyyy hh:mm a";

    /**
     * Generated by ORMLite on insert and used as the row key. Foreign columns in child rows point
     * at this value, not at id.
     */
    @DatabaseField(generatedId = true, columnName = "internalId")
    private int internalId;

    /**
     * The server's id for the tile, kept in the serverId column. It is not the table key, and no
     * uniqueness is declared, so several rows may hold the same value.
     */
    @DatabaseField(columnName = "serverId")
    private int id;

    @DatabaseField(columnName = "appEventID")
    private String appEventID;

    @DatabaseField(columnName = "appClientID")
    private String appClientID;

    /**
     * With foreignAutoRefresh on, ORMLite loads the whole grid row when a widget is queried, not
     * just its key.
     */
    @DatabaseField(foreign = true, foreignAutoRefresh = true, columnName = "homeScreenGrid")
    private HomeScreenGrid homeScreenGrid;

    @DatabaseField(columnName = "type")
    private String type;

    @DatabaseField(columnName = "action")
    private int action;

    @DatabaseField(columnName = "webLink")
    private String webLink;

    /**
     * A Boolean object that starts at false. A JSON document that leaves this key out keeps that
     * default.
     */
    @DatabaseField(columnName = "externalLink")
    private Boolean externalLink = false;

    @DatabaseField(columnName = "scanUrl")
    private String scanUrl;

    @DatabaseField(columnName = "eventFilterCode")
    private String eventFilterCode;

    @DatabaseField(columnName = "eventIdToLoad")
    private String eventIdToLoad;

    @DatabaseField(columnName = "channel")
    private String channel;

    @DatabaseField(columnName = "accessLevel")
    private String accessLevel;

    @DatabaseField(columnName = "accessLevelErrMsg")
    private String accessLevelErrMsg;

    @DatabaseField(columnName = "buildCodeFilter")
    private String buildCodeFilter;

    @DatabaseField(columnName = "buildCodeFilter3")
    private String buildCodeFilter3;

    @DatabaseField(columnName = "popUpStyle")
    private String popUpStyle;

    @DatabaseField(columnName = "popUpTitle")
    private String popUpTitle;

    @DatabaseField(columnName = "popUpBody")
    private String popUpBody;

    @DatabaseField(columnName = "accessibilityLabel")
    private String accessibilityLabel;

    // Grab bag JSON per server (production, alternate and the two dev accounts)
    @DatabaseField(columnName = "grabBagJsonProd")
    private String grabBagJsonProd;

    @DatabaseField(columnName = "grabBagJsonAlt")
    private String grabBagJsonAlt;

    @DatabaseField(columnName = "grabBagJsonDev1")
    private String grabBagJsonDev1;

    @DatabaseField(columnName = "grabBagJsonDev2")
    private String grabBagJsonDev2;

    // Showing window
    @DatabaseField(columnName = "sunriseDateTime")
    private String sunriseDateTime;

    /**
     * shouldHide reads this together with sunriseDateTime using SUN_DATE_FORMAT. A blank or
     * unparsable value leaves that side of the showing window open.
     */
    @DatabaseField(columnName = "sunsetDateTime")
    private String sunsetDateTime;

    @DatabaseField(columnName = "unixStart")
    private long unixStart;

    // Size and scaling
    @DatabaseField(columnName = "width")
    private int width;

    /**
     * Stored as a float, unlike width, so fractional cell heights such as 1.5 are possible.
     * getHeight chooses between this and phoneHeight.
     */
    @DatabaseField(columnName = "height")
    private float height;

    /**
     * Zero or less means there is no phone width, so calculateWidgetWidth falls back to width.
     */
    @DatabaseField(columnName = "phoneWidth")
    private int phoneWidth;

    /**
     * Zero or less means there is no phone height, and getHeight then returns height.
     */
    @DatabaseField(columnName = "phoneHeight")
    private float phoneHeight;

    @DatabaseField(columnName = "heightScale")
    private String heightScale;

    @DatabaseField(columnName = "fullScreen")
    private boolean fullScreen;

    @DatabaseField(columnName = "centerJustified")
    private boolean centerJustified;

    @DatabaseField(columnName = "phoneRescaleAllowed")
    private boolean phoneRescaleAllowed;

    @DatabaseField(columnName = "phoneLandscapeRescaleAllowed")
    private boolean phoneLandscapeRescaleAllowed;

    @DatabaseField(columnName = "suppressPhonePortMode")
    private boolean suppressPhonePortMode;

    @DatabaseField(columnName = "imageRescaleToFullScreenAllowed")
    private boolean imageRescaleToFullScreenAllowed;

    // Background and border
    @DatabaseField(columnName = "bgRGBA")
    private String bgRGBA;

    @DatabaseField(columnName = "bgImage")
    private String bgImage;

    @DatabaseField(columnName = "backgroundPhoneImage")
    private String backgroundPhoneImage;

    @DatabaseField(columnName = "bgImageGradOn")
    private boolean bgImageGradOn;

    @DatabaseField(columnName = "gradientImageName")
    private String gradientImageName;

    @DatabaseField(columnName = "backgroundImageBlurMode")
    private int backgroundImageBlurMode;

    @DatabaseField(columnName = "borderColor")
    private String borderColor;

    @DatabaseField(columnName = "borderWidth")
    private double borderWidth;

    @DatabaseField(columnName = "borderRadius")
    private float borderRadius;

    // Images
    @DatabaseField(columnName = "imageName")
    private String imageName;

    @DatabaseField(columnName = "phoneImage")
    private String phoneImage;

    @DatabaseField(columnName = "landImage")
    private String landImage;

    @DatabaseField(columnName = "portImage")
    private String portImage;

    @DatabaseField(columnName = "heroImage1")
    private String heroImage1;

    @DatabaseField(columnName = "heroImage2")
    private String heroImage2;

    @DatabaseField(columnName = "heroImage3")
    private String heroImage3;

    @DatabaseField(columnName = "imageJustification")
    private String imageJustification;

    @DatabaseField(columnName = "fitMode")
    private int fitMode;

    @DatabaseField(columnName = "imageBorderColorHex")
    private String imageBorderColorHex;

    @DatabaseField(columnName = "imageBorderWidth")
    private int imageBorderWidth;

    @DatabaseField(columnName = "iconName")
    private String iconName;

    @DatabaseField(columnName = "iconJustification")
    private String iconJustification;

    /** 0 when the icon keeps its own colours. */
    @DatabaseField(columnName = "iconTint")
    private int iconTint;

    // Heading, title and footer
    @DatabaseField(columnName = "heading")
    private String heading;

    @DatabaseField(columnName = "headingColor")
    private String headingColor;

    @DatabaseField(columnName = "headingLocation")
    private String headingLocation;

    @DatabaseField(columnName = "headingJustification")
    private String headingJustification;

    @DatabaseField(columnName = "headingFontSize")
    private String headingFontSize;

    @DatabaseField(columnName = "headingIsBold")
    private boolean headingIsBold;

    @DatabaseField(columnName = "headingShadow")
    private boolean headingShadow;

    @DatabaseField(columnName = "bold")
    private boolean bold;

    @DatabaseField(columnName = "fontSize")
    private String fontSize;

    /**
     * Starts at 1 when the JSON omits it, while phoneFontScale starts at -1, so the two defaults
     * differ. The title scales below use the same pair of defaults.
     */
    @DatabaseField(columnName = "fontScale")
    private float fontScale = 1;

    @DatabaseField(columnName = "phoneFontScale")
    private float phoneFontScale = -1;

    @DatabaseField(columnName = "title")
    private String title;

    @DatabaseField(columnName = "titleBold")
    private boolean titleBold;

    @DatabaseField(columnName = "titleFontSize")
    private String titleFontSize;

    @DatabaseField(columnName = "titleFontScale")
    private float titleFontScale = 1;

    @DatabaseField(columnName = "phoneTitleFontScale")
    private float phoneTitleFontScale = -1;

    @DatabaseField(columnName = "titleTextColor")
    private String titleTextColor;

    @DatabaseField(columnName = "shortTitleTextColor")
    private String shortTitleTextColor;

    @DatabaseField(columnName = "nameShadowOpacity")
    private int nameShadowOpacity;

    @DatabaseField(columnName = "footer")
    private String footer;

    @DatabaseField(columnName = "footerColor")
    private String footerColor;

    @DatabaseField(columnName = "footerBgColor")
    private String footerBgColor;

    @DatabaseField(columnName = "footerIsBold")
    private boolean footerIsBold;

    // Count down
    @DatabaseField(columnName = "daysDisplayed")
    private boolean daysDisplayed;

    @DatabaseField(columnName = "hoursDisplayed")
    private boolean hoursDisplayed;

    @DatabaseField(columnName = "minsDisplayed")
    private boolean minsDisplayed;

    @DatabaseField(columnName = "secsDisplayed")
    private boolean secsDisplayed;

    @DatabaseField(columnName = "roundMode")
    private int roundMode;

    @DatabaseField(columnName = "subWidgetBgColor")
    private String subWidgetBgColor;

    @DatabaseField(columnName = "subWidgetFgColor")
    private String subWidgetFgColor;

    // Profile, points and list tiles
    @DatabaseField(columnName = "profileFormat")
    private int profileFormat;

    @DatabaseField(columnName = "pointsBackgroundColorRGB")
    private String pointsBackgroundColorRGB;

    @DatabaseField(columnName = "pointsTextColorHex")
    private String pointsTextColorHex;

    @DatabaseField(columnName = "maxRows")
    private int maxRows;

    // Children: the JSON lists, and the stored collections
    private List<HomeScreenIcon> icons;

    /**
     * Like icons, rows and ads have no DatabaseField, so ORMLite neither writes nor reads them.
     * After a database load the stored children are in the collections below, and these lists hold
     * only what Gson or a setter put there.
     */
    private List<TileRow> rows;

    private List<AdView> ads;

    /**
     * Only the sponsor screen's key is stored in the screen column. foreignAutoRefresh makes
     * ORMLite load the full screen row along with the widget.
     */
    @DatabaseField(foreign = true, foreignAutoRefresh = true, columnName = "screen")
    private SponsorScreen screen;

    /**
     * Eager, so while reading the widget ORMLite also reads every HomeScreenIcon whose
     * homeScreenWidget column holds this internalId. The icons come back in ascending order of
     * their own internalId.
     */
    @ForeignCollectionField(eager = true, orderColumnName = "internalId")
    private ForeignCollection<HomeScreenIcon> iconCollection;

    /**
     * TileRow and AdView children come back the same way: eagerly, and in ascending internalId
     * order.
     */
    @ForeignCollectionField(eager = true, orderColumnName = "internalId")
    private ForeignCollection<TileRow> tileRowCollection;

    @ForeignCollectionField(eager = true, orderColumnName = "internalId")
    private ForeignCollection<AdView> adViewCollection;

    /**
     * The height in grid cells: the phone height on a phone when one is set.
     */
    public float getHeight(boolean phone) {
        // Example: on a phone with phoneHeight 0 and height 2.5 the result is 2.5; with
        // phoneHeight 1.5 it is 1.5. Off a phone, height is used even when phoneHeight is set.
        return phone && phoneHeight > 0 ? phoneHeight : height;
    }

    /**
     * The width in grid columns, at most the grid's column count: the phone width on a phone when
     * one is set.
     */
    public float calculateWidgetWidth(int maxColumns, boolean phone) {
        // Example: with width 6, phoneWidth 3 and maxColumns 4, the result is 3 on a phone and 4
        // elsewhere. With phoneWidth 0, a phone also gets 4. The int result is widened to float.
        return Math.min(phone && phoneWidth > 0 ? phoneWidth : width, maxColumns);
    }

    public boolean hasIconTint() {
        // Any non-zero value counts as a tint, so the colour int 0 cannot serve as one.
        return iconTint != 0;
    }

    /**
     * Hidden before its sunrise and after its sunset, read in the time zone of the given
     * conference time; a missing or unreadable date does not hide the widget.
     */
    public boolean shouldHide(Calendar conferenceTime) {
        // Both bounds count as showing. At exactly sunrise, now.before is false, and at exactly
        // sunset, now.after is false, so the widget is visible at both instants.
        Date now = conferenceTime.getTime();
        // Each bound is checked on its own. With only a sunset set, the widget shows until then;
        // with neither set, shouldHide always returns false.
        Date sunrise = parseSunDate(sunriseDateTime, conferenceTime);
        Date sunset = parseSunDate(sunsetDateTime, conferenceTime);
        return (sunrise != null && now.before(sunrise)) || (sunset != null && now.after(sunset));
    }

    private static Date parseSunDate(String value, Calendar conferenceTime) {
        if (value == null || value.trim().length() == 0) {
            return null;
        }
        // A new formatter is made on each call, since SimpleDateFormat holds mutable state.
        // Locale.US makes the AM/PM marker parse as English whatever the device locale.
        SimpleDateFormat format = new SimpleDateFormat(SUN_DATE_FORMAT, Locale.US);
        // The string carries no zone, so it is read as wall-clock time in the conference's zone.
        // For example, 09:00 PM becomes 21:00 there, whatever zone the device is in.
        format.setTimeZone(conferenceTime.getTimeZone());
        try {
            // parse reads from the start of the string and ignores trailing text. Text that does
            // not match throws ParseException, which becomes null, so it never hides the widget.
            return format.parse(value.trim());
        } catch (ParseException e) {
            return null;
        }
    }
}
