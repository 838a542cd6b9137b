/*
 * A mutable slot: dialog stays null until the caller stores the shown dialog in it.
 */
package dialogs;

import android.content.DialogInterface;

/**
 * Holds the dialog a list of items is shown in, for the items' click handling.
 */
public final class DialogHolder {
    public DialogInterface dialog;
}
