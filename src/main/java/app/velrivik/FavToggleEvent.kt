package app.velrivik

import com.velnevio.mydefaultpname.architecture.domain.model.velrivik.Lead
import io.reactivex.rxjava3.functions.Function

/**
 * The result of the offline fallback of a lead fetch: the lead re-read from the device, given the
 * requested account id when it was stored without one.
 */
class FavToggleEvent(val accountId: Int) : Function<Lead, Any> {
    override fun apply(lead: Lead): Any {
        if (lead.accountID.isNullOrEmpty()) {
            lead.accountID = accountId.toString()
        }
        return lead
    }
}
