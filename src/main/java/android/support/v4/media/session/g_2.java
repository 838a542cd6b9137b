/*
 * Keeps most stored state in two SharedPreferences files. The app's default preferences hold plain
 * keys such as the loaded event and client. The event_settings file holds keys made of the setting
 * name with the event id appended. Both getters return "-1" for a missing key, and t and f build
 * on that. Beside storage, the class checks network and WorkManager state, builds styled and
 * colored text, and wraps a few context lookups; all storage reaches the app through
 * EventScribeApplication.instance.
 */
package android.support.v4.media.session;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.util.Log;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import com.velnevio.mydefaultpname.EventScribeApplication;

import java.util.List;
import java.util.Locale;

import app.core.SessionStore;

/**
 * The app's small static helpers: the stored preferences (r/G/F/B/p on the default preferences,
 * s/t/D on the per-event settings kept under key + event id), the network check, the name with
 * pronouns, the colored labels, and a few view and resource helpers.
 */
public final class g_2 {
    private static final String TAG = "EventScribe";
    /** The per-event settings file (the same one Utility.putSetting writes). */
    private static final String EVENT_SETTINGS = "event_settings";
    /** The lead sync workers; WorkManager tags each request with its worker's class name. */
    private static final String[] LEAD_PUSH_WORKERS = {
            "com.velnevio.mydefaultpname.architecture.data.workmanager.velrivik.LeadScannedSyncWorker",
            "com.velnevio.mydefaultpname.architecture.data.workmanager.velrivik.LeadRatingSyncWorker",
            "com.velnevio.mydefaultpname.architecture.data.workmanager.velrivik.LeadNotesSyncWorker",
            "com.velnevio.mydefaultpname.architecture.data.workmanager.velrivik.LeadProfileSyncWorker",
            "com.velnevio.mydefaultpname.architecture.data.workmanager.velrivik.LeadQuestionsSyncWorker",
            "com.velnevio.mydefaultpname.architecture.data.workmanager.velrivik.LeadTagsSyncWorker"};

    private g_2() {
    }

    /** The app's default preferences. */
    public static SharedPreferences p() {
        return PreferenceManager.getDefaultSharedPreferences(EventScribeApplication.instance);
    }

    private static SharedPreferences eventSettings() {
        return EventScribeApplication.instance.getSharedPreferences(EVENT_SETTINGS, 0);
    }

    /** A stored string, "-1" when none is stored. */
    public static String r(String key) {
        return p().getString(key, "-1");
    }

    public static void G(String key, String value) {
        p().edit().putString(key, value).apply();
    }

    public static void F(long value, String key) {
        p().edit().putLong(key, value).apply();
    }

    /** Remembers the event (and its client) that is loaded; "-1" for none. */
    public static void B(String eventId, String clientId) {
        // Both ids go through one editor and one apply, so they are stored together. f later
        // compares against loadedEventID.
        p().edit().putString("loadedEventID", eventId).putString("loadedClientID", clientId).apply();
    }

    /** A per-event setting, "-1" when none is stored. */
    public static String s(String key, String eventId) {
        // The stored key is key + eventId: "streamChats" with event "42" reads "streamChats42".
        return eventSettings().getString(key + eventId, "-1");
    }

    /** Whether a per-event setting holds a value ("-1" counts as cleared). */
    public static boolean t(String key, String eventId) {
        // A value explicitly stored as "-1" cannot be told apart from a missing one.
        return !"-1".equals(s(key, eventId));
    }

    public static void D(String key, String value, String eventId) {
        eventSettings().edit().putString(key + eventId, value).apply();
    }

    /** Posters are fetched for the event that is loaded only. */
    public static boolean f(String eventId) {
        // Compares against the id that B last stored; a null eventId is never the loaded one.
        return eventId != null && eventId.equals(r("loadedEventID"));
    }

    /** Whether the device has a network connection. */
    public static boolean u(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Any connected network counts, Wi-Fi or mobile. A missing service and no active network
        // both give false.
        if (manager == null) return false;
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /** Whether leads are still being pushed to the server (a lead sync worker is queued or running). */
    public static boolean a(Context context) {
        WorkManager workManager = WorkManager.getInstance(context);
        for (String tag : LEAD_PUSH_WORKERS) {
            try {
                // Each get() blocks the calling thread until WorkManager answers for that tag.
                // ENQUEUED, RUNNING and BLOCKED work counts as pending; SUCCEEDED, FAILED and
                // CANCELLED work is finished.
                List<WorkInfo> infos = workManager.getWorkInfosByTag(tag).get();
                for (WorkInfo info : infos) {
                    if (!info.getState().isFinished()) return true;
                }
            } catch (Exception e) {
                // A failed lookup for one tag is logged, and the remaining tags are still checked.
                // An error alone never reports work as pending.
                Log.e(TAG, "lead push state", e);
            }
        }
        return false;
    }

    public static void z(String message) {
        // String.valueOf turns a null message into the text "null", so Log.d always gets a string.
        Log.d(TAG, String.valueOf(message));
    }

    /**
     * The name followed by the pronouns in brackets; with a text size the pronouns are drawn at
     * three quarters of it.
     */
    public static CharSequence m(String name, String pronouns, float textSize) {
        SpannableStringBuilder builder = new SpannableStringBuilder(name == null ? "" : name);
        if (pronouns == null || pronouns.trim().isEmpty()) return builder;
        // Example: "Ada" with "she/her" and size 40 gives "Ada (she/her)". Characters 3 to 13 are
        // drawn at 30 pixels, since AbsoluteSizeSpan's int is in pixels by default. A size of 15
        // truncates 11.25 to 11. A size of 0 or less adds no span.
        int start = builder.length();
        builder.append(" (").append(pronouns.trim()).append(")");
        if (textSize > 0f) {
            builder.setSpan(new AbsoluteSizeSpan((int) (textSize * 0.75f)), start, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return builder;
    }

    /** Shows a colored label: the text in the foreground color on a rounded background. */
    public static void E(Context context, TextView label, String text, String foreground, String background) {
        label.setText(text);
        // A missing or unreadable color leaves the label's current text color or background in
        // place; nothing is cleared.
        Integer fg = parseColor(foreground);
        if (fg != null) label.setTextColor(fg);
        Integer bg = parseColor(background);
        if (bg != null) {
            GradientDrawable shape = new GradientDrawable();
            // The 6 is in dp, scaled by screen density: at density 2.0 the corners get a 12-pixel
            // radius.
            shape.setCornerRadius(6f * context.getResources().getDisplayMetrics().density);
            shape.setColor(bg);
            label.setBackground(shape);
        }
    }

    private static Integer parseColor(String color) {
        if (color == null || color.trim().isEmpty()) return null;
        String value = color.trim();
        try {
            // A missing "#" is added first, so "FF0000" and "#FF0000" parse alike. Anything
            // Color.parseColor rejects becomes null.
            return Color.parseColor(value.startsWith("#") ? value : "#" + value);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    /** Makes sure a bundle from another process unparcels with the app's class loader. */
    public static void e(Bundle bundle) {
        if (bundle != null) bundle.setClassLoader(g_2.class.getClassLoader());
    }

    /** A play time in milliseconds as m:ss, or h:mm:ss from an hour on; "0:00" below zero. */
    public static String n(int millis) {
        // Negative input is clamped to 0, giving "0:00". Example: 3725000 ms is 3725 s, so hours =
        // 1, minutes = 62 % 60 = 2 and seconds = 5, giving "1:02:05". 65000 ms gives "1:05".
        int seconds = Math.max(0, millis) / 1000;
        int hours = seconds / 3600;
        int minutes = seconds / 60 % 60;
        if (hours > 0) return String.format(Locale.US, "%d:%02d:%02d", hours, minutes, seconds % 60);
        return String.format(Locale.US, "%d:%02d", minutes, seconds % 60);
    }

    /** Lets go of an image view's drawable so its bitmap can be freed. */
    public static void b(ImageView view) {
        if (view == null) return;
        Drawable drawable = view.getDrawable();
        // Clearing the callback first stops the drawable from keeping a reference to the view it
        // was attached to.
        if (drawable != null) drawable.setCallback(null);
        view.setImageDrawable(null);
    }

    /** The list filter under the given key for an event, as the filter menus attach it. */
    public static SessionStore k(String key, String eventId) {
        return new SessionStore(null, eventId, null, key);
    }

    /**
     * The chat client's notification handler: the chat stand-in posts no notifications itself, so
     * the app's callbacks are handed on as they are.
     */
    public static Object c(Context context, Object notificationConfig, Object callbacks, int flags) {
        return callbacks;
    }

    public static int g(Context context, int colorRes) {
        return ContextCompat.getColor(context, colorRes);
    }

    public static Drawable i(Context context, int drawableRes) {
        return ContextCompat.getDrawable(context, drawableRes);
    }
}
