/*
 * Adapts a lead stream by kind, either turning any error into a failure sync result or feeding the
 * items one at a time through VelmeLorStep.
 */
package app.velmelor

import com.velnevio.mydefaultpname.architecture.data.workmanager.velrivik.VelmeLorWorker
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.core.ObservableTransformer

internal class LeadErrorTransformer(private val worker: VelmeLorWorker, private val kind: Int) :
    ObservableTransformer<Any, Any> {
    override fun apply(upstream: Observable<Any>): ObservableSource<Any> {
        // Kind 0 only replaces errors with a failure result, while kinds 1 and 2 run VelmeLorStep
        // in order.
        return when (kind) {
            // LeadFunction kind 14 ignores the error and emits syncResult(false) with no extra
            // hook.
            0 -> upstream.onErrorResumeNext((LeadFunction(worker, 14) as io.reactivex.rxjava3.functions.Function<Any, io.reactivex.rxjava3.core.ObservableSource<Any>>))
            // Kind 1 passes errors through untouched; only the else kind reports each item to
            // LEAD_SAVED and errors to SYNC_ERROR, and doOnError still lets the error travel
            // downstream.
            1 -> upstream.concatMap(VelmeLorStep(worker, 2))
            else -> upstream.concatMap(VelmeLorStep(worker, 3))
                .doOnNext(SyncResultConsumer.LEAD_SAVED)
                .doOnError(SyncResultConsumer.SYNC_ERROR)
        }

    }
}
