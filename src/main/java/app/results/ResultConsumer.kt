/*
 * Forwards an Rx callback into the BehaviorSubject held by an AsyncAction. Kind 0 treats its input
 * as a success value and any other kind as a Throwable. Either way it emits a single ApiResult and
 * then completes the subject.
 */
package app.results

import app.dispatch4.AsyncAction
import app.result.ApiResult
import app.result.ResultError
import com.velnevio.mydefaultpname.architecture.domain.util.Result
import io.reactivex.rxjava3.functions.Consumer
import io.reactivex.rxjava3.subjects.BehaviorSubject

class ResultConsumer(
    private val holder: AsyncAction,
    private val kind: Int,
) : Consumer<Any> {

    @Suppress("UNCHECKED_CAST")
    override fun accept(t: Any) {
        when (kind) {
            // onSuccess
            0 -> {
                val subject = holder.wrapped as BehaviorSubject<Any>
                subject.onNext(ApiResult(Result.Status.SUCCESS, t, null))
                subject.onComplete()
            }
            // onError
            else -> {
                val throwable = t as Throwable
                val subject = holder.wrapped as BehaviorSubject<Any>
                throwable.printStackTrace()

                // Uses message if it is non-empty, otherwise localizedMessage, and falls back to
                // the fixed text; for example, an empty message with a null localizedMessage gives
                // "Something went wrong".
                val msg = if (!throwable.message.isNullOrEmpty()) throwable.message ?: "Something went wrong"
                else throwable.localizedMessage ?: "Something went wrong"

                // The original throwable is kept as the cause of a new Exception inside the
                // ResultError.
                val resultError = ResultError(msg, java.lang.Exception(throwable))
                subject.onNext(ApiResult(Result.Status.ERROR, null, resultError))
                subject.onComplete()
            }
        }
    }
}
