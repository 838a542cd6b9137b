/*
 * Attaches LeadRxMapper steps to a Single, and mode chooses which mapper variants run and whether
 * the outcome is logged.
 */
package app.velrivik

import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.core.SingleSource
import io.reactivex.rxjava3.core.SingleTransformer

class LeadChainTransformer(private val repository: LeadRepository, private val mode: Int) : SingleTransformer<Any, Any> {

    override fun apply(upstream: Single<Any>): SingleSource<Any> =
        when (mode) {
            // The success and error loggers only observe and do not change the emitted value.
            0 -> upstream.concatMap((LeadRxMapper(repository, 2) as io.reactivex.rxjava3.functions.Function<Any, io.reactivex.rxjava3.core.SingleSource<Any>>))
                         .doOnSuccess(LeadResponseLogger.LOG_STRING_FETCH)
                         .doOnError(LeadResponseLogger.LOG_ERROR_FETCH)
            1 -> upstream.concatMap((LeadRxMapper(repository, 9) as io.reactivex.rxjava3.functions.Function<Any, io.reactivex.rxjava3.core.SingleSource<Any>>))
                         .doOnSuccess(LeadResponseLogger.LOG_LEAD_ENTITY)
                         .doOnError(LeadResponseLogger.LOG_STREAM_ERROR)
            // Mode 2 reuses this class: mode 3 first maps the value with LeadRxMapper 4, then
            // LeadRxMapper 7 is chained on its result, so the order is 4 then 7.
            2 -> upstream.compose(LeadChainTransformer(repository, 3))
                         .concatMap((LeadRxMapper(repository, 7) as io.reactivex.rxjava3.functions.Function<Any, io.reactivex.rxjava3.core.SingleSource<Any>>))
            else -> upstream.map(LeadRxMapper(repository, 4))
        }
}
