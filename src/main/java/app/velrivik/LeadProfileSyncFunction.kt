/*
 * Dispatches four lead sync steps by mode and recasts lead and repository for each branch. Mode 0
 * sorts filtered leads and builds sectioned lists. Mode 1 finishes a profile save on the app side,
 * and the default finishes one inside a background worker. Mode 2 fetches a chat access token.
 */
package app.velrivik

import com.velnevio.mydefaultpname.architecture.data.entity.local.velrivik.LeadEntity
import com.velnevio.mydefaultpname.architecture.data.workmanager.velrivik.LeadProfileSyncWorker
import com.velnevio.mydefaultpname.architecture.data.workmanager.velrivik.VelmeLorWorker
import com.velnevio.mydefaultpname.architecture.domain.model.velrivik.Lead
import com.velnevio.mydefaultpname.service.RetrieveEventInfoRxWorkService
import com.velnevio.mydefaultpname.service.ResultLogger
import app.velmelor.DismissConsumer
import app.velmelor.LeadWorkerTransformer
import app.pool.ExecutorHolder
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.functions.Function

class LeadProfileSyncFunction(private val mode: Int,
                              private val lead: Any,
                              private val repository: Any) : Function<Any, Any> {

    override fun apply(t: Any): Any =
        when (mode) {
            0 -> {
                val payload = t as Map<*, *>
                // The event id is read from key "0" of the payload map, and the same map is handed
                // on to VelmeLorFunction, which reads that key again.
                val eventId = payload["0"] as String
                Observable.fromIterable(lead as List<Any>).filter(LeadPredicateFactory.BUILD_CONFERENCE_DATA)
                    .toSortedList(SwitchComparator(LeadComparator(repository as LeadRepository, eventId, 1), 2))
                    .concatMap((VelmeLorFunction(0, repository, payload, eventId) as io.reactivex.rxjava3.functions.Function<Any, io.reactivex.rxjava3.core.SingleSource<Any>>))
            }
            1 -> if (t as Boolean) {
            ExecutorHolder.start()
                // The held lead is marked synced in place before transform(), so the caller's Lead
                // object also ends with isSync true. The chained write's result is dropped and
                // true is emitted.
                Single.just((lead as Lead).apply { isSync = true }.transform()).compose(LeadChainTransformer(repository as LeadRepository, 1))
                    .ignoreElement()
                    .andThen(Single.just(true))
                } else {
            ExecutorHolder.start()
                throw Exception("Unable to save lead profile to server")
                }
            2 -> {
                val service = lead as RetrieveEventInfoRxWorkService
                // Both !! operators throw a NullPointerException from apply when the service has
                // no repository or no conference.
                service.conferenceRepository!!.fetchChatAccessToken(service.conference!!.eventId, repository as String)
                    .doOnSuccess(ResultLogger.TOKEN_HANDLER_A)
            }
            else -> {
                // True marks the entity synced, stores it through the worker and emits a
                // successful result. False emits a failed result instead of throwing as mode 1
                // does.
                if (t as Boolean) {
                    Observable.just((lead as LeadEntity).apply { isSync = true }).compose(LeadWorkerTransformer(repository as LeadProfileSyncWorker, 2))
                        .ignoreElements()
                        .andThen(VelmeLorWorker.syncResult(true))
                        .doOnNext(DismissConsumer.flagDismisserE)
                } else
                    VelmeLorWorker.syncResult(false).doOnNext(DismissConsumer.errorDismisser)
            }
        }
}
