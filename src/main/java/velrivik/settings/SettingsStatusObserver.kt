/*
 * Updates the settings screen from ApiResult emissions, with the index picking which result it
 * reads: 0 reads license data, 1 and 2 handle the outcome of a license change, and any other index
 * reads a scan mode flag. LOADING shows the progress indicator, and SUCCESS or ERROR hides it. The
 * license and scan mode branches check one radio of a pair and color it with the config's
 * navBgColor, while the other radio gets navFgColor. The choice is stored in licenseEnabled or
 * scanModeEnabled, which SettingsClickListener reads to decide whether a tap does anything.
 */
package velrivik.settings

import android.graphics.Color
import android.widget.Toast
import com.velnevio.mydefaultpname.EventScribeApplication
import com.velnevio.mydefaultpname.architecture.domain.util.Result
import com.velnevio.mydefaultpname.architecture.ui.feature.velrivik.settings.LeadSettingsActivity
import app.leads.data.LicenseData
import app.result.ApiResult

class SettingsStatusObserver(
    private val activity: LeadSettingsActivity,
    private val index: Int
) : Function1<Any?, Unit> {
    /**
     * Every branch casts the result to ApiResult, so any other type throws ClassCastException. Any
     * status besides LOADING, SUCCESS and ERROR leaves the screen unchanged.
     */
    override fun invoke(result: Any?) {
        when (index) {
            0 -> {
                val c = activity
                when ((result as ApiResult<*>).status) {
                    Result.Status.LOADING -> c.showProgress()
                    Result.Status.SUCCESS -> {
                        c.hideProgress()
                        // The !! throws if data or its licenseId is null. Example: a licenseId of
                        // 5 selects the licensed radio, while 0 or a negative value selects the
                        // no-license radio.
                        val count = (result.data as LicenseData?)?.licenseId!!
                        if (count > 0) {
                            c.leadGetLicenseLicenseRadio.isChecked = true
                            // Each color lookup fetches the config again and stores it in c.config
                            // before reading the color. Color.parseColor throws
                            // IllegalArgumentException if the color string is malformed.
                            c.leadGetLicenseLicenseRadio.setTextColor(
                                Color.parseColor(EventScribeApplication.getConfigInfo().also { c.config = it }.navBgColor)
                            )
                            c.leadGetLicenseNoLicenseRadio.isChecked = false
                            c.leadGetLicenseNoLicenseRadio.setTextColor(
                                Color.parseColor(EventScribeApplication.getConfigInfo().also { c.config = it }.navFgColor)
                            )
                            c.licenseEnabled = true
                        } else {
                            c.leadGetLicenseNoLicenseRadio.isChecked = true
                            c.leadGetLicenseNoLicenseRadio.setTextColor(
                                Color.parseColor(EventScribeApplication.getConfigInfo().also { c.config = it }.navBgColor)
                            )
                            c.leadGetLicenseLicenseRadio.isChecked = false
                            c.leadGetLicenseLicenseRadio.setTextColor(
                                Color.parseColor(EventScribeApplication.getConfigInfo().also { c.config = it }.navFgColor)
                            )
                            c.licenseEnabled = false
                        }
                    }

                    // An error is treated as unlicensed, so licenseEnabled becomes false and the
                    // license option's tap guard will allow a new request.
                    Result.Status.ERROR -> {
                        c.hideProgress()
                        c.leadGetLicenseNoLicenseRadio.isChecked = true
                        c.leadGetLicenseNoLicenseRadio.setTextColor(
                            Color.parseColor(EventScribeApplication.getConfigInfo().also { c.config = it }.navBgColor)
                        )
                        c.leadGetLicenseLicenseRadio.isChecked = false
                        c.leadGetLicenseLicenseRadio.setTextColor(
                            Color.parseColor(EventScribeApplication.getConfigInfo().also { c.config = it }.navFgColor)
                        )
                        c.licenseEnabled = false
                    }
                }
            }

            // Both indexes handle success and failure alike in the end: the license state is
            // reloaded through the view model rather than read from this result.
            1, 2 -> {
                val c = activity
                when ((result as ApiResult<*>).status) {
                    Result.Status.LOADING -> c.showProgress()
                    Result.Status.SUCCESS -> {
                        c.hideProgress()
                        c.viewModel.loadLicense()
                    }

                    Result.Status.ERROR -> {
                        // On failure the error's message is shown in a short toast, and the
                        // license is still reloaded afterwards.
                        Toast.makeText(c, result.error?.message, Toast.LENGTH_SHORT).show()
                        c.hideProgress()
                        c.viewModel.loadLicense()
                    }
                }
            }

            else -> {
                val c = activity
                when ((result as ApiResult<*>).status) {
                    Result.Status.LOADING -> c.showProgress()
                    Result.Status.SUCCESS -> {
                        c.hideProgress()
                        // A null flag leaves both radios and scanModeEnabled as they were, unlike
                        // ERROR, which resets the screen to scan-to-profile.
                        val enabled = result.data as Boolean?
                        if (enabled != null) {
                            // True selects continuous scan and false selects scan-to-profile.
                            // Either way, each radio gets the color matching its checked state.
                            if (enabled) {
                                c.leadScanModeContinuousScanRadio.isChecked = true
                                c.leadScanModeContinuousScanRadio.setTextColor(
                                    Color.parseColor(EventScribeApplication.getConfigInfo().also { c.config = it }.navBgColor)
                                )
                                c.leadScanModeScanToProfileRadio.isChecked = false
                                c.leadScanModeScanToProfileRadio.setTextColor(
                                    Color.parseColor(EventScribeApplication.getConfigInfo().also { c.config = it }.navFgColor)
                                )
                                c.scanModeEnabled = true
                            } else {
                                c.leadScanModeScanToProfileRadio.isChecked = true
                                c.leadScanModeScanToProfileRadio.setTextColor(
                                    Color.parseColor(EventScribeApplication.getConfigInfo().also { c.config = it }.navBgColor)
                                )
                                c.leadScanModeContinuousScanRadio.isChecked = false
                                c.leadScanModeContinuousScanRadio.setTextColor(
                                    Color.parseColor(EventScribeApplication.getConfigInfo().also { c.config = it }.navFgColor)
                                )
                                c.scanModeEnabled = false
                            }
                        }
                    }

                    // A failure falls back to scan-to-profile with scanModeEnabled false, so a
                    // later tap on continuous scan will try to enable it again.
                    Result.Status.ERROR -> {
                        c.hideProgress()
                        c.leadScanModeScanToProfileRadio.isChecked = true
                        c.leadScanModeScanToProfileRadio.setTextColor(
                            Color.parseColor(EventScribeApplication.getConfigInfo().also { c.config = it }.navBgColor)
                        )
                        c.leadScanModeContinuousScanRadio.isChecked = false
                        c.leadScanModeContinuousScanRadio.setTextColor(
                            Color.parseColor(EventScribeApplication.getConfigInfo().also { c.config = it }.navFgColor)
                        )
                        c.scanModeEnabled = false
                    }
                }
            }
        }
    }
}
