/*
 * Chains a LeadQueryFunction onto a Single, passes every stored paging and id field through, and
 * chooses the function's mode from its own.
 */
package app.velrivik

import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.core.SingleSource
import io.reactivex.rxjava3.core.SingleTransformer

/**
 * count and offset are handed unchanged to LeadQueryFunction; this class does no paging arithmetic
 * of its own.
 */
class VelriVikSyncTransformer(private val repository: LeadRepository,
                                   private val eventId: String,
                                   private val count: Int,
                                   private val offset: Int,
                                   private val clientId: String,
                                   private val accountId: String,
                                   private val mode: Int) : SingleTransformer<Any, Any> {

    override fun apply(upstream: Single<Any>): SingleSource<Any> =
        when (mode) {
            // Modes are not passed straight through: 0 selects query mode 0, 1 selects query mode
            // 2, and any other value selects query mode 1.
            0 -> upstream.concatMap((LeadQueryFunction(repository, eventId, count, offset, clientId, accountId, 0) as io.reactivex.rxjava3.functions.Function<Any, io.reactivex.rxjava3.core.SingleSource<Any>>))
            1 -> upstream.concatMap((LeadQueryFunction(repository, eventId, count, offset, clientId, accountId, 2) as io.reactivex.rxjava3.functions.Function<Any, io.reactivex.rxjava3.core.SingleSource<Any>>))
            else -> upstream.concatMap((LeadQueryFunction(repository, eventId, count, offset, clientId, accountId, 1) as io.reactivex.rxjava3.functions.Function<Any, io.reactivex.rxjava3.core.SingleSource<Any>>))
        }
}
