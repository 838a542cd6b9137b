/*
 * Maps a Single's value into a lead form using the account ID and barcode. Mode 0 uses
 * LeadScanMapper and logs success and failure. Any other mode uses LeadEntityMapper without
 * logging.
 */
package app.velrivik

import app.quavezo.LeadEntityMapper
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.core.SingleSource
import io.reactivex.rxjava3.core.SingleTransformer
import io.reactivex.rxjava3.functions.Function

class LeadTransformer(val accountId: String, val barcode: String?, val mode: Int) : SingleTransformer<Any, Any> {

    override fun apply(it: Single<Any>): SingleSource<Any> {
        // Mode 0 accepts a null barcode. The other modes apply !! to it while compose builds the
        // chain, so a null barcode there throws right away.
        return when (mode) {
            0 ->
                it.map(LeadScanMapper(accountId, barcode, 1))
                    .doOnSuccess(LeadResponseLogger.LOG_ENTITY_SAVE)
                    .doOnError(LeadResponseLogger.LOG_ERROR_SAVE)
            else -> it.map(app.quavezo.LeadEntityMapper(accountId, barcode!!) as Function<Any, Any>)
        }

    }

}
