/*
 * A single RxJava Function whose behavior an integer kind selects. It can flatten lists into item
 * streams, fold a list of booleans into a WorkManager result, map a license entity to LicenseData,
 * wrap a lead submit check, or build a sync result stream with a side-effect hook. Transformers in
 * this package cast it to the function type their operator needs, so the Any it returns must fit
 * that operator, for example an Observable for concatMap or onErrorResumeNext. Kinds 0 to 7 are
 * also offered as shared instances.
 */
package app.velmelor

import androidx.work.ListenableWorker
import app.velrivik.DeferredAction
import app.velrivik.LeadSubmitCheck
import app.leads.data.LicenseData
import app.pool.ExecutorHolder
import com.velnevio.mydefaultpname.architecture.data.entity.local.velrivik.VelriVikLicenseEntity
import com.velnevio.mydefaultpname.architecture.data.entity.remote.velrivik.LeadSubmittedResponse
import com.velnevio.mydefaultpname.architecture.data.workmanager.velrivik.VelmeLorWorker
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.functions.Function

internal class LeadFunction (
    private val kind: Int
) : Function<Any, Any>
{

    /**
     * The worker is dropped, so LeadFunction(worker, 8) acts exactly like LeadFunction(8).
     */
    constructor(worker: VelmeLorWorker, kind: Int) : this(kind)

    override fun apply(value: Any): Any {
        return when (kind) {
            // A value that is not a list throws ClassCastException; an empty list gives an
            // Observable that completes without emitting items.
            0, 1 -> (value as List<Any>).let { Observable.fromIterable(it) }
            2, 3 -> (value as List<Any>).let { Observable.fromIterable(it) }
            4 -> (value as List<Any>).let { Observable.fromIterable(it) }
            5 -> (value as List<*>).let {
                when {
                    // A single false asks WorkManager to retry. For example, [true, false] gives
                    // retry, while [true, true] or an empty list gives success;
                    // ExecutorHolder.start() runs first in both cases.
                    it.contains(false) -> ExecutorHolder.start().let { ListenableWorker.Result.retry() }
                    else -> ExecutorHolder.start()
                        .let { ListenableWorker.Result.success() }
                }
            }
            6 -> (value as VelriVikLicenseEntity).let { LicenseData(it.licenseId) }
            7 -> (value as List<Any>).let { Observable.fromIterable(it) }
            // Kinds 8 to 11 differ only in which DismissConsumer sees each emitted result.
            8 -> VelmeLorWorker.syncResult(false)
                .doOnNext(DismissConsumer.flagDismisserC)
            9 -> VelmeLorWorker.syncResult(false)
                .doOnNext(DismissConsumer.flagDismisserF)
            10 -> VelmeLorWorker.syncResult(false)
                .doOnNext(DismissConsumer.flagDismisserJ)
            11 -> VelmeLorWorker.syncResult(false)
                .doOnNext(DismissConsumer.flagDismisserM)
            // Kind 12 is the only one that reports true; LeadWorkerTransformer applies it to each
            // scanned item, with kind 13 as its error fallback.
            12 -> VelmeLorWorker.syncResult(true)
            13 -> VelmeLorWorker.syncResult(false)
            14 -> VelmeLorWorker.syncResult(false)
            15 -> (value as LeadSubmittedResponse).let {
                // The check runs on subscription. On success DeferredAction(10) runs and the same
                // response is emitted; on failure errorDismisserF runs and the error goes
                // downstream, so Observable.just is never subscribed.
                Completable.fromAction(LeadSubmitCheck(it, 1))
                    .doOnComplete(DeferredAction(10))
                    .doOnError(DismissConsumer.errorDismisserF).andThen(
                        Observable.just(it)
                    )
            }
            else -> VelmeLorWorker.syncResult(false)
                .doOnNext(SyncResultConsumer.FLAG_CHANGED)
        }
    }

    /**
     * Kinds 8 and up have no shared instance; the transformers build them anew each time apply
     * runs.
     */
    companion object {
        @JvmField
        val listFlattener: LeadFunction = LeadFunction(0)

        @JvmField
        val listFlattenerB: LeadFunction = LeadFunction(1)

        @JvmField
        val listFlattenerC: LeadFunction = LeadFunction(2)

        @JvmField
        val listFlattenerD: LeadFunction = LeadFunction(3)

        @JvmField
        val listFlattenerE: LeadFunction = LeadFunction(4)

        @JvmField
        val workResultMapper: LeadFunction = LeadFunction(5)

        @JvmField
        val licenseMapper: LeadFunction = LeadFunction(6)

        @JvmField
        val listFlattenerF: LeadFunction = LeadFunction(7)
    }
}
