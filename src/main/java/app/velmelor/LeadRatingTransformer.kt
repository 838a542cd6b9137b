/*
 * Sends each upstream item in turn through RatingResponseMapper mode 2 with the given tag and
 * batch size. If anything fails, it swaps the stream for a false sync result that also passes
 * through flagDismisserM.
 */
package app.velmelor

import app.velrivik.RatingResponseMapper
import com.velnevio.mydefaultpname.architecture.data.workmanager.velrivik.LeadRatingSyncWorker
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.core.ObservableTransformer

internal class LeadRatingTransformer(
    private val worker: LeadRatingSyncWorker,
    private val tag: String,
    private val batchSize: Int
) : ObservableTransformer<Any, Any> {
    override fun apply(upstream: Observable<Any>): ObservableSource<Any> {
        return upstream.concatMap(
            (RatingResponseMapper(tag, batchSize, 2, worker) as io.reactivex.rxjava3.functions.Function<Any, io.reactivex.rxjava3.core.ObservableSource<Any>>))
            .onErrorResumeNext((LeadFunction(worker, 11) as io.reactivex.rxjava3.functions.Function<Any, io.reactivex.rxjava3.core.ObservableSource<Any>>))
    }
}
