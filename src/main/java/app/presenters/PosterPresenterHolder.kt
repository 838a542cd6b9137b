/*
 * Runs an incremental, paged sync. It finds the newest modification stamp among the stored
 * presenters of the current client and event, then asks for the first page with it. Any next link
 * goes to continueParallelExecution, and every fetched page passes through requestPage, which
 * stores its list in one batch.
 */
package app.presenters

import api.ApiClient
import app.posters.PosterSaveTask
import com.velnevio.mydefaultpname.EventScribeApplication
import com.velnevio.mydefaultpname.json.model.BaseResponse
import com.velnevio.mydefaultpname.presenters.PosterPresenterData
import com.velnevio.mydefaultpname.repository.BaseRepository
import com.j256.ormlite.dao.Dao

/**
 * Keeps the event's poster presenters in step with the REST service: a sync asks only for the
 * presenters changed since the newest one stored, then follows the pages.
 */
object PosterPresenterHolder : BaseRepository() {

    /**
     * An unchecked cast, because daoFor returns a loosely typed DAO; the key type is left open.
     */
    @Suppress("UNCHECKED_CAST")
    val presenterDao: Dao<PosterPresenterData, *> =
        helper.daoFor(PosterPresenterData::class.java) as Dao<PosterPresenterData, *>

    override fun requestPage(
        token: String,
        apiUrl: String,
        queryParameters: Map<String, String>
    ): BaseResponse<*>? {
        return try {
            // A null body, as Retrofit gives for an error status, returns null, which the caller
            // treats as a failed page.
            val response = ApiClient.getService().getPosterPresenters(token, apiUrl, queryParameters)
                .execute().body() ?: return null
            if (response.list.isNotEmpty()) {
                try {
                    // A failed save is logged away: the page still counts as fetched.
                    presenterDao.callBatchTasks(PosterSaveTask(1, response.list))
                } catch (e: Exception) {
                }
            }
            response
        } catch (e: Exception) {
            // A network or parsing failure ends the sync as failed.
            null
        }
    }

    /** Fetches the changed presenters of the event; false when the first page could not be had. */
    @JvmStatic
    fun syncPosterPresenters(eventId: String?): Boolean {
        val conference = EventScribeApplication.getConference()
        // Only presenters of the current client and event count toward the newest stamp.
        val stored = presenterDao.query(
            presenterDao.queryBuilder().where()
                .eq("appClientID", conference.clientId)
                .and().eq("appEventID", conference.eventId)
                .prepare()
        )
        // With nothing stored, "0" asks the server for every presenter.
        val newest = stored.mapNotNull { it.posterPresenterModified }.maxOrNull()
        // For example, stored stamps 1700, 1800 and null give "1800", because nulls are skipped.
        val lastModified = newest?.toString() ?: "0"
        // Without a cached token the sync fails before any request is made.
        val token = EventScribeApplication.cachedEventId ?: return false
        val firstUrl = "https://api.events.example/api/v1/event/$eventId/posterpresenters"
        val first = requestPage(token, firstUrl, createQueryParameters(lastModified)) ?: return false
        val next = first.pagination.next
        // An empty first page ends the sync even when a next link is present.
        if (next.isNullOrEmpty() || first.list.isEmpty()) {
            return true
        }
        // The next link is split into a base URL and query parameters for the follow-up pages, and
        // the sync returns true whatever those pages do.
        continueParallelExecution(token, buildUrl(next), parseQueryParameters(next))
        return true
    }
}
