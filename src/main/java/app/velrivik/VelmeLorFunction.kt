/*
 * Handles lead data, license and worker-side sync steps chosen by mode; worker and payload change
 * type with the mode. Mode 0 combines two repository queries, and mode 1 validates a license
 * response into an entity. Modes 2, 3 and the default check a server reply and report a worker
 * sync result for notes, questions or tags.
 */
package app.velrivik

import com.velnevio.mydefaultpname.architecture.data.entity.local.velrivik.VelriVikLicenseEntity
import com.velnevio.mydefaultpname.architecture.data.entity.remote.velrivik.VelriVikLicenseResponse
import com.velnevio.mydefaultpname.architecture.data.workmanager.velrivik.LeadNotesSyncWorker
import com.velnevio.mydefaultpname.architecture.data.workmanager.velrivik.LeadQuestionsSyncWorker
import com.velnevio.mydefaultpname.architecture.data.workmanager.velrivik.VelmeLorWorker
import com.velnevio.mydefaultpname.architecture.data.workmanager.velrivik.LeadTagsSyncWorker
import app.services.MultiRoleHandler
import app.velmelor.DismissConsumer
import app.velmelor.SyncResultConsumer
import data.license.VelmeLorUpdateTask
import com.velnevio.mydefaultpname.architecture.domain.model.velrivik.Lead
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.functions.Function
import okhttp3.ResponseBody

class VelmeLorFunction(private val mode: Int,
                       private val worker: Any,
                       private val payload: Any,
                       private val accountId: String) : Function<Any, Any> {

    override fun apply(t: Any): Any =
        when (mode) {
            // Both sources run through Single.zip, and MultiRoleHandler combines their results, so
            // an error in either one fails the whole step.
            0 -> Single.zip(
                (worker as LeadRepository).buildSectionedLeads(t as List<Lead>, accountId),
                worker.buildSectionIndex(t, (payload as Map<*, *>)["0"] as String),
                MultiRoleHandler(2, t, accountId))
            // A non-empty transactionMessage is thrown as the error before licenseId is checked; a
            // licenseId of 0 is accepted and only negative ids are rejected.
            1 -> with(t as VelriVikLicenseResponse) {
                        if (transactionMessage.isNotEmpty()) throw Exception(transactionMessage)
                        else if (licenseId < 0) throw Exception("Invalid Licence ID")
                        else
                            VelriVikLicenseEntity().apply {
                                this.accountId = this@VelmeLorFunction.accountId
                                // In this mode worker carries the event id and payload carries the
                                // client id, as the secondary constructor sets them.
                                eventId = worker as String
                                clientId = payload as String
                                licenseId = this@with.licenseId
                            }
                 }
            // The server confirms a save by including a marker in the response body.
            2 -> if ((t as ResponseBody).string().contains("Quillfeather"))
                        // Each reply branch updates local state with the same last argument
                        // LeadActionSaveFunction uses for that kind: 2 for notes, 1 for questions
                        // and 0 for tags. A missing marker does not throw here; it emits a failed
                        // sync result.
                        Completable.fromAction(VelmeLorUpdateTask(payload as String, (worker as LeadNotesSyncWorker).dataStore, accountId, true, 2))
                             .doOnComplete(DeferredAction(7))
                             .andThen(VelmeLorWorker.syncResult(true))
                             .doOnNext(DismissConsumer.flagDismisser)
                  else
                        VelmeLorWorker.syncResult(false).doOnNext(DismissConsumer.errorDismisserC)
            3 -> if ((t as ResponseBody).string().contains("Quillfeather"))
                        Completable.fromAction(VelmeLorUpdateTask(payload as String, (worker as LeadQuestionsSyncWorker).dataStore, accountId, true, 1))
                            .doOnComplete(DeferredAction(8))
                            .andThen(VelmeLorWorker.syncResult(true))
                            .doOnNext(DismissConsumer.flagDismisserD)
                  else
                        VelmeLorWorker.syncResult(false).doOnNext(DismissConsumer.errorDismisserD)
            else -> if ((t as ResponseBody).string().contains("Quillfeather"))
                        Completable.fromAction(VelmeLorUpdateTask(payload as String, (worker as LeadTagsSyncWorker).dataStore, accountId, true, 0))
                             .doOnComplete(DeferredAction(11))
                             .andThen(VelmeLorWorker.syncResult(true))
                             .doOnNext(SyncResultConsumer.FLAG_TRUE)
                  else
                        VelmeLorWorker.syncResult(false).doOnNext(SyncResultConsumer.FLAG_SUCCESS)
        }

    /**
     * Builds the mode 1 license mapper with the arguments reordered: eventId goes to worker,
     * clientId goes to payload and accountId goes last.
     */
    constructor(accountId: String, eventId: String, clientId: String) : this(1, eventId, clientId, accountId)
}
