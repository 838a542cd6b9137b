/*
 * Every call counts the error and writes the warning, with no log level check. stack[1] is the
 * caller because stack[0] is log itself.
 */
package logging;

import android.util.Log;

import app.logging.AppLog;

/**
 * Marks a handled error: counts it in {@link AppLog} and logs, as a warning, the method that
 * caught it.
 */
public final class ErrorLogger {

    private static final String TAG = "EventScribe";

    private ErrorLogger() {
    }

    public static void log() {
        AppLog.registerError();
        StackTraceElement[] stack = new Throwable().getStackTrace();
        Log.w(TAG, "handled error at " + (stack.length > 1 ? stack[1].toString() : "unknown"));
    }
}
