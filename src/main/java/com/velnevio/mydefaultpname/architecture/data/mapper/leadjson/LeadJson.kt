package com.velnevio.mydefaultpname.architecture.data.mapper.leadjson

import java.io.Serializable

/**
 * The lead-retrieval JSON of an account (AccountDetails.leadJson, parsed with Gson): the exhibitor's
 * licence, the keys its requests carry, and the staff member's data with the qualifying questions.
 */
data class LeadJson(
    val license: License = License(),
    val config: Config = Config(),
    val data: Data = Data(),
    val leadData: LeadData = LeadData(),
    val field: Field = Field(),
    val staffInfo: StaffInfo = StaffInfo()
) : Serializable {

    /** The staff member's exhibitor and staff ids, as the lead sync workers send them. */
    data class StaffInfo(
        val exhibitorId: Int = 0,
        val staffId: Int = 0
    ) : Serializable

    /** The lead form a scan is filed under: its category and source ids. */
    data class Field(
        val categoryId: Int = 0,
        val sourceId: Int = 0
    ) : Serializable

    /** The leads the account already holds, as the login hands them over; null when none. */
    data class LeadData(
        val leads: List<Any>? = null
    ) : Serializable

    /** The licence the exhibitor holds; both ids go to the lead service as integers. */
    data class License(
        val exhibitorId: Int = 0,
        val licenseId: Int = 0
    ) : Serializable

    /** eventKey is sent as the exhibitor id, accountKey as the staff id of licence requests. */
    data class Config(
        val eventKey: Int = 0,
        val accountKey: Int = 0
    ) : Serializable

    /**
     * The staff member's own card (with the exhibitor and staff ids a lead not yet sent is
     * submitted under), the questions asked of every lead and the tags one can put on it.
     */
    data class Data(
        val exhibitorId: Int = 0,
        val staffId: Int = 0,
        val firstName: String? = null,
        val lastName: String? = null,
        val companyName: String? = null,
        val companyTitle: String? = null,
        val companyAddress: String? = null,
        val questions: List<Question> = emptyList(),
        val tags: List<Tag> = emptyList()
    ) : Serializable
}
