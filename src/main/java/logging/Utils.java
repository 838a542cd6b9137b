/*
 * Logs one fixed warning under the tag Utils; report() takes no detail of which step failed.
 */
package logging;

import android.util.Log;

/**
 * Notes a failed step that its caller swallows (a poster save or a parse step) in the log.
 */
public final class Utils {

    private Utils() {
    }

    public static void report() {
        Log.w("Utils", "a step failed and was skipped");
    }
}
