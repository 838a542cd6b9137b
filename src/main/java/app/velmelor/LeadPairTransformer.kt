/*
 * Wires one of three per-item sync steps into a lead stream, choosing it by kind and reading
 * worker and extra differently for each kind. Kind 0 runs LeadProfileSyncFunction step 3 in order
 * and falls back to a false sync result on error. Kinds 1 and 2 run LeadFlatMapFunction modes 1
 * and 2 with extra as a string.
 */
package app.velmelor

import app.velrivik.LeadProfileSyncFunction
import app.slideshow.LeadFlatMapFunction
import com.velnevio.mydefaultpname.architecture.data.entity.local.velrivik.LeadEntity
import com.velnevio.mydefaultpname.architecture.data.workmanager.velrivik.LeadProfileSyncWorker
import com.velnevio.mydefaultpname.architecture.data.workmanager.velrivik.LeadRatingSyncWorker
import com.velnevio.mydefaultpname.architecture.data.workmanager.velrivik.LeadTagsSyncWorker
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.core.ObservableTransformer

internal class LeadPairTransformer(private val kind: Int,
                                   private val worker: Any,
                                   private val extra: Any) : ObservableTransformer<Any, Any> {
    override fun apply(upstream: Observable<Any>): ObservableSource<Any> {
        return when (kind) {
            // Here worker holds the lead entity and extra the profile sync worker; a mismatched
            // type throws ClassCastException when apply runs.
            0 -> (worker as LeadEntity).let { entity ->
                (extra as LeadProfileSyncWorker).let {
                    upstream.concatMap(
                        (LeadProfileSyncFunction(
                            3,
                            entity,
                            it
                        ) as io.reactivex.rxjava3.functions.Function<Any, io.reactivex.rxjava3.core.ObservableSource<Any>>))
                        .onErrorResumeNext((LeadFunction(it, 9) as io.reactivex.rxjava3.functions.Function<Any, io.reactivex.rxjava3.core.ObservableSource<Any>>))
                }
            }
            // With delayErrors true and maxConcurrency 3, flatMap runs up to three inner streams
            // at once, holds back any error until all of them end, and may interleave their items,
            // unlike the concatMap in kind 0.
            1 -> (worker as LeadRatingSyncWorker).let {
                upstream.flatMap(
                    LeadFlatMapFunction(
                        it,
                        1,
                        extra as String
                    ), true, 3) }
            else -> (worker as LeadTagsSyncWorker).let {
                upstream.flatMap(
                    LeadFlatMapFunction(
                        it,
                        2,
                        extra as String
                    ), true, 3) }
        }

    }
}
