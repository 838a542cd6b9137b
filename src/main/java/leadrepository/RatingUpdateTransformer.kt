/*
 * Maps a single of a lead's server id to the single from saveRatings, called directly on the
 * remote source's apiService, with the exhibitor id as text. A null eventId or an upstream value
 * that is not a String ends the single in error before any call is made.
 */
package leadrepository

import app.velrivik.LeadRepository
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.core.SingleSource
import io.reactivex.rxjava3.core.SingleTransformer

/**
 * Sends the new star rating of the upstream lead (its server id) to the lead service (the licence id as the staff id);
 * the result is the server's response body.
 */
class RatingUpdateTransformer(
    private val repository: LeadRepository,
    private val eventId: String?,
    private val exhibitorId: Int,
    private val licenseId: Int,
    private val rating: Int,
    private val deviceGuid: String
) : SingleTransformer<Any, Any> {

    @Suppress("UNCHECKED_CAST")
    override fun apply(upstream: Single<Any>): SingleSource<Any> = upstream.concatMap { lead ->
        repository.remoteDataSource.apiService.saveRatings(
            lead as String, eventId!!, exhibitorId.toString(), licenseId, rating, deviceGuid
        ) as Single<Any>
    }
}
