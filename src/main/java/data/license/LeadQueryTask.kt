/*
 * Lists the leads for one event and client, with the index adding one filter: 0 keeps rows whose
 * id is null, 1 adds no filter, and 2 to 5 keep rows whose tags, notes, general or questions sync
 * flag is false. Any other index keeps rows whose rating sync flag is false. Every branch turns a
 * null or empty query result into a new empty ArrayList, so callers get a list in every case.
 */
package data.license

import com.velnevio.mydefaultpname.architecture.data.entity.local.velrivik.LeadEntity
import java.util.concurrent.Callable

class LeadQueryTask(
    private val repository: LeadRepository,
    private val eventId: String,
    private val clientId: String,
    private val index: Int
) : Callable<Any> {
    /**
     * The return type is Any because branches yield either the DAO's lead list or an
     * ArrayList<Any>, so callers must cast. Indexes 6, 7 and -1 all land in the rating branch.
     */
    override fun call(): Any = when (index) {
        0 -> {
            val dao = repository.database.daoFor(LeadEntity::class.java)
            val queryBuilder = dao.queryBuilder()
            // isNull("id") narrows this branch to leads whose id column is null, a filter no other
            // branch applies.
            val where = queryBuilder.where()
            where.eq("appEventID", eventId).and().eq("clientId", clientId).and().isNull("id")
            queryBuilder.prepare().let {
                val leads = dao.query(it)
                // An empty list is replaced rather than returned. Example: no matching leads gives
                // a fresh ArrayList, and so does a null from dao.query.
                if (leads == null || leads.isEmpty()) ArrayList<Any>() else leads
            }
        }

        1 -> {
            val dao = repository.database.daoFor(LeadEntity::class.java)
            val queryBuilder = dao.queryBuilder()
            // There is no sync flag here, so this branch returns every lead for the event and
            // client, synced or not.
            val where = queryBuilder.where()
            where.eq("appEventID", eventId).and().eq("clientId", clientId)
            queryBuilder.prepare().let {
                val leads = dao.query(it)
                if (leads == null || leads.isEmpty()) ArrayList<Any>() else leads
            }
        }

        2 -> {
            val dao = repository.database.daoFor(LeadEntity::class.java)
            val queryBuilder = dao.queryBuilder()
            // Example: with three leads for the event where only one has isTagsSync false, this
            // branch returns a one-element list.
            val where = queryBuilder.where()
            where.eq("appEventID", eventId).and().eq("clientId", clientId).and()
                .eq("isTagsSync", false)
            queryBuilder.prepare().let {
                val leads = dao.query(it)
                if (leads == null || leads.isEmpty()) ArrayList<Any>() else leads
            }
        }

        3 -> {
            val dao = repository.database.daoFor(LeadEntity::class.java)
            val queryBuilder = dao.queryBuilder()
            val where = queryBuilder.where()
            where.eq("appEventID", eventId).and().eq("clientId", clientId).and()
                .eq("isNotesSync", false)
            queryBuilder.prepare().let {
                val leads = dao.query(it)
                if (leads == null || leads.isEmpty()) ArrayList<Any>() else leads
            }
        }

        4 -> {
            val dao = repository.database.daoFor(LeadEntity::class.java)
            val queryBuilder = dao.queryBuilder()
            // isSync is the general sync flag, separate from the per-field flags used by the other
            // branches.
            val where = queryBuilder.where()
            where.eq("appEventID", eventId).and().eq("clientId", clientId).and()
                .eq("isSync", false)
            queryBuilder.prepare().let {
                val leads = dao.query(it)
                if (leads == null || leads.isEmpty()) ArrayList<Any>() else leads
            }
        }

        5 -> {
            val dao = repository.database.daoFor(LeadEntity::class.java)
            val queryBuilder = dao.queryBuilder()
            val where = queryBuilder.where()
            where.eq("appEventID", eventId).and().eq("clientId", clientId).and()
                .eq("isQuestionsSync", false)
            queryBuilder.prepare().let {
                val leads = dao.query(it)
                if (leads == null || leads.isEmpty()) ArrayList<Any>() else leads
            }
        }

        else -> {
            val dao = repository.database.daoFor(LeadEntity::class.java)
            val queryBuilder = dao.queryBuilder()
            // The else branch catches every index outside 0 to 5, not only 6.
            val where = queryBuilder.where()
            where.eq("appEventID", eventId).and().eq("clientId", clientId).and()
                .eq("isRatingSync", false)
            queryBuilder.prepare().let {
                val leads = dao.query(it)
                if (leads == null || leads.isEmpty()) ArrayList<Any>() else leads
            }
        }
    }
}
