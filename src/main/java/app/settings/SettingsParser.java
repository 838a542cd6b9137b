/*
 * Turns a settings JSON object into Settings using the given TimeSource; bad JSON throws
 * JSONException.
 */
package app.settings;

import org.json.JSONException;
import org.json.JSONObject;

import app.clock.TimeSource;

/** Reads crash-report settings from their JSON. */
public interface SettingsParser {
    Settings parseSettings(TimeSource timeSource, JSONObject json) throws JSONException;
}
