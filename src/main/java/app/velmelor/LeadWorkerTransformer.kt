/*
 * Attaches a per-item step to a lead stream; the kind decides both how worker is cast and what the
 * step does. Kinds 0 to 2 split each upstream list into single items. Kind 3 turns each item into
 * a true sync result and any error into a false one. Other kinds treat worker as a LeadEntity and
 * map items through LeadIdAssigner.
 */
package app.velmelor

import app.velrivik.LeadIdAssigner
import com.velnevio.mydefaultpname.architecture.data.entity.local.velrivik.LeadEntity
import com.velnevio.mydefaultpname.architecture.data.workmanager.velrivik.LeadNotesSyncWorker
import com.velnevio.mydefaultpname.architecture.data.workmanager.velrivik.LeadProfileSyncWorker
import com.velnevio.mydefaultpname.architecture.data.workmanager.velrivik.LeadQuestionsSyncWorker
import com.velnevio.mydefaultpname.architecture.data.workmanager.velrivik.LeadScannedSyncWorker
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.core.ObservableTransformer

internal class LeadWorkerTransformer(private val worker: Any, private val kind: Int) :
    ObservableTransformer<Any, Any>
{
    override fun apply(upstream: Observable<Any>): ObservableSource<Any> {
        return when (kind) {
            // The cast only checks the worker type, since LeadFunction drops the worker. flatMap
            // with delayErrors true and up to 3 concurrent sources flattens the lists and holds
            // back errors until every list has been emitted.
            0 -> (worker as LeadNotesSyncWorker)
                .let { upstream.flatMap((LeadFunction(it, 1) as io.reactivex.rxjava3.functions.Function<Any, io.reactivex.rxjava3.core.ObservableSource<Any>>), true, 3) }
            1 -> (worker as LeadProfileSyncWorker)
                .let { upstream.flatMap((LeadFunction(it, 2) as io.reactivex.rxjava3.functions.Function<Any, io.reactivex.rxjava3.core.ObservableSource<Any>>), true, 3) }
            2 -> (worker as LeadQuestionsSyncWorker)
                .let { upstream.flatMap((LeadFunction(it, 3) as io.reactivex.rxjava3.functions.Function<Any, io.reactivex.rxjava3.core.ObservableSource<Any>>), true, 3) }
            // Plain flatMap stops at the first error, which onErrorResumeNext then replaces with
            // syncResult(false).
            3 -> (worker as LeadScannedSyncWorker)
                .let { upstream.flatMap((LeadFunction(it, 12) as io.reactivex.rxjava3.functions.Function<Any, io.reactivex.rxjava3.core.ObservableSource<Any>>)).onErrorResumeNext((LeadFunction(it, 13) as io.reactivex.rxjava3.functions.Function<Any, io.reactivex.rxjava3.core.ObservableSource<Any>>)) }
            else -> (worker as LeadEntity)
                .let {
                    // Each mapped item then reaches leadDismisser, which calls
                    // ExecutorHolder.start() once per item.
                    upstream.map(LeadIdAssigner(it, 1))
                            .doOnNext(DismissConsumer.leadDismisser)
                }
        }

    }
}
