/*
 * Scans QR codes with the camera and turns them into either a login or an event download.
 * handleResult recognises two payloads, marked by "appuser=" and "afp=", passes the text after the
 * marker to AccessChecker.decode, splits the result on "|" and looks the event up in
 * appDataRepository. A login match starts LoginService in the foreground and finishes. A download
 * match keeps the screen open with a progress dialog while unique container work runs, and
 * ContainerTarget events are then relayed to the UI thread. Anything else finishes with RESULT_OK.
 * The resolved ids are kept in companion fields that outlive the activity.
 */
package com.velnevio.mydefaultpname.janus

import android.app.Activity
import android.app.ProgressDialog
import android.content.Intent
import android.os.Bundle
import android.widget.TextView
import androidx.work.ExistingWorkPolicy
import butterknife.BindView
import com.velnevio.avacme.R
import com.velnevio.mydefaultpname.EventScribeApplication
import com.velnevio.mydefaultpname.base.BaseConferenceActivity
import com.velnevio.mydefaultpname.container.ContainerEvent
import com.velnevio.mydefaultpname.container.ContainerTarget
import com.velnevio.mydefaultpname.container.ContainerWorkService
import com.velnevio.mydefaultpname.janus.apps.JanusAppData
import com.velnevio.mydefaultpname.login.LoginService
import com.velnevio.mydefaultpname.presentations.PresentationFilter
import com.google.zxing.BarcodeFormat
import com.google.zxing.Result
import java.util.Collections
import me.dm7.barcodescanner.zxing.ZXingScannerView
import app.menu.DatabaseHelper
import androidx.core.content.ContextCompat
import androidx.work.Data
import androidx.work.OneTimeWorkRequest
import notices.NoticeEvent
import androidx.work.WorkManager
import session.LoginStartedEvent
import app.booth.list.ActionRunnable
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

class JanusQrScannerActivity : BaseConferenceActivity(), ZXingScannerView.ResultHandler {
    /**
     * Cleared when the appuser payload contains "&np=1" and set otherwise; it is sent to
     * LoginService as showPosterIdExtra.
     */
    var showPoster: Boolean = true
    /**
     * Reset at the start of each scan and set only once an afp payload has exactly three fields.
     */
    var isAfpScan: Boolean = false
    lateinit var appDataRepository: DatabaseHelper

    @BindView(R.id.scanner_view)
    lateinit var mScannerView: ZXingScannerView

    @BindView(R.id.status_view)
    lateinit var statusView: TextView

    var progressDialog: ProgressDialog? = null

    override fun getLayoutId(): Int {
        return R.layout.janus_qrscan
    }

    override fun handleResult(result: Result) {
        val resultText = result.text

        isAfpScan = false
        val filter = PresentationFilter()

        // lastIndexOf means the last marker in the text is used. With "&np=1", the payload lies
        // between the marker and that suffix, e.g. "appuser=ABC&np=1" yields "ABC" before
        // decoding; otherwise everything after the marker is taken.
        if (resultText.contains("appuser=")) {
            val userData: String
            if (resultText.contains("&np=1")) {
                userData = access.AccessChecker.decode(resultText.substring(resultText.lastIndexOf("appuser=") + 8, resultText.lastIndexOf("&np=1")))
                showPoster = false
            } else {
                userData = access.AccessChecker.decode(resultText.substring(resultText.lastIndexOf("appuser=") + 8))
                showPoster = true
            }

            // Trailing empty fields are dropped before counting, and exactly six are required.
            val decodedData = userData.split("\\|".toRegex()).dropLastWhile { it.isEmpty() }
            if (decodedData.size == 6) {
                accountId = decodedData[0]
                filter.putParam("appEventID", decodedData[1])
                // Field 0 is the account id and field 1 the app event id used for the lookup;
                // field 4 only has to equal the stored eventKey when the event is hidden.
                val data = appDataRepository.i(filter) as JanusAppData?

                if (data != null && !accountId.isNullOrEmpty() && (!data.isHidden || decodedData[4] == data.eventKey)) {
                    eventId = data.eventId
                    clientId = data.clientId

                    val loginIntent = Intent(applicationContext, LoginService::class.java)
                    loginIntent.putExtra("accountIdExtra", accountId)
                    loginIntent.putExtra("eventIdExtra", eventId)
                    loginIntent.putExtra("clientIdExtra", clientId)
                    loginIntent.putExtra("showPosterIdExtra", showPoster)
                    ContextCompat.startForegroundService(this, loginIntent)
                    finish()
                    EventBus.getDefault().post(LoginStartedEvent())
                    return
                }
            }
        } else if (resultText.contains("afp=")) {
            val splitData = access.AccessChecker.decode(resultText.substring(resultText.lastIndexOf("afp=") + 4))
                    .split("\\|".toRegex()).dropLastWhile { it.isEmpty() }
            // Field 0 is the app event id and field 1 the event key; both go into the filter, so
            // the lookup has to match a record on both.
            if (splitData.size == 3) {
                isAfpScan = true
                filter.putParam("appEventID", splitData[0])
                filter.putParam("eventKey", splitData[1])
                val data = appDataRepository.i(filter) as JanusAppData?

                if (data != null) {
                    progressDialog = ProgressDialog.show(this, "", getString(R.string.loading_event_information))

                    eventId = data.eventId
                    clientId = data.clientId

                    // Load the event container in the background
                    val workBuilder = OneTimeWorkRequest.Builder(ContainerWorkService::class.java)
                    val inputData = Data.Builder().putString("containerEventIdExtra", eventId).build()
                    workBuilder.setInputData(inputData)
                    val containerWork = workBuilder.build()

                    // REPLACE cancels any pending containerWork, so a second scan restarts the
                    // download; the early return skips finish, so the screen stays open with its
                    // dialog.
                    WorkManager.getInstance(
                        applicationContext
                    ).enqueueUniqueWork(
                        "containerWork", ExistingWorkPolicy.REPLACE, containerWork
                    )
                    return
                }
            }
        }
        // Reached for unknown codes, wrong field counts or no matching record; the result is
        // RESULT_OK with an empty intent in each case.
        setResult(Activity.RESULT_OK, Intent())
        finish()
    }

    /**
     * QR_CODE is the only format the scanner decodes. A titleExtra replaces the status text;
     * otherwise the layout's text stays.
     */
    override fun onCreate(bundle: Bundle?) {
        android.support.v4.media.session.g_2.B("-1", "-1")

        EventScribeApplication.clearCachedInfo()

        super.onCreate(bundle)

        mScannerView.apply {
            setFormats(Collections.singletonList(BarcodeFormat.QR_CODE))
        }

        val stringExtra = intent.getStringExtra("titleExtra")
        if (stringExtra != null) {
            statusView.text = stringExtra
        }
    }

    @Subscribe(priority = 1)
    fun onEvent(container: ContainerTarget) {
        eventBus.cancelEventDelivery(container)
        runOnUiThread(ActionRunnable(10, this, container))
    }

    /**
     * Stops the camera and drops the result handler so no scan is handled while paused; onResume
     * restores both. A showing progress dialog is dismissed, though the enqueued work keeps
     * running.
     */
    override fun onPause() {
        super.onPause()
        mScannerView.stopCamera()
        mScannerView.setResultHandler(null)
        if (progressDialog?.isShowing == true) {
            progressDialog?.dismiss()
        }
    }

    override fun onResume() {
        android.support.v4.media.session.g_2.B("-1", "-1")
        EventScribeApplication.clearCachedInfo()
        super.onResume()

        mScannerView.apply {
            setResultHandler(this@JanusQrScannerActivity)
            startCamera()
        }
    }

    @Subscribe(priority = 1)
    fun onEvent(notice: NoticeEvent) {
        eventBus.cancelEventDelivery(notice)
        runOnUiThread(DownloadingDialogRunnable(this, 1))
    }

    @Subscribe(priority = 1)
    fun onEvent(event: ContainerEvent) {
        eventBus.cancelEventDelivery(event)
        throw NullPointerException()
    }

    companion object {
        /**
         * Static, so the ids outlive this activity and each successful scan overwrites them;
         * accountId is set on any six-field appuser payload even when no event matches.
         */
        @JvmField
        var accountId: String? = null

        @JvmField
        var eventId: String? = null

        @JvmField
        var clientId: String? = null
    }
}
