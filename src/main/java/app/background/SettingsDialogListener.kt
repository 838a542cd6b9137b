/*
 * One class serves two PermissionX steps, and the constructor used decides which. The view form
 * answers the forward-to-settings step with the scope's own dialog. The kind form answers the
 * final result by running one of two callbacks. Each form leaves the other form's fields null, so
 * an instance should be registered only for the step its constructor prepared it for.
 */
package app.background

import android.view.View
import com.permissionx.guolindev.callback.ForwardToSettingsCallback
import com.permissionx.guolindev.callback.RequestCallback
import com.permissionx.guolindev.request.ForwardScope

/**
 * Either sends the user to the app settings for permanently denied permissions (view form), or
 * reports the request's outcome (kind form): [onGranted] when all were granted, else [onDenied].
 */
class SettingsDialogListener private constructor(
    @JvmField val kind: Int,
    @JvmField val owner: Any?,
    @JvmField val view: View?,
    @JvmField val settingsMessage: String?,
    @JvmField val onGranted: Function0<Unit>?,
    @JvmField val onDenied: Function0<Unit>?,
) : ForwardToSettingsCallback, RequestCallback {

    /**
     * The view form sets kind to 0 and gives no callbacks, so onResult does nothing for it.
     */
    constructor(owner: Any?, view: View, settingsMessage: String) :
        this(0, owner, view, settingsMessage, null, null)

    /**
     * Leaves view and settingsMessage null, so an instance built this way throws if it ever
     * receives onForwardToSettings.
     */
    constructor(kind: Int, onGranted: Function0<Unit>, onDenied: Function0<Unit>) :
        this(kind, null, null, null, onGranted, onDenied)

    override fun onForwardToSettings(scope: ForwardScope, deniedList: List<String>) {
        // view!! is where a kind-form instance would fail, since that form has no view.
        val context = view!!.context
        scope.showForwardToSettingsDialog(
            deniedList,
            settingsMessage ?: "",
            context.getString(android.R.string.ok),
            context.getString(android.R.string.cancel),
        )
    }

    /**
     * A single denied permission among many is enough to send the outcome to onDenied; grantedList
     * and deniedList are not passed on.
     */
    override fun onResult(allGranted: Boolean, grantedList: List<String>, deniedList: List<String>) {
        if (allGranted) {
            onGranted?.invoke()
        } else {
            onDenied?.invoke()
        }
    }
}
