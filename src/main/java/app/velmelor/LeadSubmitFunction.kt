/*
 * Maps each id emitted upstream to a lead upload request through the worker's apiService. The
 * request adds the worker's client, key and event fields to the session, device, account, request
 * and scan-date values fixed at construction. It runs on the IO scheduler and is resubscribed once
 * on failure, so at most two attempts are made before the error passes downstream.
 */
package app.velmelor

import com.velnevio.mydefaultpname.architecture.data.workmanager.velrivik.VelmeLorWorker
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.functions.Function
import io.reactivex.rxjava3.schedulers.Schedulers

class LeadSubmitFunction(
    private val worker: VelmeLorWorker,
    private val sessionKey: String?,
    private val deviceId: String?,
    private val accountId: String,
    private val requestId: String,
    private val scannedDate: String,
) : Function<Any, Observable<*>> {
    override fun apply(t: Any): Observable<*> {
        // The input must be a String holding an integer. Any other type throws ClassCastException,
        // and a non-numeric id or accountId throws NumberFormatException. A null sessionKey or
        // deviceId throws at the !! below.
        val id = t as String
        return worker
            .apiService
            .sendLeadData(
                worker.clientId,
                worker.clientType,
                worker.apiKey,
                worker.eventType,
                sessionKey!!,
                deviceId!!,
                accountId.toInt(),
                id.toInt(),
                requestId,
                scannedDate,
            ).toObservable()
            .subscribeOn(Schedulers.io())
            .retry(1L)
    }
}
