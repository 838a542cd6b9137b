/*
 * Holds one ORMLite Dao chosen by an integer type and exposes it through the j() and k()
 * overrides, along with a per-type field name. Each constructor stores which as type and then
 * picks a Dao. Most Daos come from casting b to EventDatabaseHelper, while types 2 and 10 go
 * through EventDatabaseHelper.getInstance(context). The declared type of the context argument
 * decides whether 1, 18 or 28 get their own entity. findTask expects the held Dao to be the
 * TaskData one, and the no-argument constructor and type 6 leave dao null.
 */
package app.menu

import android.content.Context
import android.content.ContextWrapper
import androidx.media3.common.BaseStore
import app.database.EventDatabaseHelper
import com.velnevio.mydefaultpname.EventScribeApplication
import com.velnevio.mydefaultpname.ProfileLocations.Country
import com.velnevio.mydefaultpname.account.AccountDetails
import com.velnevio.mydefaultpname.apps.AppInfo
import com.velnevio.mydefaultpname.architecture.data.entity.local.velrivik.LeadEntity
import com.velnevio.mydefaultpname.banners.BannerData
import com.velnevio.mydefaultpname.config.ConfigInfo
import com.velnevio.mydefaultpname.container.ContainerInfo
import com.velnevio.mydefaultpname.coords.CoordsData
import com.velnevio.mydefaultpname.courses.CourseData
import com.velnevio.mydefaultpname.feed.FeedData
import com.velnevio.mydefaultpname.janus.JanusMyAppsData
import com.velnevio.mydefaultpname.janus.apps.JanusAppData
import com.velnevio.mydefaultpname.maps.MapData
import com.velnevio.mydefaultpname.meeting.MeetingData
import com.velnevio.mydefaultpname.messages.MessageData
import com.velnevio.mydefaultpname.photos.PhotoData
import com.velnevio.mydefaultpname.posters.PosterData
import com.velnevio.mydefaultpname.presentations.PresentationFilter
import com.velnevio.mydefaultpname.presentations.slides.NotesData
import com.velnevio.mydefaultpname.reporting.ReportingData
import com.velnevio.mydefaultpname.reporting.TimeSaver
import com.velnevio.mydefaultpname.surveys.questions.QuestionData
import com.velnevio.mydefaultpname.surveys.questions.responses.QuestionResponseData
import com.velnevio.mydefaultpname.sync.SyncFile
import com.velnevio.mydefaultpname.sync.SyncParam
import com.velnevio.mydefaultpname.tasks.TaskData
import com.velnevio.mydefaultpname.tasks.players.PlayerData
import com.velnevio.mydefaultpname.team_members.TeamMember
import com.velnevio.mydefaultpname.todos.TodoData
import com.velnevio.mydefaultpname.tracks.TrackData
import com.j256.ormlite.dao.Dao
import com.j256.ormlite.stmt.PreparedQuery
import com.j256.ormlite.stmt.QueryBuilder
import java.sql.SQLException

class DatabaseHelper : BaseStore {

    /**
     * Public and mutable. It is null after the no-argument constructor and for type 6; otherwise a
     * constructor sets it once.
     */
    @JvmField
    var dao: Dao<*, *>? = null
    /**
     * Set in every constructor before a Dao is chosen. It decides what k() returns, while j()
     * returns dao whatever its value.
     */
    @JvmField
    val type: Int

    /**
     * Fixes type at 12 without choosing a Dao, so dao stays null; k() still answers "id" for this
     * instance.
     */
    constructor() : super(2) {
        type = 12
    }

    /**
     * Java and Kotlin pick among these constructors by the argument's declared type (an activity is
     * a ContextWrapper). Here 18 gives MapData and 1 QuestionResponseData (the survey screen's
     * responses); every other value gives the same entity as the Context constructor.
     */
    constructor(context: ContextWrapper, which: Int) : super(context, 2) {
        type = which
        when (which) {
            18 -> {
                // Casts b, inherited from BaseStore. If b is not an EventDatabaseHelper, this
                // throws ClassCastException rather than leaving dao null.
                dao = (b as EventDatabaseHelper).daoFor(MapData::class.java)
            }
            1 -> {
                dao = (b as EventDatabaseHelper).daoFor(QuestionResponseData::class.java)
            }
            else -> pick(context, which)
        }
    }

    /**
     * Only 28 gives TimeSaver here; any other value gives the same entity as the Context
     * constructor.
     */
    constructor(context: EventScribeApplication, which: Int) : super(context, 2) {
        type = which
        when (which) {
            28 -> {
                dao = (b as EventDatabaseHelper).daoFor(TimeSaver::class.java)
            }
            else -> pick(context, which)
        }
    }


    /**
     * The !! throws NullPointerException for a null context before type is set, so a null Context
     * never reaches pick.
     */
    constructor(context: Context?, which: Int) : super(context!!, 2) {
        type = which
        pick(context, which)
    }

    /**
     * Serves all three context constructors. Values without a branch fall to QuestionData: 0, 1,
     * 14, 18, 28, negatives and anything above 29. So the Context constructor with 18 gives
     * QuestionData, not MapData.
     */
    private fun pick(context: Context?, which: Int) {
        when (which) {
            // Types 2 and 10 obtain the helper from getInstance(context) instead of casting b.
            2 -> dao = EventDatabaseHelper.getInstance(context as Context?)
                .daoFor(JanusAppData::class.java)
            3 -> dao = (b as EventDatabaseHelper).daoFor(SyncFile::class.java)
            4 -> dao = (b as EventDatabaseHelper).daoFor(SyncParam::class.java)
            5 -> dao = (b as EventDatabaseHelper).daoFor(AccountDetails::class.java)
            6 -> dao = null
            7 -> dao = (b as EventDatabaseHelper).daoFor(ConfigInfo::class.java)
            8 -> dao = (b as EventDatabaseHelper).daoFor(ContainerInfo::class.java)
            9 -> dao = (b as EventDatabaseHelper).daoFor(FeedData::class.java)
            10 -> dao = EventDatabaseHelper.getInstance(context as Context?)
                .daoFor(JanusMyAppsData::class.java)
            11 -> dao = (b as EventDatabaseHelper).daoFor(PosterData::class.java)
            12 -> dao = (b as EventDatabaseHelper).daoFor(PhotoData::class.java)
            13 -> dao = (b as EventDatabaseHelper).daoFor(TaskData::class.java)
            15 -> dao = (b as EventDatabaseHelper).daoFor(CourseData::class.java)
            16 -> dao = (b as EventDatabaseHelper).daoFor(PlayerData::class.java)
            17 -> dao = (b as EventDatabaseHelper).daoFor(TeamMember::class.java)
            19 -> dao = (b as EventDatabaseHelper).daoFor(Country::class.java)
            20 -> dao = (b as EventDatabaseHelper).daoFor(TodoData::class.java)
            21 -> dao = (b as EventDatabaseHelper).daoFor(TrackData::class.java)
            22 -> dao = (b as EventDatabaseHelper).daoFor(MeetingData::class.java)
            23 -> dao = (b as EventDatabaseHelper).daoFor(NotesData::class.java)
            24 -> dao = (b as EventDatabaseHelper).daoFor(BannerData::class.java)
            25 -> dao = (b as EventDatabaseHelper).daoFor(MessageData::class.java)
            26 -> dao = (b as EventDatabaseHelper).daoFor(AppInfo::class.java)
            27 -> dao = (b as EventDatabaseHelper).daoFor(ReportingData::class.java)
            29 -> dao = (b as EventDatabaseHelper).daoFor(LeadEntity::class.java)
            else -> {
                dao = (b as EventDatabaseHelper).daoFor(QuestionData::class.java)
            }
        }
    }

    /** Manual queries specific to presentations  */

    fun countUnviewed(appEventID: String?): Int {
        // Counts by taking the size of what v returns for these three parameters. The values are
        // strings, so viewed is matched as "0".
        val filter = PresentationFilter()
        filter.putParam("appEventID", appEventID)
        filter.putParam("viewed", "0")
        filter.putParam("type", "n")
        return v(filter).size
    }

    /**
     * Looks for a task based on task group, id or title
     *
     * @param id group, id or title of the task
     * @param aid event id to search within
     *
     * @return the matching task with the most points, or null
     */
    fun findTask(id: String?, aid: String?): TaskData? {
        // The star-projected Dao is cast unchecked to Dao<Any, Any> so that a query builder can be
        // made. If dao is null, d!! throws NullPointerException, which the SQLException handler
        // does not catch.
        @Suppress("UNCHECKED_CAST")
        val d = dao as Dao<Any, Any>?
        try {
            val qb: QueryBuilder<Any, Any> = d!!.queryBuilder() // ask for all columns
            // Builds appEventID = aid AND (group = id OR id = id OR title = id), so the one id
            // string is matched against three columns.
            val where = qb.where()
            where.and(
                where.eq("appEventID", aid),
                where.or(where.eq("group", id), where.eq("id", id), where.eq("title", id))
            )
            // Ascending by points, so the last row has the most points. For rows with 5, 10 and 10
            // points, one of the 10-point rows comes back: whichever the database lists last.
            qb.orderBy("points", true)
            val preparedQuery: PreparedQuery<Any> = qb.prepare()
            val result: MutableList<*> = d.query(preparedQuery)

            if (result.size != 0) {
                // The cast to TaskData only holds when dao is the TaskData Dao (type 13); a row of
                // any other entity throws ClassCastException here.
                return result[result.size - 1] as TaskData
            }
        } catch (e1: SQLException) {
        }
        // Null means either no matching row or an SQLException from the query, and callers cannot
        // tell the two apart.
        return null
    }

    override fun j(): Dao<*, *> {
        // A store whose dao is still null (type 6 before its dao is set) fails here.
        val dao = this.dao!!
        // Every branch returns the same dao, as does the fall-through, so the result never depends
        // on type.
        when (type) {
            0 -> return dao
            1 -> return dao
            2 -> return dao
            3 -> return dao
            4 -> return dao
            5 -> return dao
            6 -> return dao
            7 -> return dao
            8 -> return dao
            9 -> return dao
            10 -> return dao
            11 -> return dao
            12 -> return dao
            13 -> return dao
            14 -> return dao
            15 -> return dao
            16 -> return dao
            17 -> return dao
            18 -> return dao
            19 -> return dao
            20 -> return dao
            21 -> return dao
            22 -> return dao
            23 -> return dao
            24 -> return dao
            25 -> return dao
            26 -> return dao
            27 -> return dao
            28 -> return dao
        }

        return dao
    }

    /**
     * Returns the field name for each type. Types 3 and 4 give their id column "id", and any type without a
     * branch, such as 29 (LeadEntity), gets "accountID".
     */
    override fun k(): String {
        // For example, type 9 (FeedData) gives "guid", 21 (TrackData) gives "t", and 0
        // (QuestionData) gives "qID". Negative types also fall through to "accountID".
        when (type) {
            0 -> return "qID"
            1 -> return "id"
            2 -> return "appEventID"
            3 -> return "id"
            4 -> return "id"
            5 -> return "id"
            6 -> return "id"
            7 -> return "id"
            8 -> return "id"
            9 -> return "guid"
            10 -> return "janusEventId"
            11 -> return "posterID"
            12 -> return "id"
            13 -> return "id"
            14 -> return "id"
            15 -> return "courseID"
            16 -> return "id"
            17 -> return "teamMemberID"
            18 -> return "id"
            19 -> return "id"
            20 -> return "guid"
            21 -> return "t"
            22 -> return "id"
            23 -> return "id"
            24 -> return "id"
            25 -> return "id"
            26 -> return "id"
            27 -> return "id"
            28 -> return "id"
        }

        return "accountID"
    }
}
