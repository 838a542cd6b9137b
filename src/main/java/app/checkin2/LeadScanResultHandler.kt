/*
 * Handles each ApiResult passed to this function object for one LeadScannerActivity; caseIndex 0
 * handles a session load and any other index handles a badge scan. A successful session load
 * stores the LeadScanSession on the activity and fills the header views. It then builds the
 * secondary menu from the session's menu JSON, colours the separator and, last, starts the
 * scanner. A successful badge scan either shows a confirmation dialog or opens
 * LeadProfileActivity. The badge branch reads activity.leadScanSession with !!, so it needs an
 * earlier session load to have succeeded.
 */
package app.checkin2

import android.app.AlertDialog
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.View
import com.velnevio.avacme.R
import com.velnevio.mydefaultpname.EventScribeApplication
import com.velnevio.mydefaultpname.architecture.domain.util.Result
import com.velnevio.mydefaultpname.architecture.ui.feature.velrivik.leadprofile.LeadProfileActivity
import com.velnevio.mydefaultpname.architecture.ui.feature.velrivik.leadscanner.LeadScannerActivity
import com.velnevio.mydefaultpname.chat.ChatTaskAction
import com.velnevio.mydefaultpname.config.ConfigInfo
import com.velnevio.mydefaultpname.menu.SecondaryMenuJson
import com.google.gson.Gson
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Completable
import java.util.concurrent.TimeUnit
import app.dispatch4.AsyncAction
import app.leads.actions.DismissDialogListener
import app.leads.data.LeadBadgeData
import app.leads.data.LeadScanSession
import app.leads.scan.ScanResult
import app.menu3.ActionState
import app.result.ApiResult
import app.schedule.SecondaryMenuParams
import app.ui.style.ViewUtils

class LeadScanResultHandler(
    val activity: LeadScannerActivity,
    val caseIndex: Int
) :
    (Any?) -> Unit {
    override fun invoke(arg: Any?) {
        // Every argument is cast to ApiResult up front, so a value of any other type throws before
        // caseIndex is checked.
        val apiResult = arg as ApiResult<*>
        when (caseIndex) {
            0 -> when (apiResult.status) {
                Result.Status.SUCCESS -> {
                    activity.hideProgress()
                    // The rest of this branch and the badge branch both read the session back from
                    // the activity, so it must be stored before those reads.
                    activity.leadScanSession = apiResult.data!! as LeadScanSession
                    activity.imageLoaderHelper!!.displayImageWithListener(
                        activity.ivLogo, activity.leadScanSession?.logoUrl, AsyncAction(activity, 6)
                    )

                    activity.tvTitle.text = activity.leadScanSession?.title
                    activity.tvName.text = activity.leadScanSession?.name

                    val position = activity.leadScanSession?.position
                    // An absent or empty position hides the view with GONE, so it takes no space;
                    // organization below follows the same rule.
                    if (position != null && position.isNotEmpty()) {
                        activity.tvPosition.visibility = View.VISIBLE
                        activity.tvPosition.text = activity.leadScanSession?.position
                    } else {
                        activity.tvPosition.visibility = View.GONE
                    }

                    val organization = activity.leadScanSession?.organization
                    if (organization != null && organization.isNotEmpty()) {
                        activity.tvOrganization.visibility = View.VISIBLE
                        activity.tvOrganization.text = activity.leadScanSession?.organization
                    } else {
                        activity.tvOrganization.visibility = View.GONE
                    }

                    val leadScanSession = activity.leadScanSession!!

                    // The menu is built only from a non-null, non-empty menuJson; otherwise the
                    // menu header is collapsed to height 0.
                    if (leadScanSession.menuJson != null && leadScanSession.menuJson!!.isNotEmpty()) {
                        val actionState = ActionState(activity)

                        actionState.conference = leadScanSession.conference
                        actionState.accountDetails = leadScanSession.accountDetails
                        actionState.sponsor = leadScanSession.sponsor

                        val params = SecondaryMenuParams()
                        params.activity = activity
                        params.imageCache = activity.imageLoaderHelper
                        params.conference = leadScanSession.conference
                        val menuJson = leadScanSession.menuJson
                        val gson = Gson()
                        // The JSON is parsed so that one button can be edited, then serialized
                        // again, because the menu params take the menu as a JSON string.
                        val scm = gson.fromJson(menuJson, SecondaryMenuJson::class.java)

                        // Add the instructions to the menu buttons
                        for (sm in scm.hsMenuBtns!!) {
                            // The match ignores case, so a label of INSTRUCTIONS matches a
                            // resource string of Instructions; the break means only the first
                            // matching button is changed.
                            if (sm.accessibilityLabel.equals(
                                    activity.resources.getString(R.string.instructions),
                                    ignoreCase = true
                                )
                            ) {
                                sm.setPopUpStyle(1)
                                sm.setPopUpTitle(sm.accessibilityLabel)
                                // Configuration is loaded into activity.configInfo only when such
                                // a button exists, and its information HTML becomes that button's
                                // pop-up body.
                                activity.configInfo =
                                    EventScribeApplication.getConfigInfo()
                                val leadConfig =
                                    activity.configInfo!!
                                sm.setPopUpBody(leadConfig.velriVik.labels.informationHtml)
                                break
                            }
                        }
                        val md = gson.toJson(scm)

                        // title carries the edited menu JSON rather than a display title.
                        params.title = md
                        params.imageView = activity.secondaryMenuBackground
                        params.headerLayout = activity.secondaryMenuLayout
                        params.buttonContainer = activity.secondaryMenuIconLayout
                        params.menuData = actionState
                        // buildMenu runs first, and populateMenu is called on the object it
                        // returns.
                        params.buildMenu().populateMenu()
                    } else {
                        ViewUtils.setHeight(0, activity.secondaryMenuLayout)
                    }

                    // navBgColor must be a string Color.parseColor accepts, such as #1E90FF;
                    // otherwise IllegalArgumentException is thrown and startScanner below is never
                    // reached.
                    val navBgColor: String = leadScanSession.conference.config.navBgColor
                    activity.separatorView.background = ColorDrawable(
                        Color.parseColor(
                            navBgColor
                        )
                    )

                    // The scanner starts only after the header, menu and separator have all been
                    // set up.
                    activity.startScanner()
                }
                Result.Status.ERROR -> {
                    activity.hideProgress()
                    val re = apiResult.error
                    activity.showAlert("Alert", re?.message)
                }
                // LOADING shows nothing in this branch, unlike the badge branch below.
                Result.Status.LOADING -> {}
            }
            else -> when (apiResult.status) {
                Result.Status.SUCCESS -> {
                    activity.hideProgress()
                    // data may be null in this cast, but the !! on scanResult throws if either
                    // data or its scanResult is null.
                    val badgeData = apiResult.data as LeadBadgeData?
                    val scanResult: ScanResult = badgeData?.scanResult!!
                    val leadScanSession = activity.leadScanSession!!
                    // showScanConfirmation decides between a short confirmation dialog and going
                    // straight to the lead's profile.
                    if (leadScanSession.showScanConfirmation) {
                        val logoUri = scanResult.logoUri
                        val leadName = scanResult.leadName
                        val config: ConfigInfo = activity.leadScanSession!!.conference.config!!
                        val dialog = CheckinDialog(activity)
                        dialog.context = activity
                        dialog.imageUrl = logoUri
                        dialog.name = leadName
                        dialog.status = "Successfully Scanned"
                        dialog.config = config
                        // ColorDrawable(0) is a fully transparent colour, replacing the dialog
                        // window's default background.
                        dialog.window?.setBackgroundDrawable(ColorDrawable(0))
                        dialog.show()
                        // Two seconds after show, on the main thread, the timer completes and runs
                        // ChatTaskAction with this dialog and activity.
                        Completable.timer(2L, TimeUnit.SECONDS, AndroidSchedulers.mainThread())
                            .subscribe(ChatTaskAction(1, dialog, activity))
                    } else {
                        val leadAccountId = scanResult.leadAccountId
                        val intent = Intent(activity, LeadProfileActivity::class.java)
                        // The profile screen receives the lead's account id under the extra named
                        // LeadAccountID.
                        intent.putExtra("LeadAccountID", leadAccountId)
                        activity.startActivity(intent)
                    }
                }
                Result.Status.ERROR -> {
                    activity.hideProgress()
                    val builder = AlertDialog.Builder(activity)
                    builder.setTitle("Alert")
                    // The message is fixed text and does not use apiResult.error.
                    builder.setMessage("This badge\u2019s QR Code data is not available at this time. Choose \u2018Refresh Schedule\u2019 when connected to the Internet")
                    builder.setPositiveButton(
                        activity.getString(R.string.button_ok),
                        DismissDialogListener(activity, 3)
                    )
                    builder.show()
                }
                Result.Status.LOADING -> {
                    // This branch shows progress on LOADING, and both SUCCESS and ERROR above hide
                    // it again.
                    activity.showProgress()
                }
            }
        }
    }
}
