/*
 * Packs a lead and its question list into an upload object with the event id and the event and
 * account keys, read from app-wide state each time apply runs.
 */
package app.quavezo

import com.velnevio.mydefaultpname.EventScribeApplication
import com.velnevio.mydefaultpname.architecture.domain.model.velrivik.Lead
import io.reactivex.rxjava3.functions.BiFunction
import r7.LeadUpload

/**
 * Combines a lead and its questions with the current event and account keys.
 */
object LeadIdCallable : BiFunction<Lead, List<*>, LeadUpload> {
    override fun apply(lead: Lead, questions: List<*>): LeadUpload {
        val eventID = EventScribeApplication.getAppInfo().eventID
        val eventKey = EventScribeApplication.getAccountDetails().leadJsonObject.config.eventKey
        val accountKey = EventScribeApplication.getAccountDetails().leadJsonObject.config.accountKey
        // Throws NullPointerException when no event id is set.
        return LeadUpload(lead, questions, eventID!!, eventKey.toString(), accountKey.toString())
    }
}
