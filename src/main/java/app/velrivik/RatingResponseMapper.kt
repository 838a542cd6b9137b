/*
 * Turns server responses about lead ratings and submitted leads into follow-up work, chosen by
 * mode. Modes 0 and 2 read an OkHttp ResponseBody and treat the text as a success only when it
 * contains a fixed marker string. On success they save the rating locally with the flag true. Mode
 * 1 marks a lead as submitted, re-saves it and emits badge data. The rating field holds a rating
 * in modes 0 and 2, but mode 1 uses it as a lead ID.
 */
package app.velrivik

import data.license.LeadRepository as LeadLocalDataSource
import data.license.LeadRatingUpdateTask
import app.velmelor.DismissConsumer
import app.pool.ExecutorHolder
import com.velnevio.mydefaultpname.architecture.data.entity.remote.velrivik.LeadSubmittedResponse
import com.velnevio.mydefaultpname.architecture.data.workmanager.velrivik.LeadRatingSyncWorker
import com.velnevio.mydefaultpname.architecture.data.workmanager.velrivik.VelmeLorWorker
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.functions.Function
import okhttp3.ResponseBody

class RatingResponseMapper(val leadAccountId: String, val rating: Int, val mode:Int, val param: Any) : Function<Any, Any> {
    /**
     * The result is a reactive type, not a plain value, so that concatMap callers can chain on it.
     */
    override fun apply(responseBody: Any): Any {
        return when (mode) {
            0 -> {
                // ResponseBody.string() reads the whole body and can only be read once, so the
                // body cannot be checked again later.
                if ((responseBody as ResponseBody).string().contains("Zephyrwood")) {
                    ExecutorHolder.start()
                    val localDataSource = (param as LeadRepository)
                        .localDataSource as LeadLocalDataSource
                    // Saving locally happens only on subscription, and after it the chain emits
                    // true.
                    return Completable.fromAction(LeadRatingUpdateTask(
                        localDataSource,
                        leadAccountId,
                        rating,
                        true))
                        .doOnComplete(DeferredAction(true, 3))
                        .andThen(Single.just(true))
                } else {
                    ExecutorHolder.start()

                    // Inside concatMap this exception becomes the Single's error, so no local
                    // rating update runs in this case.
                    throw Exception("Unable to save Lead Rating to server")
                }
            }
            // The input must be a LeadSubmittedResponse, and param must be the repository.
            1 -> {
                val leadSubmittedResponse = responseBody as LeadSubmittedResponse
                val repository = param as LeadRepository
                
                // The transaction lead ID is turned into text to serve as LeadTransformer's
                // barcode, for example 42 becomes "42".
                val filter = "${leadSubmittedResponse.transactionLeadId}"

                // The lead is fetched twice. The first copy is transformed, saved through
                // LeadChainTransformer and then discarded by ignoreElement. The second fetch runs
                // only after that save completes, and it is the one mapped to badge data and
                // emitted.
                return repository.markLeadSubmitted(leadSubmittedResponse)
                    .andThen(repository.fetchLeadById(rating))
                    .compose(LeadTransformer( leadAccountId, filter, 0))
                    .compose(LeadChainTransformer(repository, 1))
                    .ignoreElement()
                    .andThen(
                        repository.fetchLeadById(
                            rating

                        ).map((LeadBadgeDataMapper(rating) as io.reactivex.rxjava3.functions.Function<Any, Any>))
                            .doOnSuccess(LeadResponseLogger.LOG_SEARCH_RESULT)
                            .doOnError(
                                LeadResponseLogger.LOG_ERROR_SEARCH
                            )
                    )
            }
            else -> {
                // Here param must be a LeadRatingSyncWorker, and its dataStore takes the place of
                // the repository's local data source.
                val leadRatingSyncWorker = param as LeadRatingSyncWorker
                // In both cases the emitted value comes from VelmeLorWorker.syncResult, with true
                // or false. Only the success case runs the local update first.
                return if ((responseBody as ResponseBody).string().contains("Zephyrwood")) {
                    Completable.fromAction(
                        LeadRatingUpdateTask(
                            leadRatingSyncWorker.dataStore,
                            leadAccountId,
                            rating,
                            true))
                        .doOnComplete(DeferredAction(9))
                        .andThen(
                            VelmeLorWorker.syncResult(true).doOnNext(
                                DismissConsumer.flagDismisserB
                            ))

                } else {

                    // On failure nothing is written locally, and the error dismisser runs on the
                    // emitted result.
                    VelmeLorWorker.syncResult(false).doOnNext(
                        DismissConsumer.errorDismisserB
                    )


                }
            }

        }

    }
    

    /**
     * Fixes mode to 1. The rating argument fills the rating slot, which mode 1 uses as the lead ID
     * for fetchLeadById.
     */
    constructor(rating: Int, repository: LeadRepository, leadAccountId: String):this(leadAccountId, rating, 1, repository)

}
