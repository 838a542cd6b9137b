/*
 * Dispatches on the integer type to one of many deferred actions, casting the untyped target to
 * whatever that case expects. EndlessScrollListener posts it with types 0 and 1, each wrapping one
 * of its load callbacks. The working cases invoke a lambda, dispose a Disposable, cancel a Job,
 * update activity UI after errors or audio changes, show the keyboard, start a download or record
 * a reporting entry; the others throw UnsupportedOperationException. Target and type must be
 * paired: a mismatched target fails at its cast with ClassCastException.
 */
package io.getstream.chat.android.ui.feature.messages.list

import android.app.Dialog
import android.content.Context
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.Toast
import com.velnevio.avacme.R
import com.velnevio.mydefaultpname.EventScribeApplication
import com.velnevio.mydefaultpname.SlideShowActivity
import com.velnevio.mydefaultpname.WebviewActivity
import com.velnevio.mydefaultpname.base.BaseActivity
import com.velnevio.mydefaultpname.config.ConfigManager
import com.velnevio.mydefaultpname.messages.MessageSearchActivity
import com.velnevio.mydefaultpname.qrcodes.LoginScannerActivity
import com.velnevio.mydefaultpname.reporting.ReportingData
import app.menu.DatabaseHelper
import io.reactivex.rxjava3.disposables.Disposable
import app.login.LoginScreen
import java.sql.SQLException

/**
 * Runs one of several deferred actions on [target], selected by [type].
 */
class TaskRunnable(@JvmField val target: Any?, @JvmField val type: Int) : Runnable {

    /**
     * Codes outside 0 to 23, including negatives, reach the else branch and throw.
     */
    override fun run() {
        when (type) {
            // Types 0 and 1 behave alike; the separate codes match the top and bottom posts from
            // EndlessScrollListener.
            0 -> (target as () -> Unit).invoke()
            1 -> (target as () -> Unit).invoke()
            2 -> throw UnsupportedOperationException("MessageListView: library internals")
            3 -> (target as Disposable).dispose()
            4 -> throw UnsupportedOperationException("SphericalGLSurfaceView surface release: library internals")
            5 -> throw UnsupportedOperationException("update timer round: its scheduler exists nowhere and no app code starts it")
            6 -> throw UnsupportedOperationException("refresh timer round: its scheduler exists nowhere and no app code starts it")
            // Switches the slideshow's audio toggle to the playing state; mutate gives the
            // drawable its own state, so the tint does not spread to other users of the same
            // drawable resource.
            7 -> {
                val slideShowActivity = target as SlideShowActivity
                slideShowActivity.audioPlaying = true
                slideShowActivity.audioToggle.setImageBitmap(slideShowActivity.audioPauseBitmap)
                androidx.core.graphics.drawable.DrawableCompat.setTint(slideShowActivity.audioToggle.drawable.mutate(), slideShowActivity.getActionButtonColor())
            }
            // Duration 1 equals Toast.LENGTH_LONG.
            8 -> Toast.makeText(
                target as SlideShowActivity,
                "Slide was not downloaded. Sign out and sign back in if problem persists.",
                1,
            ).show()
            9 -> {
                val webviewActivity = target as WebviewActivity
                val dialog: Dialog? = webviewActivity.progressDialog
                // The dismiss runs only when a dialog exists and is showing, so a null or already
                // closed dialog is skipped; the orientation restore and error alert follow either
                // way.
                if (dialog != null && dialog.isShowing) {
                    webviewActivity.progressDialog.dismiss()
                }
                webviewActivity.setRequestedOrientation(webviewActivity.savedOrientation)
                webviewActivity.showAlert(
                    webviewActivity.getString(R.string.error),
                    webviewActivity.getString(R.string.error_connecting_to_server),
                )
            }
            10 -> throw UnsupportedOperationException("nd.j_2 callback: library internals")
            11 -> {
                // LoginScreen is not itself used as a context: its activity supplies the
                // orientation target and strings, and it must be a BaseActivity for the cast
                // before showAlert to succeed.
                val helper = target as LoginScreen
                val dialog: Dialog? = helper.progressDialog
                if (dialog != null && dialog.isShowing) {
                    helper.progressDialog.dismiss()
                }
                helper.activity.setRequestedOrientation(helper.orientation)
                val context: Context = helper.activity
                (context as BaseActivity).showAlert(
                    context.getString(R.string.error),
                    helper.activity.getString(R.string.error_connecting_to_server),
                )
            }
            12 -> {
                // Requests the soft keyboard for this EditText as an implicit, not forced,
                // request.
                val editText = target as EditText
                (editText.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT)
            }
            13 -> {
                val activity: BaseActivity = target as MessageSearchActivity
                // Builds a ConfigManager from false and the activity's loaded conference, then
                // requests item 14; the number is passed as is.
                ConfigManager(false, activity.loadConference()).downloadItem(14)
            }
            14 -> {
                val loginScannerActivity = target as LoginScannerActivity
                val dialog: Dialog? = loginScannerActivity.progressDialog
                if (dialog != null && dialog.isShowing) {
                    loginScannerActivity.progressDialog.dismiss()
                }
                loginScannerActivity.setRequestedOrientation(loginScannerActivity.requestedOrientation)
                loginScannerActivity.showAlert(
                    loginScannerActivity.getString(R.string.error),
                    loginScannerActivity.getString(R.string.error_connecting_to_server),
                )
            }
            15 -> throw UnsupportedOperationException("pe.g_2: library internals")
            16 -> throw UnsupportedOperationException("MainThreadDisposable.onDispose: library internals")
            17 -> throw UnsupportedOperationException("bandwidth meter network type: library internals")
            // Records one reporting event. LogData entries are always inserted as new rows. Other
            // types are counted: the first row matching appEventID, dataId and dataType has its
            // extra data raised by one, and a first occurrence is inserted with extra data 1.
            18 -> {
                val reportingData = target as ReportingData
                val dataManager = DatabaseHelper(EventScribeApplication.appContext as Context, 27)
                var listQuery: List<*>? = null
                if ("LogData" == reportingData.getDataType()) {
                    dataManager.create(reportingData)
                } else {
                    val map = HashMap<String, String>()
                    map["appEventID"] = reportingData.getAppEventID()
                    map["dataId"] = reportingData.getDataId()
                    map["dataType"] = reportingData.getDataType()
                    try {
                        val queryBuilder = dataManager.dao!!.queryBuilder()
                        dataManager.buildWhere(queryBuilder, map)
                        listQuery = queryBuilder.query()
                    } catch (unused: SQLException) {
                    }
                    if (listQuery!!.size == 0) {
                        reportingData.setExtraData("1")
                        dataManager.create(reportingData)
                    } else {
                        val reportingData2 = listQuery[0] as ReportingData
                        // Extra data is treated as a decimal count, so "3" becomes "4"; a
                        // non-numeric value makes parseInt throw NumberFormatException. When
                        // several rows match, only the first is updated.
                        reportingData2.setExtraData("" + (Integer.parseInt(reportingData2.getExtraData()) + 1))
                        dataManager.update(reportingData2)
                    }
                }
            }
            19 -> throw UnsupportedOperationException("analytics collector: library internals")
            20 -> throw UnsupportedOperationException("renderer: library internals")
            21 -> throw UnsupportedOperationException("ConstraintTrackingWorker delegation: library internals")
            22 -> {
                val job = target as kotlinx.coroutines.Job
                // Cancels the target Job with no explicit cause, so the default cancellation
                // exception is used.
                job.cancel(null)
            }
            23 -> throw UnsupportedOperationException("SideSheetBehavior settling: library internals")
            else -> throw UnsupportedOperationException("RadialPickerLayout selector: library internals")
        }
    }
}
