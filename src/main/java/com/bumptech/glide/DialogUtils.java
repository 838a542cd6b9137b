/*
 * Shows a plain dialog built from the text and the app's localized OK label. The button has no
 * listener, so tapping it only dismisses the dialog and nothing is called back.
 */
package com.bumptech.glide;

import android.app.AlertDialog;
import android.content.Context;

import com.velnevio.avacme.R;

/**
 * The app's short message dialog: the message with one OK button that closes it.
 */
public final class DialogUtils {

    private DialogUtils() {
    }

    public static void showMessage(Context context, String message) {
        new AlertDialog.Builder(context)
                .setMessage(message)
                .setPositiveButton(context.getString(R.string.ok), null)
                .show();
    }
}
