/*
 * Builds the filter for a presentation list and runs it against the repository. buildQuery resets
 * one filter owned by the instance and fixes the event ID and schedule code. It lists the columns
 * to fetch, adds the search text and any non-empty room, track and schedule filters, and sets the
 * ordering from sortOrder. getList uses sortOrder to choose whether to run that filter, run it
 * with an extra session parameter, or return null.
 */
package app.presentation.query;

import app.common.ListSource;

import com.bumptech.glide.d_2;
import com.velnevio.mydefaultpname.presentations.PresentationRepository;
import com.velnevio.mydefaultpname.presentations.PresentationFilter;

import java.util.List;

public final class PresentationQuery implements ListSource {

    public final PresentationRepository presentationDao;
    public final int sortOrder;
    public final List scheduleFilters;
    public final String searchText;
    public final List trackFilters;
    public final List roomFilters;
    public final String eventId;

    public PresentationQuery(PresentationRepository presentationDao, String eventId, String searchText, List roomFilters,
            List trackFilters, List scheduleFilters, int sortOrder) {
        this.sortOrder = sortOrder;

        // One filter per instance: every buildQuery call resets and returns this same object, so
        // an earlier result changes when buildQuery runs again.
        query = new PresentationFilter();
        this.presentationDao = presentationDao;
        this.eventId = eventId;
        this.searchText = searchText;
        this.roomFilters = roomFilters;
        this.trackFilters = trackFilters;
        this.scheduleFilters = scheduleFilters;
    }

    public final PresentationFilter query;

    public final PresentationFilter buildQuery() {
        PresentationFilter q = query;
        q.reset();

        q.putParam("appEventID", eventId);
        q.putParam("scheduleCode", "P");

        q.addScheduleCodes(
                "presentationID",
                "presentationTitle",
                "PresentationTitleSorting",
                "authorsDisplay",
                "bookmarked",
                "mp3Segments",
                "updatedMp3Segments",
                "presentationNumber",
                "numberSorting",
                "presentationDate",
                "presentationRoom",
                "presentationTimeStart",
                "presentationTimeEnd",
                "presentationSlidesCount",
                "updatedSlidesCount",
                "harvPresID",
                "appClientID",
                "appEventID",
                "aal",
                "trackBG",
                "presentationTimeStartUNIX",
                "presentationTimeEndUNIX",
                "scheduleCodeApp",
                "scheduleCode2",
                "trackFG",
                "hasARS",
                "notes",
                "presentationSpeakerData"
        );

        /* Add search text to query */
        String searchText = this.searchText;
        if (d_2.y(searchText)) {
            String s = searchText.toString();

            // The search text is set on the first 19 entries of searchFields, so that array must
            // hold at least 19 names.
            for (int i = 0; i < 19; i++) {
                q.putFieldParam(PresentationRepository.searchFields[i], s);
            }
        }

        List<String> rooms = (List<String>) roomFilters;
        // The filter lists must be non-null; an empty list adds no condition and so matches every
        // room.
        if (rooms.size() > 0) {
            q.putListParam("presentationRoom", rooms);
        }

        List<String> tracks = (List<String>) trackFilters;
        if (tracks.size() > 0) {
            q.putListParam("scheduleCodeApp", tracks);
        }

        List<String> schedules = (List<String>) scheduleFilters;
        if (schedules.size() > 0) {
            q.putListParam("scheduleCode2", schedules);
        }

        String dateOrder;
        // Example: with sortOrder 1, two talks starting at the same time are ordered by title
        // ignoring case; 2 or any unknown value orders by start time only.
        switch (sortOrder) {
            case 0:
                dateOrder = "PresentationTitleSorting COLLATE NOCASE";
                break;
            case 1:
                dateOrder = "presentationTimeStartUNIX, PresentationTitleSorting COLLATE NOCASE";
                break;
            default:
                dateOrder = "presentationTimeStartUNIX";
                break;
        }
        q.orderBy = dateOrder;

        return q;
    }

    @Override
    public final List getList() {
        List result;
        // sortOrder also picks the result: 0 returns null without querying, 2 adds an empty
        // presentationRoom session parameter before querying, and other values run the plain
        // filter.
        switch (sortOrder) {
            case 0:
                result = null;
                break;
            case 2:
                PresentationFilter allFavoritesQuery = buildQuery();
                allFavoritesQuery.putSessionParam("presentationRoom", "");
                result = presentationDao.query(allFavoritesQuery);
                break;
            default:
                PresentationFilter pfilter = buildQuery();
                result = presentationDao.query(pfilter);
        }

        return result;
    }
}
