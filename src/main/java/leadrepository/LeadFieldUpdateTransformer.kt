/*
 * Turns a single of a lead's server id into a single of the service's reply. concatMap runs one
 * service call per upstream value, picked by mode, using the same exhibitor, licence, event and
 * device arguments and the field's new text in value. Any mode other than 0 or 1, including a
 * negative one, saves notes.
 */
package leadrepository

import app.velrivik.LeadRepository
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.core.SingleSource
import io.reactivex.rxjava3.core.SingleTransformer

/**
 * Sends one edited field of the upstream lead (its server id, as the lead load gives it) to the lead service: mode 0 its action tags, 1 its
 * answers (JSON), any other its notes. The exhibitor id goes as the form's exhibitor, the licence id
 * as the staff id; the result is the server's response body.
 */
class LeadFieldUpdateTransformer(
    private val repository: LeadRepository,
    private val eventId: String?,
    private val exhibitorId: Int,
    private val licenseId: Int,
    private val value: String,
    private val deviceGuid: String,
    private val mode: Int
) : SingleTransformer<Any, Any> {

    @Suppress("UNCHECKED_CAST")
    override fun apply(upstream: Single<Any>): SingleSource<Any> = upstream.concatMap { lead ->
        val leadId = lead as String
        val remote = repository.remoteDataSource
        when (mode) {
            // eventId!! throws inside the mapper when eventId is null, so the single ends in
            // NullPointerException and nothing is sent.
            0 -> remote.saveTags(exhibitorId, licenseId, leadId, eventId!!, value, deviceGuid)
            1 -> remote.submitQuestions(exhibitorId, licenseId, leadId, eventId!!, value, deviceGuid)
            else -> remote.saveNotes(exhibitorId, licenseId, leadId, eventId!!, value, deviceGuid)
        } as Single<Any>
    }
}
