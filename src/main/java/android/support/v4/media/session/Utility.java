/*
 * Writes one string into the event_settings preferences file that g_2.s and g_2.t read, so they
 * see it under the same full key. apply() commits to disk asynchronously.
 */
package android.support.v4.media.session;

import com.velnevio.mydefaultpname.EventScribeApplication;

/**
 * Writes one of the app's per-event settings; the key is the setting's name followed by the event
 * id (e.g. "streamChats" + eventId).
 */
public final class Utility {
    /** The preferences file the per-event settings are kept in. */
    public static final String SETTINGS_FILE = "event_settings";

    private Utility() {
    }

    public static void putSetting(String key, String value) {
        EventScribeApplication.instance.getSharedPreferences(SETTINGS_FILE, 0).edit().putString(key, value).apply();
    }
}
