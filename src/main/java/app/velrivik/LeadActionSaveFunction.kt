/*
 * Turns one upstream value into the next Rx stage of a lead save, and mode chooses the step. Mode
 * 0 writes a received list locally and reloads it. Mode 1 falls back to the local copy when the
 * network is missing. The other modes check a server reply for a marker, update the local sync
 * state and emit true. Callers plug it into concatMap or onErrorResumeNext and cast the returned
 * Any to a SingleSource.
 */
package app.velrivik

import com.velnevio.mydefaultpname.architecture.data.exceptions.NoInternetException
import com.velnevio.mydefaultpname.chat.ChatTaskAction
import data.license.LeadQueryTask
import data.license.VelmeLorUpdateTask
import app.pool.ExecutorHolder
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.functions.Function
import okhttp3.ResponseBody

class LeadActionSaveFunction(private val repository: LeadRepository,
                             private val clientId: String,
                             private val accountId: String,
                             private val mode: Int) : Function<Any, Any> {

    /**
     * Successful branches return a Single; failures are thrown from apply, so Rx delivers them as
     * the stream's error.
     */
    override fun apply(t: Any): Any =
        when (mode) {
            // The ChatTaskAction write must finish before the query starts, because andThen
            // subscribes to the query only after completion; the mapper expands each queried item
            // and the results are gathered into one list.
            0 -> Completable.fromAction(ChatTaskAction(3, repository.localDataSource as data.license.LeadRepository, t as List<*>))
                .andThen(Single.fromCallable(LeadQueryTask(repository.localDataSource as data.license.LeadRepository, clientId, accountId, 1)))
                .toObservable()
                .flatMap(LeadFieldMapper.LICENSE_TO_LEAD_DATA as io.reactivex.rxjava3.functions.Function<Any, io.reactivex.rxjava3.core.ObservableSource<Any>>)
                .toList()
            1 -> {
                val error = t as Throwable

                // Only a missing connection is recovered, by serving the lead data already stored
                // locally; every other error is rethrown unchanged.
                if (error is NoInternetException) {
                    Single.fromCallable(LeadQueryTask(repository.localDataSource as data.license.LeadRepository, clientId, accountId, 1))
                        .toObservable()
                        .flatMap(LeadFieldMapper.LEAD_TO_QUESTIONS as io.reactivex.rxjava3.functions.Function<Any, io.reactivex.rxjava3.core.ObservableSource<Any>>)
                        .toList()
                } else {
                    throw error
                }
            }
            // The server confirms a save by including a marker in the response body.
            2 -> if ((t as ResponseBody).string().contains("Quillfeather")) {
                    // ExecutorHolder.start() is called on both outcomes while the stream is
                    // assembled, before the local update runs or the exception is thrown.
                    ExecutorHolder.start()
                    // The last argument differs per kind: 0 here for tags, 2 for notes and 1 for
                    // questions, each paired with its own DeferredAction arguments.
                    Completable.fromAction(VelmeLorUpdateTask(accountId, repository.localDataSource as data.license.LeadRepository, clientId, true, 0))
                         .doOnComplete(DeferredAction(true, 2))
                         .andThen(Single.just(true))
                  } else {
                    ExecutorHolder.start()
                    throw Exception("Unable to save Lead Action Tags to server")
                  }
            3 -> if ((t as ResponseBody).string().contains("Quillfeather")) {
                    ExecutorHolder.start()
                    Completable.fromAction(VelmeLorUpdateTask(accountId, repository.localDataSource as data.license.LeadRepository, clientId, true, 2))
                         .doOnComplete(DeferredAction(true, 0))
                         .andThen(Single.just(true))
                  } else {
                    ExecutorHolder.start()
                    throw Exception("Unable to save Lead Notes to server")
                  }
            else -> if ((t as ResponseBody).string().contains("Quillfeather")) {
                    ExecutorHolder.start()
                    Completable.fromAction(VelmeLorUpdateTask(accountId, repository.localDataSource as data.license.LeadRepository, clientId, true, 1))
                         .doOnComplete(DeferredAction(true, 1))
                         .andThen(Single.just(true))
                  } else {
                    ExecutorHolder.start()
                    throw Exception("Unable to send Lead questions to server")
                  }
        }
}
