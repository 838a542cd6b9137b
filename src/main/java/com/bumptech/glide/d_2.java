/*
 * Collects small stateless checks: text emptiness, stored on-flags, fallback values,
 * case-insensitive search and the special search keywords. It also has thin wrappers over Room's
 * column lookup and the media store uri test, and a segment-intersection test built on cross
 * products.
 */
package com.bumptech.glide;

import android.database.Cursor;
import android.net.Uri;

import androidx.room.util.CursorUtil;

import com.bumptech.glide.load.data.mediastore.MediaStoreUtil;
import com.velnevio.mydefaultpname.account.BoostRoleChecker;

/**
 * The app's string and flag helpers (the app's own class, in the image library's package).
 */
public final class d_2 {

    private d_2() {}

    /** True when the text holds at least one character. */
    public static boolean y(CharSequence s) {
        return s != null && s.length() > 0;
    }

    /** True when a stored flag is set: "1" or "true". */
    public static boolean x(String flag) {
        return "1".equals(flag) || "true".equalsIgnoreCase(flag);
    }

    /** True when the text is null or holds nothing but blanks. */
    public static boolean u(String s) {
        return s == null || s.trim().length() == 0;
    }

    /** True when the text is null or empty. */
    public static boolean s(String s) {
        return s == null || s.length() == 0;
    }

    /** The value, or the fallback when the value is empty. */
    public static String G(String value, String fallback) {
        // Only null or zero-length text counts as empty here, so a value made of spaces is kept
        // over the fallback.
        return y(value) ? value : fallback;
    }

    /** True when the text contains the search text, ignoring case; null never matches. */
    public static boolean c(String text, String search) {
        if (text == null || search == null) {
            return false;
        }
        // Both sides are lower-cased with the default locale before contains, so an empty search
        // matches any non-null text.
        return text.toLowerCase().contains(search.toLowerCase());
    }

    /** The search keyword "notes", which lists the rows that carry notes. */
    public static boolean v(String text) {
        // Trimmed and case-insensitive, so " Notes " matches, but a longer text such as "notes 2"
        // does not.
        return text != null && "notes".equalsIgnoreCase(text.trim());
    }

    /** The search keyword "ars", for speakers only, which lists the audience-response rows. */
    public static boolean r(String text, BoostRoleChecker roles) {
        // The role check runs last, so a null roles object gives false instead of throwing.
        return text != null && "ars".equalsIgnoreCase(text.trim()) && roles != null && roles.isSpeaker();
    }

    /** The index of the named column; throws when the cursor has no such column. */
    public static int h(Cursor cursor, String column) {
        return CursorUtil.getColumnIndexOrThrow(cursor, column);
    }

    /** True for a content uri of the media store. */
    public static boolean w(Uri uri) {
        return MediaStoreUtil.isMediaStoreUri(uri);
    }

    /** True when the segment (x1,y1)-(x2,y2) crosses or touches the segment (x3,y3)-(x4,y4). */
    public static boolean D(float x1, float y1, float x2, float y2, float x3, float y3, float x4, float y4) {
        float d1 = side(x3, y3, x4, y4, x1, y1);
        float d2 = side(x3, y3, x4, y4, x2, y2);
        float d3 = side(x1, y1, x2, y2, x3, y3);
        float d4 = side(x1, y1, x2, y2, x4, y4);
        // A proper crossing needs each segment's ends strictly on opposite sides of the other.
        // Example: (0,0)-(2,2) against (0,2)-(2,0) gives d1 = -4, d2 = 4, d3 = 4 and d4 = -4.
        if (((d1 > 0 && d2 < 0) || (d1 < 0 && d2 > 0)) && ((d3 > 0 && d4 < 0) || (d3 < 0 && d4 > 0))) {
            return true;
        }
        // A zero cross product means the point is collinear; it counts only if it also lies within
        // the other segment's bounds. So segments that share an end such as (2,2) return true.
        return (d1 == 0 && onSegment(x3, y3, x4, y4, x1, y1))
                || (d2 == 0 && onSegment(x3, y3, x4, y4, x2, y2))
                || (d3 == 0 && onSegment(x1, y1, x2, y2, x3, y3))
                || (d4 == 0 && onSegment(x1, y1, x2, y2, x4, y4));
    }

    private static float side(float ax, float ay, float bx, float by, float px, float py) {
        return (bx - ax) * (py - ay) - (by - ay) * (px - ax);
    }

    private static boolean onSegment(float ax, float ay, float bx, float by, float px, float py) {
        // Checks only the bounding box, so it is meaningful only for a point already known to be
        // collinear.
        return Math.min(ax, bx) <= px && px <= Math.max(ax, bx) && Math.min(ay, by) <= py && py <= Math.max(ay, by);
    }
}
