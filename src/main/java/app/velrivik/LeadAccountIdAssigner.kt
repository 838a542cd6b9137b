/*
 * An Rx mapping step that fills in a lead's missing account id with the requested one and passes
 * the same lead object on, changed in place.
 */
package app.velrivik

import com.velnevio.mydefaultpname.architecture.domain.model.velrivik.Lead
import io.reactivex.rxjava3.functions.Function

/**
 * Maps the lead re-read in the offline fallback of a lead fetch: gives it the requested account id
 * when it was stored without one.
 */
class LeadAccountIdAssigner(val accountId: Int) : Function<Lead, Any> {
    override fun apply(lead: Lead): Any {
        if (lead.accountID.isNullOrEmpty()) {
            lead.accountID = accountId.toString()
        }
        return lead
    }
}
