/*
 * PermissionX callbacks for one permission request. onExplainReason runs when the user has denied
 * permissions and a rationale can still be shown. onForwardToSettings runs when the permissions
 * can no longer be requested in the app and only the system settings can grant them. Both read the
 * dialog text through the view's context at call time, with the platform's OK and Cancel as the
 * buttons.
 */
package io.getstream.chat.android.ui.utils

import android.view.View
import com.permissionx.guolindev.callback.ExplainReasonCallback
import com.permissionx.guolindev.callback.ForwardToSettingsCallback
import com.permissionx.guolindev.request.ExplainScope
import com.permissionx.guolindev.request.ForwardScope
import com.velnevio.avacme.R

/** Rationale and settings dialogs for a plain permission request made from [view]. */
class PermissionRationaleCallbacks(@JvmField val view: View, @JvmField val owner: Any?) : ExplainReasonCallback, ForwardToSettingsCallback {
    override fun onExplainReason(scope: ExplainScope, deniedList: List<String>) {
        val context = view.context
        scope.showRequestReasonDialog(
            deniedList,
            context.getString(R.string.stream_ui_message_composer_permission_storage_message),
            context.getString(android.R.string.ok),
            context.getString(android.R.string.cancel),
        )
    }

    override fun onForwardToSettings(scope: ForwardScope, deniedList: List<String>) {
        val context = view.context
        scope.showForwardToSettingsDialog(
            deniedList,
            context.getString(R.string.stream_ui_message_composer_permission_setting_message),
            context.getString(android.R.string.ok),
            context.getString(android.R.string.cancel),
        )
    }
}
