/*
 * Fetches an event's posters from the API one page at a time and stores them locally. syncPosters
 * reads the posters already stored for the current conference's client and event, and takes the
 * newest modification value (or "0") as the change filter. It then requests the first page through
 * requestPage and passes any next-page link to continueParallelExecution. requestPage runs the
 * call synchronously and saves a non-empty list in one DAO batch through PosterSaveTask in mode 0.
 */
package app.posters

import app.database.EventDatabaseHelper
import api.ApiClient
import com.velnevio.mydefaultpname.EventScribeApplication
import com.velnevio.mydefaultpname.json.model.BaseResponse
import com.velnevio.mydefaultpname.posters.PosterData
import com.velnevio.mydefaultpname.repository.BaseRepository

object PosterRepository : BaseRepository() {

    val posterDao = helper.daoFor(PosterData::class.java)

    override fun requestPage(
        token: String,
        apiUrl: String,
        queryParams: Map<String, String>
    ): BaseResponse<*>? {
        // Null comes back only when the request, the body cast or reading the list throws. A
        // failure while saving still returns the response, so paging goes on even when that page
        // was not stored.
        return try {
            val call = ApiClient.getService().getPosters(token, apiUrl, queryParams)
            val response = call.execute().body() as BaseResponse<*>
            val list = response.list
            if (list.isEmpty()) {
                return response
            } else {
                try {
                    // Mode 0 makes the task treat the list as poster responses.
                    posterDao.callBatchTasks(PosterSaveTask(0, list))
                    response
                } catch (e: Exception) {
                    response
                }
            }
        } catch (e: Exception) {
            null
        }
    }

    // Requests only the posters changed since the newest one stored for the current event.
    fun syncPosters(eventId: String): Boolean {
        val dbHelper = EventDatabaseHelper.getInstance(EventScribeApplication.instance)
        val dao = dbHelper.daoFor(PosterData::class.java) as com.j256.ormlite.dao.Dao<PosterData, *>
        val qb = dao.queryBuilder()
        val where = qb.where().eq("appClientID", EventScribeApplication.getConference().clientId)
            .and().eq("appEventID", EventScribeApplication.getConference().eventId)
        val stored = dao.query(where.prepare())
        // With stored posterModified values 100 and 250, lastModified becomes "250". With no
        // stored posters, or a null maximum, the whole list is requested with "0".
        val lastModified = if (stored.isEmpty()) {
            "0"
        } else {
            val newest = stored.maxByOrNull { poster -> poster.posterModified }
            val modified = newest?.posterModified
            if (modified != null) {
                modified.toString()
            } else {
                "0"
            }
        }
        val initialUrl = "https://api.events.example/api/v1/event/$eventId/posters"
        // The `!!` on the next call throws if this cached value is null.
        val token = EventScribeApplication.cachedEventId
        val initialParams = createQueryParameters(lastModified)
        val initialResponse = requestPage(token!!, initialUrl, initialParams)
        return if (initialResponse != null) {
            // Only a null first response makes the method return false. An empty next link or an
            // empty list ends the sync as a success.
            if (initialResponse.pagination.next.isEmpty()) {
                return true
            }
            if (initialResponse.list.isEmpty()) {
                return true
            } else {
                // The next link is split into a base URL and its query parameters. True is
                // returned without waiting on, or checking, the later pages.
                val nextUrl = buildUrl(initialResponse.pagination.next)
                val nextParams = parseQueryParameters(initialResponse.pagination.next)
                continueParallelExecution(token, nextUrl, nextParams)
                return true
            }
        } else {
            false
        }
    }
}
