/*
 * Logs the updated lead, then uploads it through LeadSaveMapper mode 1. The upload's Single
 * replaces the original value, one request at a time.
 */
package app.velrivik

import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.core.SingleSource
import io.reactivex.rxjava3.core.SingleTransformer
import io.reactivex.rxjava3.functions.Function

class LeadSaveTransformer(val repository: LeadRepository, val accountId: Int) : SingleTransformer<Any, Any> {
    override fun apply(it: Single<Any>): SingleSource<Any> {
        // concatMap waits for the logging step, and the result of the whole transformer is the
        // upload's result.
        return it.doOnSuccess(LeadResponseLogger.LOG_LEAD_UPDATE)
            .concatMap(LeadSaveMapper(repository, accountId, 1) as Function<Any, SingleSource<Any>>)
    }


}
