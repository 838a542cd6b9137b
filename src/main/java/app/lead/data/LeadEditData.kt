/*
 * Bundles a lead with country and pronoun option lists and the config info needed alongside it
 * when editing.
 */
package app.lead.data

import com.velnevio.mydefaultpname.architecture.domain.model.velrivik.Lead
import com.velnevio.mydefaultpname.config.ConfigInfo

data class LeadEditData(
    val lead: Lead,
    val countryList: List<Any?>,
    val pronouns: List<Any?>,
    val configInfo: ConfigInfo
)
