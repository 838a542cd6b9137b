/*
 * Drives the lead scanner screen through two live data outputs. loadLeadScannerSettings reads
 * three values on an IO thread, zips them into one session and posts it. submitLead packs a scan
 * into a payload and posts the outcome of sending it. Both use postValue, so they can run on any
 * thread, and observers get only the latest value.
 */
package app.checkin2

import android.provider.Settings
import androidx.lifecycle.MutableLiveData
import app.async.AsyncAction
import app.leads.actions.LeadActionFunction
import app.leads.data.LeadScanSession
import app.quavezo.AccountRepository
import app.quavezo.ScanLeadUseCase
import app.quavezo.VelmeLorPayload
import app.result.ApiResult
import app.slideshow.BaseViewModel
import app.velrivik.LeadPredicateFactory
import app.velrivik.SyncTask
import com.velnevio.mydefaultpname.EventScribeApplication
import com.velnevio.mydefaultpname.architecture.domain.util.Result
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.schedulers.Schedulers

/**
 * The lead scanner screen's model: loads the scanner's session card (the staff member, the event,
 * the scanner's menu and the scan mode) and submits each scanned badge as a lead (LeadActionFunction
 * 18). The session reaches scannerDataLiveData; a submit posts true when the lead was sent, false
 * when it failed.
 */
class LeadScannerViewModel(
    @JvmField val scanLeadUseCase: ScanLeadUseCase,
    @JvmField val accountRepository: AccountRepository?
) : BaseViewModel() {
    @JvmField val scannerDataLiveData = MutableLiveData<LeadScanSession>()
    @JvmField val submitStatusLiveData = MutableLiveData<Boolean>()

    /** The session is built from the lead profile menu, this device's id and the saved scan mode. */
    fun loadLeadScannerSettings() {
        // A missing menu becomes an empty string, since an RxJava Single cannot emit null.
        val menu = Single.fromCallable { EventScribeApplication.getConfigInfo().leadProfileMenu ?: "" }
        val deviceId = Single.fromCallable {
            // The device id is the secure setting ANDROID_ID; null becomes empty for the same
            // reason.
            Settings.Secure.getString(EventScribeApplication.instance.contentResolver, Settings.Secure.ANDROID_ID) ?: ""
        }
        // The saved scan mode is read through SyncTask kind 4.
        val scanMode = Single.fromCallable(SyncTask(4))
        // zip waits for all three values and passes them in this order to the builder. An error
        // from any source goes to the empty error handler, so no session is posted.
        Single.zip(menu, deviceId, scanMode, LeadPredicateFactory.BUILD_CONFERENCE_DATA)
            .subscribeOn(Schedulers.io())
            .subscribe({ session -> scannerDataLiveData.postValue(session as LeadScanSession) }, { })
    }

    fun submitLead(
        eventId: String,
        formCategoryId: Int,
        accountId: String,
        formSourceId: Int,
        deviceGuid: String,
        deviceName: String,
        scannedAccountId: Int,
        licenseId: Int,
        regDate: String,
        dateScanned: String
    ) {
        // Arguments go in declaration order; formCategoryId and formSourceId are both Int, so
        // swapping them would still compile.
        val payload = VelmeLorPayload(
            eventId, formCategoryId, accountId, formSourceId, deviceGuid, deviceName,
            scannedAccountId, licenseId, regDate, dateScanned
        )
        // Only SUCCESS and ERROR post a value; every other status is passed over, so each submit
        // gives the screen at most one answer.
        AsyncAction(payload, LeadActionFunction(18, this, payload), 4).subject.subscribe { result: ApiResult<Any?> ->
            when (result.status) {
                Result.Status.SUCCESS -> submitStatusLiveData.postValue(true)
                Result.Status.ERROR -> submitStatusLiveData.postValue(false)
                else -> {}
            }
        }
    }
}
