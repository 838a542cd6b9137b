/*
 * Handles a dialog button using the id given at construction, not the button pressed. Most ids
 * dismiss the dialog. Id 14 cancels it. Ids 2, 4, 5, 6, 8, 9, 10 and 17 leave it open.
 */
package app.booth.list;

import android.content.DialogInterface;

public final class DialogButtonListener implements DialogInterface.OnClickListener {
	public final int buttonId;

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		switch (buttonId) {
		case 0:
			dialog.dismiss();
			return;
		case 1:
			dialog.dismiss();
			return;
		case 2:
			break;
		// Ids 3 and 7 dismiss the dialog and then fall through to the next case's plain return.
		case 3:
			dialog.dismiss();
		case 4:
			return;
		case 5:
			return;
		case 6:
			return;
		case 7:
			dialog.dismiss();
		case 8:
			return;
		case 9:
			return;
		case 10:
			return;
		case 11:
			dialog.dismiss();
			return;
		case 12:
			dialog.dismiss();
			return;
		case 13:
			dialog.dismiss();
			return;
		case 14:
			dialog.cancel();
			return;
		case 15:
			dialog.dismiss();
			return;
		case 16:
			dialog.dismiss();
			return;
		case 17:
			return;
		case 18:
			dialog.dismiss();
			return;
		default:
			dialog.dismiss();
			return;
		}
	}

	public DialogButtonListener(int buttonId) {
		this.buttonId = buttonId;
	}
}
