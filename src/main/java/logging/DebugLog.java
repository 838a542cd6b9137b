/*
 * The isLoggable check skips capturing the stack unless debug logging is enabled for the tag.
 * stack[1] is the caller, since stack[0] is log itself.
 */
package logging;

import android.util.Log;

/**
 * Debug trace points: each call notes, at debug level, the method that reached it.
 */
public final class DebugLog {

    private static final String TAG = "EventScribe";

    private DebugLog() {
    }

    public static void log() {
        if (Log.isLoggable(TAG, Log.DEBUG)) {
            StackTraceElement[] stack = new Throwable().getStackTrace();
            Log.d(TAG, stack.length > 1 ? stack[1].toString() : "trace");
        }
    }
}
