/*
 * Shows an indeterminate spinner with a fixed message; back and outside taps cannot cancel it, so
 * only code can close it.
 */
package app.dialogs;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * A waiting dialog with a message and a spinner, shown while the app reloads (for example after a
 * lead push); the screen dismisses it when the new event data has arrived.
 */
public class MessageDialog extends ProgressDialog {
    public MessageDialog(Context context, String message) {
        super(context);
        setMessage(message);
        setIndeterminate(true);
        setCancelable(false);
    }
}
