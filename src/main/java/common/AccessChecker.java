/*
 * Two stateless static helpers; the private constructor keeps the class from being instantiated.
 */
package common;

import android.app.AlertDialog;
import android.content.Context;

/**
 * Small helpers for the access checks: the message dialog shown when access is refused, and the
 * clean-up of text read from the XML feeds.
 */
public final class AccessChecker {

    private AccessChecker() {
    }

    /**
     * Shows a dialog with the title, the message and one OK button that closes it.
     */
    public static void showDialog(Context context, String title, String message) {
        // The OK button has no listener, so it only closes the dialog; show runs at once, so
        // context must be able to show a window, such as a running activity.
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }

    /**
     * The text with surrounding blanks and line breaks removed; null stays null.
     */
    public static String cleanText(String text) {
        // trim drops every leading and trailing character at or below a space, tabs included;
        // inner spacing stays.
        return text == null ? null : text.trim();
    }
}
