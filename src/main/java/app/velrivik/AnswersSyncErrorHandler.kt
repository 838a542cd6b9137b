/*
 * Serves as an RxJava error handler for saving edited answers. When apply receives the failure, it
 * returns a chain that first runs an update task with the answer JSON against the repository's
 * local data source. It then runs the repository's QUESTIONS worker step. Finally it emits the
 * value of a ConnectivityErrorCheck built from the original throwable. Each step waits for the
 * previous one to complete.
 */
package app.velrivik

import data.license.LeadRepository as LeadLocalDataSource
import data.license.VelmeLorUpdateTask
import app.pool.ExecutorHolder
import com.velnevio.mydefaultpname.architecture.data.workmanager.velrivik.VelmeLorWorker
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.functions.Function

/**
 * AnswersSyncErrorHandler Handles errors for saving edited answers offline
 */

class AnswersSyncErrorHandler(val repository: LeadRepository, val leadAccountId: String, val answerJson: String) : Function<Throwable, Any> {
    override fun apply(throwable: Throwable): Any {

        // This runs at once when apply is called, but the returned chain does nothing until it is
        // subscribed.
        ExecutorHolder.start()

        // fromAction defers the update task until subscription, and a failure in any step ends the
        // chain with that error.
        return Completable.fromAction(VelmeLorUpdateTask(answerJson,
            repository.localDataSource as LeadLocalDataSource,
            leadAccountId, false, 1))
            .doOnComplete(DeferredAction(false, 1))
            .andThen(repository.runVelmeLor(VelmeLorWorker.VelmeLorWorkerType.QUESTIONS))
            .andThen(Single.fromCallable(ConnectivityErrorCheck(throwable, 3)))

    }


}
