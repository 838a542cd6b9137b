/*
 * Turns API response items into local records and writes or deletes them, as a callable run inside
 * a DAO batch. Mode 0 casts the list to poster responses, and any other mode casts it to poster
 * presenter responses. For each item, a stored record with the same id supplies the user-owned
 * fields (bookmark, contacts, and notes for posters), so a refresh keeps them. Each record is
 * stamped with the current conference's client and event ids. Active items are then upserted,
 * inactive items remove stored rows with a matching harvester id, and a null isActive does
 * neither.
 */
package app.posters

import app.presenters.PosterPresenterHolder
import com.velnevio.mydefaultpname.EventScribeApplication
import com.velnevio.mydefaultpname.json.model.poster.PosterResponseData
import com.velnevio.mydefaultpname.json.model.posterpresenter.PosterPresenterResponseData
import com.velnevio.mydefaultpname.posters.PosterData
import com.velnevio.mydefaultpname.presenters.PosterPresenterData
import java.util.concurrent.Callable

// Mode 0 stores posters, any other mode stores poster presenters.
class PosterSaveTask(
    val mode: Int,
    val responses: List<*>
) : Callable<Unit> {

    override fun call() {
        when (mode) {
            0 -> {
                // The cast is unchecked, so a list of the wrong type fails only when an element is
                // used inside the loop.
                for (response in responses as List<PosterResponseData>) {
                    val posterData = response.toPosterData()
                    val posterDao = PosterRepository.posterDao
                    val known = posterDao.queryForSameId(posterData) as PosterData?
                    if (known != null) {
                        // The stored flag counts as bookmarked only when it equals the string "1".
                        // Null or any other value passes false.
                        posterData.toggleBookmark(
                            EventScribeApplication.getConference().account,
                            "1" == known.bookmarked
                        )
                        posterData.notes = known.notes
                        posterData.addedToContacts = known.addedToContacts
                    }
                    posterData.appClientID = EventScribeApplication.getConference().clientId
                    posterData.appEventID = EventScribeApplication.getConference().eventId
                    // isActive is a nullable Boolean, so the explicit true and false checks leave
                    // null items untouched.
                    if (response.isActive == true) {
                        posterDao.createOrUpdate(posterData)
                    } else if (response.isActive == false) {
                        // Deletion matches on the harvester id column, not the record id, so every
                        // stored row with that value is removed.
                        val existing = posterDao.query(
                            posterDao.queryBuilder().where()
                                .eq("posterHarvesterPID", response.harvesterID).prepare()
                        )
                        if (!existing!!.isEmpty()) {
                            posterDao.delete(existing)
                        }
                    }
                }
            }
            else -> {
                for (response in responses as List<PosterPresenterResponseData>) {
                    val presenter = response.toPosterPresenterData()
                    presenter.appClientID = EventScribeApplication.getConference().clientId
                    presenter.appEventID = EventScribeApplication.getConference().eventId
                    val presenterDao = PosterPresenterHolder.presenterDao
                    val known = presenterDao.queryForSameId(presenter) as PosterPresenterData?
                    if (known != null) {
                        // Unlike posters, presenters carry over no notes, only the bookmark and
                        // contacts state.
                        presenter.toggleBookmark(known.isBookmarked())
                        presenter.addedToContacts = known.addedToContacts
                    }
                    if (response.isActive == true) {
                        presenterDao.createOrUpdate(presenter)
                    } else if (response.isActive == false) {
                        // Presenters are also matched on the "posterHarvesterPID" column here.
                        val existing = presenterDao.query(
                            presenterDao.queryBuilder().where()
                                .eq("posterHarvesterPID", response.harvesterID).prepare()
                        )
                        if (!existing!!.isEmpty()) {
                            presenterDao.delete(existing)
                        }
                    }
                }
            }
        }
    }
}
