/*
 * Maps a single carrying a Lead to the single returned by the remote data source's
 * uploadLeadDetails. The lead's fields are passed in the order that call takes them, with the
 * exhibitor id as text. The upstream value must be a Lead, or the cast fails and the single ends
 * in error.
 */
package leadrepository

import app.velrivik.LeadRepository
import com.velnevio.mydefaultpname.architecture.domain.model.velrivik.Lead
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.core.SingleSource
import io.reactivex.rxjava3.core.SingleTransformer

/**
 * Uploads the upstream lead's edited profile (its fields and photo) for the exhibitor; the result is
 * whether the server took it.
 */
class LeadUploadTransformer(
    private val repository: LeadRepository,
    private val exhibitorId: Int
) : SingleTransformer<Any, Any> {

    @Suppress("UNCHECKED_CAST")
    override fun apply(upstream: Single<Any>): SingleSource<Any> = upstream.concatMap { item ->
        val lead = item as Lead
        repository.remoteDataSource.uploadLeadDetails(
            lead.id, lead.eventID, exhibitorId.toString(), lead.fn, lead.ln, lead.pos, lead.org,
            lead.country, lead.cell, lead.office, lead.email, lead.bio, lead.lin, lead.fb,
            lead.twitter, lead.web, lead.city, lead.state, lead.pronouns, lead.photoDeleteFlag,
            lead.photoURL
        ) as Single<Any>
    }
}
