/*
 * Chooses which mapping a Single of leads goes through, based on mode, and casts the stored param
 * to the type that mode needs. Mode 0 maps with a Lead and logs the saved lead, mode 1 maps with a
 * LeadEntity, and any other mode maps with a Conference.
 */
package app.velrivik

import com.velnevio.mydefaultpname.architecture.data.entity.local.velrivik.LeadEntity
import com.velnevio.mydefaultpname.architecture.domain.model.velrivik.Lead
import com.velnevio.mydefaultpname.conference.Conference
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.core.SingleSource
import io.reactivex.rxjava3.core.SingleTransformer
import java.io.Serializable

class EntityMapTransformer(val mode: Int, val param: Serializable) : SingleTransformer<Any, Any> {
    override fun apply(single: Single<Any>): SingleSource<Any> {
        // The param cast runs when compose calls apply, so a param of the wrong type for the mode
        // throws ClassCastException while the chain is being built, not as a stream error.
        return when (mode) {
            0 -> {
                single
                    .map(
                        LeadStepFunction(param as Lead, 0) )
                    .doOnSuccess(LeadResponseLogger.LOG_LEAD_SAVE)
            }
            // Mode 1 adds no logging, unlike mode 0.
            1 -> {
                single
                    .map(LeadIdAssigner(param as LeadEntity, 0) )
            }
            else -> {
                // Every mode other than 0 and 1 lands here, for example mode 2 or -1, and each one
                // requires a Conference param.
                single
                    .map(
                        LeadStepFunction(param as Conference, 1) )

            }
        }
    }

}
