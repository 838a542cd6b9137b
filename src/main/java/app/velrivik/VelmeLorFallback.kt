/*
 * Turns an upstream error into a recovery chain. It first fetches the lead for accountId, runs it
 * through the lead transformers and then runs repository.runVelmeLor for SCANNED_LEAD. After that
 * it either re-emits the original error or, for NoInternetException and NoLeadIdException, fetches
 * the lead again and maps it with LeadAccountIdAssigner. In both cases the Completable runs before
 * the Single, and if the Completable fails, the Single is never subscribed.
 */
package app.velrivik

import app.pool.ExecutorHolder
import com.velnevio.mydefaultpname.architecture.data.exceptions.NoInternetException
import com.velnevio.mydefaultpname.architecture.data.exceptions.NoLeadIdException
import com.velnevio.mydefaultpname.architecture.data.workmanager.velrivik.VelmeLorWorker
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.functions.Function

class VelmeLorFallback(val accountId: Int, val repository: LeadRepository, val eventId: String) : Function<Any, Any> {
   override fun apply(input: Any): Any {
      val throwable = input as Throwable
      val completable: Completable = this.repository
         .fetchLeadById(this.accountId)
         .compose(LeadTransformer(this.eventId, null, 0))
         .compose(LeadMapTransformer(2))
         .compose(LeadChainTransformer(this.repository, 1))
         .ignoreElement()
         .andThen(this.repository.runVelmeLor(VelmeLorWorker.VelmeLorWorkerType.SCANNED_LEAD))
      // Any other error is passed on unchanged after the sync step, so callers still see the
      // original failure.
      val single = if (throwable !is NoInternetException && throwable !is NoLeadIdException) {
         throwable.message
         ExecutorHolder.start()
         Single.error<Any>(throwable)
      } else {
         this.repository.fetchLeadById(this.accountId).map(LeadAccountIdAssigner(this.accountId))
            .doOnSuccess(LeadResponseLogger.LOG_SEARCH_RESULT)
            .doOnError(LeadResponseLogger.LOG_ERROR_SEARCH)
      }

      return completable.andThen(single)
   }
}
