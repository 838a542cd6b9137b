/*
 * Serves as an RxJava error handler for saving an edited rating. It saves the rating locally with
 * the flag false, runs the RATING worker step, and then emits a ConnectivityErrorCheck for the
 * original error.
 */
package app.velrivik

import data.license.LeadRepository as LeadLocalDataSource
import data.license.LeadRatingUpdateTask
import app.pool.ExecutorHolder
import com.velnevio.mydefaultpname.architecture.data.workmanager.velrivik.VelmeLorWorker
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.functions.Function

/**
 * RatingSyncErrorHandler Handles errors for saving edited ratings offline
 */
class RatingSyncErrorHandler(val rating: Int, val repository: LeadRepository, val leadAccountId: String) : Function<Throwable, Any> {
    override fun apply(throwable: Throwable): Any {
        ExecutorHolder.start()

        // Saving with false here is the counterpart of RatingResponseMapper's success path, which
        // saves with true after the server has confirmed.
        return Completable.fromAction(LeadRatingUpdateTask(
            repository.localDataSource as LeadLocalDataSource,
            leadAccountId,
            rating, false))
            .doOnComplete(DeferredAction(false, 3))
            .andThen(repository.runVelmeLor(VelmeLorWorker.VelmeLorWorkerType.RATING))
            .andThen(Single.fromCallable(ConnectivityErrorCheck(throwable, 4)))
    }


}
