/*
 * Sets the star rating and the rating sync flag on leads matching one account ID, as an RxJava
 * Action for use with Completable.fromAction.
 */
package data.license

import com.velnevio.mydefaultpname.architecture.data.entity.local.velrivik.LeadEntity
import io.reactivex.rxjava3.functions.Action

class LeadRatingUpdateTask(
    private val repository: LeadRepository,
    private val accountId: String,
    private val stars: Int,
    private val ratingSynced: Boolean
) : Action {
    override fun run() {
        repository.database.daoFor(LeadEntity::class.java).updateBuilder().let {
            // Every row with this accountID is changed, not only the first. The row count returned
            // by update() is discarded.
            val where = it.where()
            where.eq("accountID", accountId)
            it.updateColumnValue("stars", stars)
            it.updateColumnValue("isRatingSync", ratingSynced)
            it.update()
        }
    }
}
