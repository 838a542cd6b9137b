/*
 * Serves as an RxJava error handler for saving an edited lead. When a save fails, it marks the
 * lead as not synced and runs its transformed form through LeadChainTransformer mode 1. It then
 * runs the LEAD_EDIT worker step and emits the result of a ConnectivityErrorCheck for the original
 * error.
 */
package app.velrivik

import app.pool.ExecutorHolder
import com.velnevio.mydefaultpname.architecture.data.workmanager.velrivik.VelmeLorWorker
import com.velnevio.mydefaultpname.architecture.domain.model.velrivik.Lead
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.functions.Function

/**
 * LeadEditSyncErrorHandler Handles errors for saving edited leads offline
 */
class LeadEditSyncErrorHandler(val lead: Lead, val repository: LeadRepository) : Function<Throwable, Any> {
    override fun apply(throwable: Throwable): Any {
        ExecutorHolder.start()
        // This changes the caller's Lead object itself, and it must come before transform() so the
        // transformed copy carries the unsynced flag.
        lead.isSync = false
        // ignoreElement drops the saved value, so the chain continues only on completion and emits
        // just the connectivity check result.
        return Single.just(lead.transform())
            .compose(LeadChainTransformer(repository, 1))
            .ignoreElement()
            .andThen(repository.runVelmeLor(VelmeLorWorker.VelmeLorWorkerType.LEAD_EDIT))
            .andThen(Single.fromCallable(ConnectivityErrorCheck(throwable, 2)))
    }

}
