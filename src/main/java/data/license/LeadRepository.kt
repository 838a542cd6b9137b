/*
 * Exposes lead storage as RxJava Single and Completable values by wrapping task objects around the
 * shared EventDatabaseHelper, which the tasks reach through the public database field.
 */
package data.license

import app.database.EventDatabaseHelper
import app.velrivik.LeadDataSource
import com.velnevio.mydefaultpname.architecture.data.entity.local.velrivik.LeadEntity
import com.velnevio.mydefaultpname.chat.ChatTaskAction
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single

class LeadRepository(
    val database: EventDatabaseHelper
) : LeadDataSource {
    /**
     * Index 0 selects the lead query. If no lead matches, the callable returns null, and the
     * Single then ends with an error.
     */
    fun findLead(eventId: String, clientId: String, leadAccountId: String): Single<Any> =
        Single.fromCallable(LeadLookupTask(this, eventId, clientId, leadAccountId, 0))

    override fun findLicense(eventId: String, clientId: String, accountId: String): Single<Any> =
        Single.fromCallable(LeadLookupTask(this, eventId, clientId, accountId, 1))

    /**
     * Saving is delegated to ChatTaskAction with code 2, which receives this repository and the
     * lead.
     */
    override fun saveLead(lead: LeadEntity): Completable =
        Completable.fromAction(ChatTaskAction(2, this, lead))
}
