/*
 * Small helpers for parser argument checks and for warnings written to the Android log.
 */
package mediautil;

import android.util.Log;

/** Argument checks and warnings of the media parsers. */
public final class Checks {
    private Checks() {
    }

    /** Throws IllegalArgumentException when the expression is false. */
    public static void checkArgument(boolean expression) {
        if (!expression) {
            // The exception carries no message, so the stack trace is the only clue to which check
            // failed.
            throw new IllegalArgumentException();
        }
    }

    public static void logWarning(String tag, String message) {
        Log.w(tag, message);
    }
}
