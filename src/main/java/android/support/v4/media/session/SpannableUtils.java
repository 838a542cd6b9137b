/*
 * Gives the screens named wrappers over g_2's stored settings and event bookkeeping. It also adds
 * a dimension lookup and a walk from any context to its activity's fragment manager.
 */
package android.support.v4.media.session;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.SharedPreferences;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

/**
 * The stored settings under their full names (the per-event ones already carry the event id, e.g.
 * "viewedTutorial" + eventId), the loaded event, and two view helpers. The settings are the ones
 * g_2 keeps.
 */
public final class SpannableUtils {
    private SpannableUtils() {
    }

    /** A per-event setting by its full key, "-1" when none is stored. */
    public static String getStoredString(String key) {
        // An empty event id is passed, so the key is read from the per-event settings file exactly
        // as given.
        return g_2.s(key, "");
    }

    public static void putStoredString(String key, String value) {
        g_2.D(key, value, "");
    }

    public static SharedPreferences getPrefs() {
        return g_2.p();
    }

    public static void storeEventAndClient(String eventId, String clientId) {
        g_2.B(eventId, clientId);
    }

    public static boolean isLeadPushRunning(Context context) {
        return g_2.a(context);
    }

    public static int getDimensionPixels(Context context, int dimenRes) {
        return context.getResources().getDimensionPixelSize(dimenRes);
    }

    /** The fragment manager of the activity behind the context, null when there is none. */
    public static FragmentManager getFragmentManager(Context context) {
        Context c = context;
        // Unwraps ContextWrapper layers one base context at a time until a FragmentActivity turns
        // up; a ContextThemeWrapper around the activity, for example, is unwrapped once. A context
        // that is not a wrapper ends the walk.
        while (c instanceof ContextWrapper) {
            if (c instanceof FragmentActivity) return ((FragmentActivity) c).getSupportFragmentManager();
            c = ((ContextWrapper) c).getBaseContext();
        }
        return null;
    }
}
