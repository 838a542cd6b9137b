/*
 * Attaches rating and fallback handling to a Single, chosen by mode. Mode 0 resumes after an error
 * with VelmeLorFallback. Mode 1 maps each success through RatingResponseMapper. Any other mode
 * resumes after an error with RatingSyncErrorHandler. The secondary constructor always selects
 * mode 0.
 */
package app.velrivik

import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.core.SingleSource
import io.reactivex.rxjava3.core.SingleTransformer
import io.reactivex.rxjava3.functions.Function

class ErrorResumeTransformer(val repository: LeadRepository, val leadAccountId: String, val accountId:Int, val mode:Int) : SingleTransformer<Any, Any>{
    override fun apply(it: Single<Any>): SingleSource<Any> {
        return when (mode) {
            0 -> {
                // The fallback is cast to a Function that returns a SingleSource, because
                // onErrorResumeNext needs that type, and it is built with accountId, repository
                // and leadAccountId.
                it.onErrorResumeNext(
                    (VelmeLorFallback(
                        accountId,
                        repository,
                        leadAccountId
                    ) as io.reactivex.rxjava3.functions.Function<Any, io.reactivex.rxjava3.core.SingleSource<Any>>)
                )

            }
            // Mode 1 does not handle errors. The accountId field goes into RatingResponseMapper's
            // rating argument with mapper mode 0, so a response without the success marker becomes
            // an error in this Single.
            1 -> {
                it.concatMap(RatingResponseMapper(leadAccountId, accountId, 0, repository) as Function<Any, SingleSource<Any>>)
            }
            else -> {
                // As in mode 1, accountId is passed as the rating value that the handler saves
                // locally.
                it.onErrorResumeNext(
                    RatingSyncErrorHandler(
                        accountId,
                        repository,
                        leadAccountId
                    ) as Function<Throwable, SingleSource<Any>>
                )

            }
        }
    }


    /**
     * Takes its arguments in a different order from the primary constructor and fixes mode to 0.
     */
    constructor(accountId:Int, repository: LeadRepository, leadAccountId: String):this(repository, leadAccountId, accountId, 0)

}
