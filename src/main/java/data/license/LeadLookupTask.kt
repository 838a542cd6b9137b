/*
 * Looks up one row for an event, client and account, with the index choosing the table: 0 reads a
 * lead and any other index reads a license. It runs as a Callable, so the query happens on
 * whatever thread calls it, such as the subscriber of a Single.fromCallable.
 */
package data.license

import com.velnevio.mydefaultpname.architecture.data.entity.local.velrivik.LeadEntity
import com.velnevio.mydefaultpname.architecture.data.entity.local.velrivik.VelriVikLicenseEntity
import com.velnevio.mydefaultpname.architecture.data.exceptions.NoLeadLicenseException
import java.util.concurrent.Callable

class LeadLookupTask(
    private val repository: LeadRepository,
    private val eventId: String,
    private val clientId: String,
    private val accountId: String,
    private val index: Int
) : Callable<Any> {
    /**
     * Index 0 returns null when no lead matches, and Single.fromCallable reports a null result as
     * an error. The license branch throws NoLeadLicenseException itself.
     */
    override fun call(): Any? = when (index) {
        0 -> {
            val dao = repository.database.daoFor(LeadEntity::class.java)
            val queryBuilder = dao.queryBuilder()
            val where = queryBuilder.where()
            where.eq("appEventID", eventId).and().eq("clientId", clientId).and()
                .eq("accountID", accountId)
            dao.queryForFirst(queryBuilder.prepare()) as LeadEntity?
        }

        else -> {
            val dao = repository.database.daoFor(VelriVikLicenseEntity::class.java)
            val queryBuilder = dao.queryBuilder()
            // The license table names its columns eventId and accountId, while the lead table uses
            // appEventID and accountID, so the two filters cannot be swapped.
            val where = queryBuilder.where()
            where.eq("eventId", eventId).and().eq("clientId", clientId).and().eq("accountId", accountId)
            dao.queryForFirst(queryBuilder.prepare()) as VelriVikLicenseEntity?
                ?: throw NoLeadLicenseException()
        }
    }
}
