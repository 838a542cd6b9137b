/*
 * Applies one LeadFieldMapper or LeadFunction mapping, chosen by mode, to a Single's value.
 */
package app.velrivik

import app.velmelor.LeadFunction
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.core.SingleSource
import io.reactivex.rxjava3.core.SingleTransformer

class LeadMapTransformer(private val mode: Int) : SingleTransformer<Any, Any> {

    override fun apply(upstream: Single<Any>): SingleSource<Any> =
        when (mode) {
            0 -> upstream.map(LeadFieldMapper.LICENSE_TO_LEAD_ENTITY)
            1 -> upstream.map(LeadFieldMapper.LEAD_ID)
            2 -> upstream.map(LeadFieldMapper.MARK_UNSYNCED).doOnSuccess(LeadResponseLogger.LOG_ENTITY_UPDATE)
            // Mode 3 only runs the CHECK_LICENSE callback and emits the upstream value unchanged.
            3 -> upstream.doOnSuccess(LeadResponseLogger.CHECK_LICENSE)
            else -> upstream.map(LeadFunction.licenseMapper)
        }
}
