/*
 * RxJava flat-map function that sends one stored lead to the server and then continues with the
 * follow-up work for the response. The constructor's kind picks the request. item must be a
 * LeadEntity, and worker must be the worker type that kind expects, or the casts throw
 * ClassCastException.
 */
package app.slideshow

import app.velmelor.LeadRatingTransformer
import app.velrivik.VelmeLorFunction
import com.velnevio.mydefaultpname.architecture.data.entity.local.velrivik.LeadEntity
import com.velnevio.mydefaultpname.architecture.data.workmanager.velrivik.LeadRatingSyncWorker
import com.velnevio.mydefaultpname.architecture.data.workmanager.velrivik.LeadTagsSyncWorker
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.functions.Function

/**
 * Pushes one stored lead of a sync worker: kind 1 its rating (worker is a LeadRatingSyncWorker),
 * kind 2 its tags (a LeadTagsSyncWorker). deviceGuid is the device id sent with the save.
 */
class LeadFlatMapFunction(val worker: Any, val kind: Int, val deviceGuid: String) : Function<Any, ObservableSource<Any>> {
    override fun apply(item: Any): ObservableSource<Any> {
        val lead = item as LeadEntity
        return when (kind) {
            1 -> {
                val w = worker as LeadRatingSyncWorker
                // A missing or non-integer stars string becomes 0: "4" gives 4, but "4.5" or null
                // gives 0. The same number goes both to the server and to the transformer.
                val stars = lead.stars?.toIntOrNull() ?: 0
                w.apiService.apiService.saveRatings(lead.id ?: "", w.clientId, w.clientType.toString(), w.eventType, stars, deviceGuid)
                    .toObservable()
                    .map { it as Any }
                    .compose(LeadRatingTransformer(w, lead.accountID ?: "", stars))
            }
            else -> {
                // Every kind other than 1 takes this tags branch; null tags are sent as an empty
                // string.
                val w = worker as LeadTagsSyncWorker
                val value = lead.tags ?: ""
                w.apiService.saveTags(w.clientType, w.eventType, lead.id ?: "", w.clientId, value, deviceGuid)
                    .toObservable()
                    .concatMap { VelmeLorFunction(4, w, value, lead.accountID ?: "").apply(it as Any) as Observable<*> }
                    .map { it as Any }
            }
        }
    }
}
