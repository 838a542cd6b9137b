package r7

import com.velnevio.mydefaultpname.architecture.domain.model.velrivik.Lead

/**
 * A lead ready to send with its questions, for the event and the account's event and account keys.
 */
class LeadUpload(
    @JvmField val lead: Lead,
    @JvmField val questions: List<*>,
    @JvmField val eventId: String,
    @JvmField val eventKey: String,
    @JvmField val accountKey: String
)
