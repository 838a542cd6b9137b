/*
 * Turns a lazily run call into a BehaviorSubject of ApiResult. The constructor pushes LOADING,
 * then subscribes once on an io thread and maps each item of the Observable made from the block's
 * return value to SUCCESS, and its failure to ERROR. Because the subject is a BehaviorSubject, a
 * late subscriber still gets the latest status.
 */
package app.async

import app.result.ApiResult
import app.result.ResultError
import app.velrivik.VelmeLorAction
import com.velnevio.mydefaultpname.architecture.domain.util.Result
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Maybe
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.schedulers.Schedulers
import io.reactivex.rxjava3.subjects.BehaviorSubject

/**
 * Runs one use-case call of a view model off the main thread and reports it on [subject]: LOADING at
 * once, then SUCCESS with each value the call's Single, Observable, Maybe or Completable yields, or
 * ERROR with the failure. The block runs at subscription on an io thread, so a block that throws
 * (a wrong cast included) ends as ERROR. params is the request the block was built with; mode is
 * the caller's kind of call.
 */
class AsyncAction(
    @JvmField val params: Any?,
    @JvmField val block: Function0<Any?>,
    @JvmField val mode: Int
) {
    @JvmField
    val subject: BehaviorSubject<ApiResult<Any?>> = BehaviorSubject.create()

    /**
     * LOADING is pushed synchronously before the subscription is made, so SUCCESS or ERROR always
     * comes after it on the subject.
     */
    init {
        // VelmeLorAction's case 4 pushes the LOADING result onto this action's subject.
        VelmeLorAction(this, 4).run()
        // defer holds off invoking block until subscribeOn has moved work to the io scheduler, so
        // the call, and any throw from it, happens there. An Observable that yields three values
        // gives three SUCCESS results.
        Observable.defer<Any> { toObservable(block.invoke()) }
            .subscribeOn(Schedulers.io())
            .subscribe(
                { value: Any -> subject.onNext(ApiResult(Result.Status.SUCCESS, value, null)) },
                { error: Throwable ->
                    val exception = error as? Exception ?: RuntimeException(error)
                    // A Throwable that is not an Exception is wrapped in a RuntimeException, so
                    // ResultError always gets an Exception, and the message still comes from the
                    // original error.
                    subject.onNext(ApiResult(Result.Status.ERROR, null, ResultError(error.message, exception)))
                }
            )
    }

    /** Rx carries no nulls: a call that yields nothing is reported as SUCCESS with Unit. */
    private fun toObservable(result: Any?): Observable<Any> = when (result) {
        is Single<*> -> result.toObservable().map { it as Any }
        is Observable<*> -> result.map { it as Any }
        is Maybe<*> -> result.toObservable().map { it as Any }
        // A Completable has no value: its completion is reported as SUCCESS.
        is Completable -> result.andThen(Observable.just<Any>(Unit))
        else -> Observable.just(result ?: Unit)
    }
}
