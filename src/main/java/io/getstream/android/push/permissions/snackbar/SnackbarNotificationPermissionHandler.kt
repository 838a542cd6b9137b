/*
 * The static helper a builds the settings intent for the given activity and starts it. Its handler
 * and view arguments are not used.
 */
package io.getstream.android.push.permissions.snackbar

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.provider.Settings
import android.view.View

/**
 * Asks for the notification permission through a snackbar; its action opens the app's
 * notification settings.
 */
class SnackbarNotificationPermissionHandler {
    companion object {
        /** The snackbar's "Settings" action: opens the notification settings of [activity]. */
        @JvmStatic
        fun a(handler: SnackbarNotificationPermissionHandler, activity: Activity, view: View) {
            // ACTION_APP_NOTIFICATION_SETTINGS exists from API 26 (O). Older releases fall back to
            // the app's details page, reached through a package: URI for the activity's package.
            val intent = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
                    .putExtra(Settings.EXTRA_APP_PACKAGE, activity.packageName)
            } else {
                Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", activity.packageName, null))
            }
            // Started from the activity itself, so no new-task flag is needed.
            activity.startActivity(intent)
        }
    }
}
