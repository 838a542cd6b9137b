/*
 * Gathers unrelated static helpers: showing a toast, picking an attendee filter from the footer's
 * sort code, naming a download data kind by index, decoding image bytes with a typed error,
 * resolving theme attributes and drawables, and running a Room query without a cancellation
 * signal. Nothing is kept between calls except the fixed list of kind names.
 */
package com.bumptech.glide;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.widget.Toast;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.media3.common.ParserException;
import androidx.room.RoomDatabase;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteQuery;

import com.velnevio.mydefaultpname.conference.Conference;

import common.BaseFilter;

/**
 * The app's small static helpers: the short message, the attendee search for a sort, the names of
 * the event data kinds, image bytes to a bitmap, theme attributes and drawables, and the Room
 * query of the offline stores.
 */
public final class e_2 {
    /** The event data kinds by their download task type (AppUserQuery's codes 0 to 24). */
    private static final String[] DATA_TYPES = {
            "App users", "Config", "Docking documents", "Poster list", "Presentation slides", "Poster types",
            "Poster entries", "Presentation list", "Tasks", "Achievements", "Poster assets", "Leaderboard",
            "Team members", "Poster feedback summary", "Twitter", "Attendees", "My agenda", "Session notes",
            "Slides", "Push messages", "Consent form", "Who's who", "Exhibitors", "Exhibitor notes", "News"};

    private e_2() {
    }

    /** Shows the message briefly; it stays up when the screen closes right after. */
    public static void v(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_LONG).show();
    }

    /**
     * The attendee search in the event: the conference's attendee filter (matching by name,
     * company or place, sorted by last name) over the event's rows for sort "0"; the footer's other sorts
     * (4 city, 8 company, 2 state, 1 country, 16 specialty) list that field's values first.
     */
    public static BaseFilter h(Conference conference, String type, String eventId) {
        // Codes are compared as strings, and any code not listed here, including "0", null or an
        // unknown one, falls through to the plain BaseFilter. For example, "8" gives
        // MultiFieldFilter(2) and "1" gives MultiFieldFilter(0).
        BaseFilter filter = "4".equals(type) ? new app.attendee.CityFilter(conference)
                : "8".equals(type) ? new app.attendee.MultiFieldFilter(2, conference)
                : "2".equals(type) ? new app.attendee.MultiFieldFilter(3, conference)
                : "1".equals(type) ? new app.attendee.MultiFieldFilter(0, conference)
                : "16".equals(type) ? new app.attendee.MultiFieldFilter(1, conference) : new BaseFilter(conference);
        // Set after construction on whichever filter was chosen, because the constructors take
        // only the conference.
        filter.appEventId = eventId;
        return filter;
    }

    /** The name of an event data kind, for the download log and errors. */
    public static String j(int type) {
        // An index outside the 25 names gives a generic label instead of throwing: 25 gives "Data
        // type 25" and -1 gives "Data type -1".
        return type >= 0 && type < DATA_TYPES.length ? DATA_TYPES[type] : "Data type " + type;
    }

    /** Decodes the first length bytes of an image; malformed data throws ParserException. */
    public static Bitmap c(int length, byte[] data) throws ParserException {
        // length must not exceed data.length. decodeByteArray returns null instead of throwing
        // when the bytes are not an image, which is why the null check turns that case into an
        // exception.
        Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, length);
        if (bitmap == null) {
            throw ParserException.createForMalformedContainer("Could not decode image data", null);
        }
        return bitmap;
    }

    /** The theme's value of the attribute, null when the theme does not set it. */
    public static TypedValue r(Context context, int attrResId) {
        TypedValue value = new TypedValue();
        // resolveRefs is true, so a reference to another attribute or resource is followed to its
        // final value.
        return context.getTheme().resolveAttribute(attrResId, value, true) ? value : null;
    }

    public static Drawable g(Context context, int drawableResId) {
        return AppCompatResources.getDrawable(context, drawableResId);
    }

    /** Runs a Room query (Room's own query helper, without cancellation). */
    public static Cursor q(RoomDatabase database, SupportSQLiteQuery query, boolean maybeCopy) {
        // The trailing null is the cancellation signal; maybeCopy is passed to Room unchanged.
        return DBUtil.query(database, query, maybeCopy, null);
    }
}
