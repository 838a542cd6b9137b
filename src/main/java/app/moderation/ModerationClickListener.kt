package app.moderation

import android.view.View
import app.options.ModerationAction

/**
 * View click listener for all moderation items in the [ModerationDialogFragment].
 *
 * @property dialog Stores the dialog to dismiss after handling the click.
 * @property action Stores the option index assigned to the clicked view:
 * 0 sends anyway, 1 edits, 2 deletes, any other value only dismisses the dialog.
 */
internal class ModerationClickListener(
    val dialog: ModerationDialogFragment,
    val action: Int
) : View.OnClickListener {

    /**
     * Invoked when a moderation action option is clicked. Passes the event to the [ModerationDialogFragment]
     * and dismisses the dialog.
     */
    override fun onClick(view: View) {
        // With no listener set, the chosen option is dropped, but the dialog still closes.
        when (action) {
            0 -> {
                // The event is sent before dismiss(). Each option handles its event first and then
                // closes the dialog.
                dialog.listener?.handleRequestEvent(dialog.message, ModerationAction.SEND_ANYWAY)
                dialog.dismiss()
            }
            1 -> {
                dialog.listener?.handleRequestEvent(dialog.message, ModerationAction.EDIT)
                dialog.dismiss()
            }
            2 -> {
                dialog.listener?.handleRequestEvent(dialog.message, ModerationAction.DELETE)
                dialog.dismiss()
            }
            else -> {
                // Option 3, used for taps on the root view, and any other unknown value end up
                // here.
                dialog.dismiss()
            }
        }
    }

}
