/*
 * Local persistence contract for leads: a licence lookup keyed by event, client and account ids,
 * and an asynchronous save of one lead.
 */
package app.velrivik

import com.velnevio.mydefaultpname.architecture.data.entity.local.velrivik.LeadEntity
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single

/**
 * The local store of leads and of the device licence (data.license.LeadRepository).
 */
interface LeadDataSource {
    fun findLicense(eventId: String, clientId: String, accountId: String): Single<Any>

    fun saveLead(lead: LeadEntity): Completable
}
