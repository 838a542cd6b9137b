/*
 * Turns each lead of a server lead list into a local entity, keeping response order, and tags
 * every entity with this mapper's event and client ids and a synced flag; as an RxJava Function it
 * can be passed to map.
 */
package app.quavezo

import com.velnevio.mydefaultpname.architecture.data.entity.local.velrivik.LeadEntity
import com.velnevio.mydefaultpname.architecture.data.entity.remote.velrivik.LeadListResponse
import io.reactivex.rxjava3.functions.Function

/**
 * Maps the leads of a [LeadListResponse] to synced [LeadEntity] objects of one event and client.
 */
class LeadEntityMapper(
    @JvmField val eventId: String,
    @JvmField val clientId: String
) : Function<LeadListResponse, List<LeadEntity>> {
    override fun apply(leadListResponse: LeadListResponse): List<LeadEntity> {
        // Sized to the lead count; an empty response gives an empty list.
        val entityList: MutableList<LeadEntity> = ArrayList(leadListResponse.leadData.size)
        for (data: LeadListResponse.LeadData in leadListResponse.leadData) {
            val localLead: LeadEntity = data.toEntity()
            localLead.eventId = eventId
            localLead.clientId = clientId
            localLead.isSync = true
            entityList.add(localLead)
        }
        return entityList
    }
}
