/*
 * A static-only wrapper; the private constructor keeps it from being instantiated.
 */
package app.logging;

/**
 * Writes a debug line to the Android log under the given tag.
 */
public final class Log {

    private Log() {
    }

    public static void write(String tag, String message) {
        android.util.Log.d(tag, message);
    }
}
