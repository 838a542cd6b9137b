// Stand-in: Twitter Kit (tweet-ui) is not served by the registry. This file is a small working
// stand-in for the class the app calls under this name, written from the app's callers only:
// density and screen sizes, a plain message dialog and formatted logging.
package com.twitter.sdk.android.tweetui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.util.Log;

public final class l_2 {

    private static final String TAG = "EventScribe";

    private l_2() { }

    /** dp converted to whole pixels for the screen's density. */
    public static int f(float dp) {
        return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
    }

    /** The screen's longer side in pixels (its width in landscape). */
    public static int k() {
        DisplayMetrics m = Resources.getSystem().getDisplayMetrics();
        return Math.max(m.widthPixels, m.heightPixels);
    }

    /** The screen's shorter side in pixels (its width in portrait). */
    public static int l() {
        DisplayMetrics m = Resources.getSystem().getDisplayMetrics();
        return Math.min(m.widthPixels, m.heightPixels);
    }

    /** A message dialog with an OK button; title may be null. */
    public static void y(Context context, CharSequence title, CharSequence message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        if (title != null) {
            builder.setTitle(title);
        }
        builder.setMessage(message).setPositiveButton(android.R.string.ok, null).show();
    }

    /** Logs message (a format string for args) at the android.util.Log priority given. */
    public static void v(int priority, Throwable error, String message, Object... args) {
        String text = args.length > 0 ? String.format(message, args) : message;
        if (error != null) {
            text = text == null ? Log.getStackTraceString(error) : text + "\n" + Log.getStackTraceString(error);
        }
        Log.println(priority, TAG, text == null ? "" : text);
    }
}
