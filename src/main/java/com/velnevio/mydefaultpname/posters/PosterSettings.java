/*
 * Holds the poster screens' colour and date-display fields as they come from the event JSON, and
 * turns each colour string into an Android colour int through one shared helper. Every colour
 * getter hands its raw field and its own fallback to color. An unset or unparsable value therefore
 * reaches the view as that fallback instead of as an exception. getshowDateTime likewise turns a
 * missing flag into an empty string, so callers can compare it without a null check.
 */
package com.velnevio.mydefaultpname.posters;

import android.graphics.Color;

import com.bumptech.glide.d_2;

import java.io.Serializable;

/**
 * The poster screens' settings from the event JSON: colours (as "#RRGGBB" text, read as colour
 * ints with a readable default when unset or not a colour), the track label, date display and the
 * abstract embargo date.
 */
public class PosterSettings implements Serializable {

    public String backgroundColor;
    public String foregroundColor;
    public String headerBackgroundColor;
    public String headerTextColor;
    public String cellTextColor;
    public String indexBackgroundColor;
    public String indexForegroundColor;
    public String audioLabelColor;

    /** "True" shows the poster's date and time. */
    public String showDateTime;
    /** "1" hides date and time, "2" only the time. */
    public String hideDateTime;
    public boolean abstractBelowPresenterTable;
    /** Before this date poster abstracts stay hidden. */
    public String posterEmbargoDate;
    public String posterTrackLabel;

    public int getBackgroundColor() { return color(backgroundColor, Color.WHITE); }

    public int getForegroundColor() { return color(foregroundColor, Color.BLACK); }

    public int getHeaderBackgroundColor() { return color(headerBackgroundColor, Color.DKGRAY); }

    public int getHeaderTextColor() { return color(headerTextColor, Color.WHITE); }

    public int getCellTextColor() { return color(cellTextColor, Color.BLACK); }

    public int getIndexBackgroundColor() { return color(indexBackgroundColor, Color.LTGRAY); }

    public int getIndexForegroundColor() { return color(indexForegroundColor, Color.BLACK); }

    public int getAudioLabelColor() { return color(audioLabelColor, Color.BLACK); }

    public String getshowDateTime() { return showDateTime == null ? "" : showDateTime; }

    /**
     * The fallback is returned whenever d_2.y rejects the value or Color.parseColor throws. For
     * example, "#FF0000" gives opaque red (0xFFFF0000), while "#12" throws and yields the
     * fallback, such as Color.WHITE for the background.
     */
    private static int color(String value, int fallback) {
        if (d_2.y(value)) {
            try {
                return Color.parseColor(value);
            } catch (IllegalArgumentException e) {
                // not a colour
            }
        }
        return fallback;
    }
}
