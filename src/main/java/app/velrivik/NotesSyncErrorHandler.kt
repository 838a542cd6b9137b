/*
 * Serves as an RxJava error handler for saving edited notes. It runs an update task with the notes
 * text against the local data source. It then runs the NOTES worker step and emits a
 * ConnectivityErrorCheck built from the original throwable, with each step waiting for the one
 * before.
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
 * NotesSyncErrorHandler Handles errors for saving edited Notes offline
 */
class NotesSyncErrorHandler(val repository: LeadRepository, val leadAccountId: String, val notes: String) : Function<Throwable, Any> {
    override fun apply(throwable: Throwable): Any {
        // This runs when apply is called, even if the returned chain is never subscribed.
        ExecutorHolder.start()

        // The task receives the notes text, the lead account ID, false and the number 2. These are
        // the same kinds of argument the answers and tags handlers pass, but with a different
        // number.
        return Completable.fromAction(
            VelmeLorUpdateTask(
                notes,
                repository.localDataSource as LeadLocalDataSource,
                leadAccountId,
                false,
                2
            )
        )
            .doOnComplete(DeferredAction(false, 0))
            .andThen(repository.runVelmeLor(VelmeLorWorker.VelmeLorWorkerType.NOTES))
            .andThen(Single.fromCallable(ConnectivityErrorCheck(throwable, 1)))

    }
}
