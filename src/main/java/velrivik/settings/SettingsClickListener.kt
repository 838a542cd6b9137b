/*
 * Handles taps on the settings screen, with the index picking the action: 0 turns scan mode on, 1
 * turns it off, 2 requests a license and any other index releases one. Each action checks the
 * activity's current flag first, so tapping an option that is already in effect does nothing.
 * License actions send the device's Android ID and name through an AsyncAction built around a
 * LeadActionFunction. A StatusEventConsumer subscribed to its subject then follows the result.
 */
package velrivik.settings

import app.leads.actions.LeadActionFunction
import android.provider.Settings
import android.view.View
import app.async.AsyncAction as AsyncResult
import com.velnevio.mydefaultpname.architecture.ui.feature.velrivik.settings.LeadSettingsActivity
import io.reactivex.rxjava3.subjects.BehaviorSubject
import access.AccessChecker

class SettingsClickListener(
    private val activity: LeadSettingsActivity,
    private val index: Int
) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (index) {
            0 -> {
                if (!activity.scanModeEnabled) {
                    activity.viewModel.setScanMode(true)
                }
            }

            1 -> {
                if (activity.scanModeEnabled) {
                    activity.viewModel.setScanMode(false)
                }
            }

            2 -> {
                if (!activity.licenseEnabled) {
                    // "android_id" is the Settings.Secure.ANDROID_ID key. The !! below throws
                    // NullPointerException if this value or the device name is null.
                    val deviceGuid = Settings.Secure.getString(
                        activity.contentResolver,
                        "android_id"
                    )
                    val deviceName = AccessChecker.getDeviceName()
                    val licenseViewModel = activity.viewModel
                    // The first slot of the triple is null. This request pairs action code 19 with
                    // consumer index 0, and the release branch below pairs code 21 with consumer
                    // index 3.
                    Triple(null, deviceGuid!!, deviceName!!).let { apiParams ->
                        (AsyncResult(
                            apiParams,
                            LeadActionFunction(
                                19,
                                licenseViewModel,
                                apiParams
                            ),
                            4
                        ).subject as BehaviorSubject<*>).subscribe(StatusEventConsumer(licenseViewModel, 0))
                    }
                }
            }

            else -> {
                if (activity.licenseEnabled) {
                    val deviceGuid = Settings.Secure.getString(activity.contentResolver, "android_id")
                    val deviceName = AccessChecker.getDeviceName()
                    val licenseViewModel = activity.viewModel
                    // A release sends only the ID and name, as a Pair instead of a Triple.
                    Pair(deviceGuid!!, deviceName!!).let { saveRequest ->
                        (AsyncResult(
                            saveRequest,
                            LeadActionFunction(
                                21,
                                licenseViewModel,
                                saveRequest
                            ),
                            4
                        ).subject as BehaviorSubject<*>).subscribe(StatusEventConsumer(licenseViewModel, 3))
                    }
                }
            }
        }
    }
}
