/*
 * Configures a platform ProgressDialog in its constructor: indeterminate shows a spinner with no
 * percentage, and not cancelable also blocks the back key and outside taps.
 */
package dialogs;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * Spinner dialog with a message, shown while a screen loads its content; the user cannot cancel
 * it, the screen dismisses it when the content is in.
 */
public final class LoadingDialog extends ProgressDialog {

    public LoadingDialog(Context context, String message) {
        super(context);
        setMessage(message);
        setIndeterminate(true);
        setCancelable(false);
    }
}
