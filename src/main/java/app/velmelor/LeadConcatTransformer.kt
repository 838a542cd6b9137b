/*
 * Runs each upstream item in strict order through a VelmeLorFunction with concatMap; the kind
 * picks the worker type, the step number and the error result. Kind 0 pairs a notes sync worker
 * with step 2, kind 1 a questions worker with step 3, and any other kind a tags worker with step
 * 4. The two strings are passed second before first. Any failure replaces the stream with a false
 * sync result from LeadFunction, with that kind's own side effect.
 */
package app.velmelor

import app.velrivik.VelmeLorFunction
import com.velnevio.mydefaultpname.architecture.data.workmanager.velrivik.LeadNotesSyncWorker
import com.velnevio.mydefaultpname.architecture.data.workmanager.velrivik.LeadQuestionsSyncWorker
import com.velnevio.mydefaultpname.architecture.data.workmanager.velrivik.VelmeLorWorker
import com.velnevio.mydefaultpname.architecture.data.workmanager.velrivik.LeadTagsSyncWorker
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.core.ObservableTransformer

internal class LeadConcatTransformer(
    private val worker: VelmeLorWorker,
    private val firstValue: String,
    private val secondValue: String,
    private val kind: Int
) : ObservableTransformer<Any, Any> {
    override fun apply(upstream: Observable<Any>): ObservableSource<Any> {
        return when (kind) {
            // The worker must match the kind: a questions worker given kind 0 throws
            // ClassCastException when apply runs.
            0 -> (worker as LeadNotesSyncWorker).let {
                // The error fallback uses LeadFunction kind 8, which ignores the Throwable, emits
                // syncResult(false) and passes each result to flagDismisserC.
                upstream.concatMap(
                    (VelmeLorFunction(2, it, secondValue, firstValue) as io.reactivex.rxjava3.functions.Function<Any, io.reactivex.rxjava3.core.ObservableSource<Any>>)
                ).onErrorResumeNext((LeadFunction(it, 8) as io.reactivex.rxjava3.functions.Function<Any, io.reactivex.rxjava3.core.ObservableSource<Any>>)) }
            1 -> (worker as LeadQuestionsSyncWorker).let {
                upstream.concatMap(
                    (VelmeLorFunction(3, it, secondValue, firstValue) as io.reactivex.rxjava3.functions.Function<Any, io.reactivex.rxjava3.core.ObservableSource<Any>>)
                ).onErrorResumeNext((LeadFunction(it, 10) as io.reactivex.rxjava3.functions.Function<Any, io.reactivex.rxjava3.core.ObservableSource<Any>>)) }
            else -> (worker as LeadTagsSyncWorker).let {
                // Kind 16 falls to LeadFunction's else branch, so this failure result goes to
                // SyncResultConsumer.FLAG_CHANGED rather than to a DismissConsumer.
                upstream.concatMap(
                    (VelmeLorFunction(4, it, secondValue, firstValue) as io.reactivex.rxjava3.functions.Function<Any, io.reactivex.rxjava3.core.ObservableSource<Any>>)
                ).onErrorResumeNext((LeadFunction(it, 16) as io.reactivex.rxjava3.functions.Function<Any, io.reactivex.rxjava3.core.ObservableSource<Any>>)) }
        }

    }
}
