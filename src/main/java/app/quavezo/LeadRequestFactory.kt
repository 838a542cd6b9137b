/*
 * Supplies an RxJava BiFunction that combines a lead with its question list into LeadProfileData.
 */
package app.quavezo

import app.lead.data.LeadProfileData
import com.velnevio.mydefaultpname.EventScribeApplication
import com.velnevio.mydefaultpname.architecture.domain.model.velrivik.Lead
import io.reactivex.rxjava3.functions.BiFunction

/**
 * Builds a lead's profile from the stored lead and the event's lead questions, with the event,
 * exhibitor and staff ids of the signed-in account.
 */
object LeadRequestFactory {
    /**
     * Typed Any so it fits any zip call. The inputs are cast, so a wrong pair fails with
     * ClassCastException when the function runs.
     */
    @JvmField
    val combiner: BiFunction<Any, Any, Any> = BiFunction { lead, questions ->
        val account = EventScribeApplication.getAccountDetails()
        // A missing event id or account id becomes an empty string.
        LeadProfileData(
            lead as Lead,
            questions as List<Any?>,
            EventScribeApplication.getAppInfo().eventID ?: "",
            account.leadJsonObject.license.exhibitorId.toString(),
            account.accountID ?: ""
        )
    }
}
