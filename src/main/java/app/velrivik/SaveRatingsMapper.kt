/*
 * Maps a lead id to a remote save-ratings call using the rating fields captured at construction.
 */
package app.velrivik

import app.pool.ExecutorHolder
import io.reactivex.rxjava3.functions.Function
import lead.repository.LeadRepository as LeadRemoteDataSourceImpl

class SaveRatingsMapper(
    val repository: LeadRepository,
    val eventId: String?,
    val ratingValue: Int,
    val ratingSetId: Int,
    val ratingItemId: Int,
    val deviceGuid: String?,
) : Function<String, Any> {
    /**
     * The rating value is sent as a string. A null event id or device id throws before the call is
     * made.
     */
    override fun apply(leadId: String): Any {
        ExecutorHolder.start()
        return (repository.remoteDataSource as LeadRemoteDataSourceImpl).apiService.saveRatings(
            leadId,
            eventId!!,
            ratingValue.toString(),
            ratingSetId,
            ratingItemId,
            deviceGuid!!
        )
    }
}
