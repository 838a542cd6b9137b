/*
 * Session profile settings that Gson fills from the group EventJson holds, which starts as a
 * default instance when the text lacks it. Keys that are absent leave the booleans false, the
 * display mode 0 and the background colour null.
 */
package com.velnevio.mydefaultpname.config;

import java.io.Serializable;

/**
 * The session profile page's settings from the event JSON: which details show, the session type
 * badge colours ("#RRGGBB") and where the abstract goes (1 puts it under the session bar).
 */
public class SessionSettings implements Serializable {

    private boolean showSessionTrack;
    private boolean showSessionType;
    private boolean showSessionLocation;
    private String sessionTypeBackgroundColor;
    /**
     * This is the only field with a non-null default, so a text without a foreground colour still
     * gives the badge a text colour.
     */
    private String sessionTypeForegroundColor = "#FFFFFF";
    /**
     * This is an int, so an absent key reads as 0 rather than as mode 1.
     */
    private int sessionAbstractScreenDisplayMode;
    /** False (and absent) hides the presentations whose app schedule code is "M" from the lists. */
    private boolean showMbuildCodeOnSessionProfile;

    public boolean getShowSessionTrack() { return showSessionTrack; }

    public boolean getShowSessionType() { return showSessionType; }

    public boolean getShowSessionLocation() { return showSessionLocation; }

    public String getSessionTypeBackgroundColor() { return sessionTypeBackgroundColor; }

    public String getSessionTypeForegroundColor() { return sessionTypeForegroundColor; }

    public int getSessionAbstractScreenDisplayMode() { return sessionAbstractScreenDisplayMode; }

    public boolean getShowMbuildCodeOnSessionProfile() { return showMbuildCodeOnSessionProfile; }
}
