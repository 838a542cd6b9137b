/*
 * Writes one text value into a lead column and sets that column's sync flag on every lead with the
 * given account ID. The index picks the pair: 0 is tags with isTagsSync, 1 is answersJson with
 * isQuestionsSync, and any other index is notes with isNotesSync. It runs as an RxJava Action, so
 * it returns nothing and a database failure surfaces as an exception from run().
 */
package data.license

import com.velnevio.mydefaultpname.architecture.data.entity.local.velrivik.LeadEntity
import com.j256.ormlite.stmt.SelectArg
import io.reactivex.rxjava3.functions.Action

class VelmeLorUpdateTask(
    private val value: String,
    private val repository: LeadRepository,
    private val accountId: String,
    private val syncFlag: Boolean,
    private val index: Int
) : Action {
    override fun run() {
        when (index) {
            0 -> {
                // Wrapping the text in an ORMLite SelectArg binds it as a statement argument
                // instead of writing it into the SQL string, so quotes inside tags, answers or
                // notes do not break the update.
                val arg = SelectArg(value)
                repository.database.daoFor(LeadEntity::class.java).updateBuilder().let {
                    val where = it.where()
                    where.eq("accountID", accountId)
                    it.updateColumnValue("tags", arg)
                    it.updateColumnValue("isTagsSync", syncFlag)
                    it.update()
                }
            }

            1 -> {
                val arg = SelectArg(value)
                repository.database.daoFor(LeadEntity::class.java).updateBuilder().let {
                    val where = it.where()
                    where.eq("accountID", accountId)
                    it.updateColumnValue("answersJson", arg)
                    it.updateColumnValue("isQuestionsSync", syncFlag)
                    it.update()
                }
            }

            else -> {
                val arg = SelectArg(value)
                repository.database.daoFor(LeadEntity::class.java).updateBuilder().let {
                    val where = it.where()
                    where.eq("accountID", accountId)
                    it.updateColumnValue("notes", arg)
                    it.updateColumnValue("isNotesSync", syncFlag)
                    it.update()
                }
            }
        }
    }
}
