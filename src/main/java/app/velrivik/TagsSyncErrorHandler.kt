/*
 * Serves as an RxJava error handler for saving edited tags. It runs an update task with the tags
 * text against the local data source, then runs the TAGS worker step. Last, it emits the result of
 * a ConnectivityErrorCheck built from the original throwable.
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
 * TagsSyncErrorHandler Handles errors for saving edited Tags offline
 */
class TagsSyncErrorHandler(val repository: LeadRepository, val leadAccountId: String, val tags: String) : Function<Throwable, Any> {
    override fun apply(throwable: Throwable): Any {

        ExecutorHolder.start()

        // The final argument 0 sets this apart from the answers (1) and notes (2) calls to the
        // same task. Changing it changes which update the task performs.
        return Completable.fromAction(VelmeLorUpdateTask(tags,
            repository.localDataSource as LeadLocalDataSource,
            leadAccountId, false, 0))
            .doOnComplete(DeferredAction(false, 2))
            .andThen(repository.runVelmeLor(VelmeLorWorker.VelmeLorWorkerType.TAGS))
            .andThen(Single.fromCallable(ConnectivityErrorCheck(throwable, 0)))
    }

}
