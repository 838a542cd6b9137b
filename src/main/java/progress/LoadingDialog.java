/*
 * A ProgressDialog preset to spin without a percentage and to ignore the back key and outside
 * touches.
 */
package progress;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * A modal spinner with a message, shown while a list refreshes; the user cannot dismiss it.
 */
public class LoadingDialog extends ProgressDialog {
    public LoadingDialog(Context context, String message) {
        super(context);
        setMessage(message);
        setIndeterminate(true);
        setCancelable(false);
    }
}
