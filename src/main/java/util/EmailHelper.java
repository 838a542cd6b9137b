/*
 * Builds an ACTION_SENDTO intent on a bare mailto: URI, so only mail apps match, wraps it in a
 * chooser, and starts it from the given context.
 */
package util;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.Html;
import android.widget.Toast;

/** Opens the device's mail app on a new message (the body may hold HTML line breaks). */
public final class EmailHelper {

    private EmailHelper() {
    }

    public static void sendEmail(Context context, String subject, String body, String[] recipients) {
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"));
        intent.putExtra(Intent.EXTRA_EMAIL, recipients);
        intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        if (body != null) {
            // Html.fromHtml turns the body into styled text, so tags such as <br> become line
            // breaks; a null body adds no text extra.
            intent.putExtra(Intent.EXTRA_TEXT, Html.fromHtml(body));
        }
        Intent chooser = Intent.createChooser(intent, "Send email");
        // A non-Activity context, such as the application, can only start an activity with
        // FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof android.app.Activity)) {
            chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(chooser);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(context, "No email app is installed.", Toast.LENGTH_LONG).show();
        }
    }
}
