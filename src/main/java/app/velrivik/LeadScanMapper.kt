/*
 * Depending on mode, converts a lead list response into LeadEntity objects or stamps a single
 * entity with the scan date and event id.
 */
package app.velrivik

import com.velnevio.mydefaultpname.architecture.data.entity.local.velrivik.LeadEntity
import com.velnevio.mydefaultpname.architecture.data.entity.remote.velrivik.LeadListResponse
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.functions.Function

class LeadScanMapper(private val date: String, private val eventId: String?, private val mode: Int) : Function<Any, Any> {

    override fun apply(response: Any): Any =
        when (mode) {
            0 -> Observable.fromIterable((response as LeadListResponse).leadData)
                            .map(LeadEntityMapper(date, eventId)).toList()
            else -> (response as LeadEntity).apply {
                // The labelled this selects the mapper's own fields; the entity itself is changed
                // in place and returned.
                leadDateScanned = this@LeadScanMapper.date
                id = this@LeadScanMapper.eventId
            }
        }
}
