/*
 * Groups a lead, its question list and the event, exhibitor and staff ids as one immutable value.
 */
package app.lead.data

import com.velnevio.mydefaultpname.architecture.domain.model.velrivik.Lead

data class LeadProfileData(
    val lead: Lead,
    val questions: List<Any?>,
    val eventId: String,
    val exhibitorId: String,
    val staffId: String
)
