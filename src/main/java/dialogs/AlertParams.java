/*
 * Mutable holder with public fields: listener starts null and dismissOnClick false until set.
 */
package dialogs;

import android.content.DialogInterface;

/**
 * The settings of a list dialog's items: what a tap on an item calls, and whether the tap leaves
 * the dialog open.
 */
public final class AlertParams {
    public DialogInterface.OnClickListener listener;
    public boolean dismissOnClick;
}
