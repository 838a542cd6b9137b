/*
 * Runs when an androidx Observer receives a value; caseIndex, fixed at construction, picks the
 * branch and sets what arg and each value must be. Indexes 0 and 1 read arg as a FailInfo whose
 * primary is a BaseActivity, and each value as an ApiResult holding LicenseData. In both, LOADING
 * shows progress and SUCCESS opens LeadScannerActivity. ERROR hides progress, then index 0 builds
 * a dialog and index 1 hands the error message to e_2.v. Any other index reads arg as a
 * SimpleScannerActivity and each value as a QRBadgeResponse.
 */
package app.checkin2

import android.content.Intent
import android.view.View
import androidx.lifecycle.Observer
import com.velnevio.avacme.R
import com.velnevio.mydefaultpname.EventScribeApplication
import com.velnevio.mydefaultpname.architecture.domain.util.Result
import com.velnevio.mydefaultpname.architecture.ui.feature.velrivik.leadscanner.LeadScannerActivity
import com.velnevio.mydefaultpname.badges.QRBadgeResponse
import com.velnevio.mydefaultpname.base.BaseActivity
import com.velnevio.mydefaultpname.qrcodes.SimpleScannerActivity
import com.bumptech.glide.e_2
import app.webview2.FailInfo
import app.leads.actions.DismissDialogListener
import ui.dialogs.DialogClickHandler
import androidx.appcompat.app.AlertDialog
import app.leads.data.LicenseData
import app.result.ApiResult

/**
 * caseIndex never changes after construction, so one instance always runs the same branch, and the
 * untyped arg is cast only inside that branch.
 */
class LeadResultObserver(
    val arg: Any,
    val caseIndex: Int
) :
    Observer<Any> {

    /**
     * The value o is cast inside each branch, so whatever feeds this observer must emit the type
     * that the chosen caseIndex expects, or a ClassCastException follows.
     */
    override fun onChanged(o: Any) {
        when (caseIndex) {
            0                 -> {
                val failInfo = arg as FailInfo
                val baseActivity = failInfo.primary as BaseActivity
                val licenseResult = o as ApiResult<*>
                // The !! makes a null status throw NullPointerException before any branch runs.
                when (licenseResult.status!!) {
                    Result.Status.LOADING -> {
                        baseActivity.showProgress()
                    }
                    Result.Status.SUCCESS -> {
                        baseActivity.hideProgress()
                        val licenseData = licenseResult.data!! as LicenseData
                        val licenseId = licenseData.licenseId
                        if (baseActivity != null) {
                            val intent = Intent(baseActivity, LeadScannerActivity::class.java)
                            intent.putExtra("LICENSE_ID", licenseId)
                            baseActivity.startActivity(intent)
                        }
                    }
                    Result.Status.ERROR   -> {
                        baseActivity.hideProgress()
                        if (baseActivity != null) {
                            val configInfo = EventScribeApplication.getConfigInfo()
                            val labels = configInfo.velriVik?.labels
                            // Each of the three texts uses the configured label only when it is
                            // non-null and not blank, else a string resource; a title label of "
                            // " is blank, so R.string.lead_retrieval is shown instead.
                            val title: String = if (labels?.getLicenseTitle != null && labels.getLicenseTitle
                                    .isNotBlank()) labels.getLicenseTitle else baseActivity.getString(
                                R.string.lead_retrieval
                            )
                            val message: String = if (labels?.getLicenseInstructions != null && labels.getLicenseInstructions
                                    .isNotBlank()) labels.getLicenseInstructions else baseActivity.getString(
                                R.string.no_license_text
                            )
                            val buttonText: String = if (labels?.getLicenseButtonTitle != null && labels.getLicenseButtonTitle
                                    .isNotBlank()) labels.getLicenseButtonTitle else baseActivity.getString(
                                R.string.get_license
                            )
                            val builder = AlertDialog.Builder(baseActivity).setTitle(title)
                            builder.setMessage(message)
                            // The positive button gets a DismissDialogListener built from this
                            // same FailInfo, and the negative button, labelled from
                            // R.string.cancel, gets a DialogClickHandler.
                            val listener = DismissDialogListener(failInfo, 4)
                            builder.setPositiveButton(buttonText, listener)
                            val builder2 = builder.setNegativeButton(R.string.cancel, DialogClickHandler(1))
                            // With cancelable off, back presses and outside touches do not close
                            // the dialog, so it closes only through one of its two buttons.
                            builder2.setCancelable(false)
                            builder2.create().show()
                        }
                    }
                }
            }
            1                 -> {
                val failInfo2 = arg as FailInfo
                val baseActivity2 = failInfo2.primary as BaseActivity
                val licenseResult2 = o as ApiResult<*>
                when (licenseResult2.status!!) {
                    Result.Status.LOADING -> {
                        baseActivity2.showProgress()
                    }
                    Result.Status.SUCCESS -> {
                        baseActivity2.hideProgress()
                        val licenseData2 = licenseResult2.data!! as LicenseData
                        val licenseId2 = licenseData2.licenseId
                        if (baseActivity2 != null) {
                            val intent2 =
                                Intent(baseActivity2, LeadScannerActivity::class.java)
                            intent2.putExtra("LICENSE_ID", licenseId2)
                            baseActivity2.startActivity(intent2)
                        }
                    }
                    Result.Status.ERROR   -> {
                        baseActivity2.hideProgress()
                        // Unlike index 0, this branch builds no dialog and passes the error
                        // message straight to e_2.v; a null error throws at the !!.
                        val error = licenseResult2.error
                        e_2.v(baseActivity2, error!!.message)
                    }
                }
            }
            else                  -> {
                // Every caseIndex other than 0 and 1 lands here, with arg read as the scanner
                // activity and o as its badge response.
                val simpleScannerActivity = arg as SimpleScannerActivity
                val qrBadgeResponse = o as QRBadgeResponse
                // INVISIBLE hides the progress bar but keeps its layout space, unlike GONE.
                simpleScannerActivity.progressBar.visibility = View.INVISIBLE
                e_2.v(simpleScannerActivity, qrBadgeResponse.getTransactionMessage())
                // The scanner activity is finished after every badge response, whatever its
                // transaction message says.
                simpleScannerActivity.finish()
            }
        }
    }
}
