/*
 * Implements the steps of a lead sync chain as RxJava functions, with each instance bound to one
 * operation code; steps create further instances of this class to chain. Code 3 and above saves a
 * lead and emits it. Code 2 passes a lead with a positive id straight through; otherwise it
 * fetches a registration id, runs code 1 to ensure a license id and feeds the result into
 * LeadSubmitFunction. Code 1 keeps a positive license id, or looks one up in the data store and
 * hands it to code 0. Code 0 stores that id on the worker and emits it as a string.
 */
package app.velmelor

import access.AccessChecker
import android.provider.Settings
import app.gcm.RegistrationIdCallable
import com.velnevio.mydefaultpname.architecture.data.entity.local.velrivik.LeadEntity
import com.velnevio.mydefaultpname.architecture.data.workmanager.velrivik.VelmeLorWorker
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.functions.Function
import java.util.UUID
import app.leads.data.LicenseData

// The operation code selects which step of the lead sync chain this instance performs.
class VelmeLorStep(
    private val worker: VelmeLorWorker,
    private val operation: Int,
) : Function<Any, Observable<*>>
{
    /**
     * The cast must match the operation code; a wrong input type throws ClassCastException.
     */
    override fun apply(o: Any): Observable<*> {
        return when (operation) {
            0 -> handleLicenseToRequest(o as LicenseData)
            1 -> handleEnsureLicenseId(o as String?)
            2 -> handleEnsureLeadId(o as LeadEntity)
            else -> handleSaveLead(o as LeadEntity)
        }
    }

    private fun handleSaveLead(lead: LeadEntity): Observable<*> {
        // The lead is emitted only after the save completes, and a failed save errors the stream
        // instead.
        return worker.dataStore.saveLead(lead).andThen(Observable.just(lead))
    }

    private fun handleEnsureLeadId(lead: LeadEntity): Observable<*> {
        val id = lead.id
        // Example: id "42" passes through; "0", "" or null goes to submission; a non-numeric id
        // throws NumberFormatException.
        return if (!id.isNullOrEmpty() && id.toInt() > 0) {
            Observable.just(lead)
        } else {
            // Both fields must be set, since the !! throws NullPointerException otherwise.
            val accountId: String = lead.accountID!!
            val scannedDate: String = lead.leadDateScanned!!
            val deviceId = getHardwareId()
            val installationId = getInstallationId()
            val requestId = UUID.randomUUID().toString()
            // licenseId is read once, when the chain is built, not when it runs.
            val apiToken = worker.licenseId

            // The first flatMap delays errors and runs up to 3 inner sources at once. The two
            // compose steps receive the lead and the worker respectively.
            Observable.fromCallable(RegistrationIdCallable(apiToken, 1))
                .concatMap(VelmeLorStep(worker, 1))
                .doOnNext(DismissConsumer.stringDismisser)
                .doOnError(DismissConsumer.errorDismisserG)
                .flatMap(LeadSubmitFunction(worker, deviceId, installationId, accountId, requestId, scannedDate), true, 3)
                .flatMap((LeadFunction(worker, 15) as io.reactivex.rxjava3.functions.Function<Any, io.reactivex.rxjava3.core.ObservableSource<Any>>))
                .compose(LeadWorkerTransformer(lead, 4))
                .compose(LeadErrorTransformer(worker, 2))
        }
    }

    private fun handleEnsureLicenseId(licenseIdFromWorker: String?): Observable<*> {
        // This uses the same positive-integer rule as lead ids, so only a missing or non-positive
        // license id triggers the store lookup.
        return if (!licenseIdFromWorker.isNullOrEmpty() && licenseIdFromWorker.toInt() > 0) {
            Observable.just(licenseIdFromWorker)
        } else {
            worker.dataStore.findLicense(
                worker.clientId,
                worker.eventId,
                worker.apiKey,
            )
                .map(LeadFunction.licenseMapper)
                .toObservable()
                .concatMap(VelmeLorStep(worker, 0))
        }
    }

    private fun handleLicenseToRequest(licenseData: LicenseData): Observable<*> {
        val licenseId = licenseData.licenseId.toString()
        // Storing the id on the worker lets a later handleEnsureLeadId read it as apiToken.
        this.worker.licenseId = licenseId
        return Observable.just(licenseId)
    }

    private fun getHardwareId(): String? {
        val contentResolver =
            worker.context.contentResolver
        // Reads the ANDROID_ID secure setting, which can be null.
        return Settings.Secure.getString(contentResolver, "android_id")
    }

    private fun getInstallationId(): String? {
        return AccessChecker.currentDeviceId()
    }
}
