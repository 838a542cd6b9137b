/*
 * Feeds PermissionX's explain-reason step: for the denied permissions, the request's scope shows
 * its own reason dialog, which the user confirms with OK or dismisses with Cancel.
 */
package app.background

import android.view.View
import com.permissionx.guolindev.callback.ExplainReasonCallback
import com.permissionx.guolindev.request.ExplainScope

/** Explains why the denied permissions are needed before they are asked for again. */
class RationaleDialogListener(
    @JvmField val owner: Any?,
    @JvmField val view: View,
    @JvmField val title: String,
    @JvmField val message: String,
) : ExplainReasonCallback {
    override fun onExplainReason(scope: ExplainScope, deniedList: List<String>) {
        val context = view.context
        // Title and message go into one dialog text, split by a blank line; for example "Camera"
        // and "Needed to scan badges" become "Camera\n\nNeeded to scan badges".
        scope.showRequestReasonDialog(
            deniedList,
            "$title\n\n$message",
            context.getString(android.R.string.ok),
            context.getString(android.R.string.cancel),
        )
    }
}
