/*
 * Queries the local presentations table through an OrmLite DAO and returns the rows as
 * PresentationList objects for list screens. Each list query builds its WHERE clause through
 * applyFilters, which applies free-text LIKE matching and the filter map. The query then adds its
 * own conditions, such as bookmarks, presenter, time window, notes or number. The bookmark
 * queries, and the presenter query when grouping, walk the rows in order and collapse each run of
 * consecutive same-session rows into either the presentation itself or a session-header row built
 * by copyWithSessionInfo, before a RecordComparator sort. The DAO is looked up once in the
 * constructor.
 */
package com.velnevio.mydefaultpname.presentations;

import android.content.Context;

import com.bumptech.glide.d_2;
import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.presentations.slides.NotesData;
import com.velnevio.mydefaultpname.sessions.Session;
import com.velnevio.mydefaultpname.sessions.SessionDao;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.SelectArg;
import com.j256.ormlite.stmt.Where;

import conferences.SyncHandlerBase;
import app.database.EventDatabaseHelper;
import app.booth.list.RecordComparator;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public final class PresentationRepository extends SyncHandlerBase {
    /**
     * When a search string is given, applyFilters compares each of these columns with a LIKE
     * pattern; the search "lab" becomes "%lab%".
     */
    public static final String[] searchFields = {"presentationTitle", "presentationNumber", "presentationKeywords", "presentationRoom", "authorsDisplay", "courseName", "sessionName", "sessionType", "custom1", "custom2", "custom2", "custom3", "custom3", "custom4", "custom5", "trackName", "category", "multiTracks", "presentationAbstractText"};
    /**
     * Assigned in the constructor; getDao and j both return this one instance.
     */
    public Dao dao;

    /**
     * Builds a new row that stands for a session header, taking the title, sorting title, session
     * ID, name, times, schedule codes, track and presenters from the given row, which is only
     * read. The list can then show the session in place of the presentation it was copied from.
     */
    public static PresentationData copyWithSessionInfo(PresentationData presentationData, SessionDao sessionDao) {
        PresentationData presentationData2 = new PresentationData();
        presentationData2.setTitle(presentationData.getSessionName());
        presentationData2.setSessionID(presentationData.getSessionID());
        presentationData2.setSessionName(presentationData.getSessionName());
        presentationData2.setStart(presentationData.getStart());
        presentationData2.setSessionHeaderStart(presentationData.getSessionStart());
        presentationData2.setDate(presentationData.getDate());
        presentationData2.setStartUNIX(presentationData.getSessionStartUnix());
        // The session number is copied only when d_2.y accepts it, and the looked-up Session's
        // number overrides it whenever that session exists.
        if (d_2.y(presentationData.getSessionNumber())) {
            presentationData2.setNumber(presentationData.getSessionNumber());
        }
        presentationData2.setEnd(presentationData.getSessionEnd());
        presentationData2.setEndUNIX(presentationData.getSessionEndUnix());
        presentationData2.setScheduleCode(presentationData.getScheduleCode());
        presentationData2.setScheduleCode2(presentationData.getScheduleCode2());
        // When no Session is found for the ID, the header gets placeholder values: label "@",
        // order "-1", and start and end Unix times "0".
        Session session = sessionDao.getSessionById(presentationData.getSessionID());
        if (session != null) {
            presentationData2.setSuperSessionLabel(session.getSuperSessionLabel());
            presentationData2.setSuperSessionOrder(session.getSuperSessionOrder());
            presentationData2.setSessionStartUnix(session.getSessionTimeStartUnixTime());
            presentationData2.setSessionEndUnix(session.getSessionEndUnix());
        } else {
            presentationData2.setSuperSessionLabel("@");
            presentationData2.setSuperSessionOrder("-1");
            presentationData2.setSessionStartUnix("0");
            presentationData2.setSessionEndUnix("0");
        }
        if (session != null) {
            presentationData2.setNumber(session.getNumber());
        }
        presentationData2.setTitleSorting(presentationData.getSessionName());
        presentationData2.setTrackName(presentationData.getTrackName());
        presentationData2.setPresenters(presentationData.getPresenters());
        return presentationData2;
    }

    public static String buildInClause(String list, String column) {
        StringBuilder builder = new StringBuilder();
        if (d_2.y(list)) {
            String[] splittedString = list.split("@@@");
            builder.append(" and ");
            builder.append(column);
            builder.append(" in (");
            // first suppresses the comma before the first value only.
            boolean first = true;
            for (String value : splittedString) {
                if (!first) {
                    builder.append(", ");
                }
                builder.append("\"");
                builder.append(value.replace("\"", "\"\""));
                builder.append("\"");
                first = false;
            }
            builder.append(") ");
        }
        String v1 = builder.toString();

        return v1;
    }

    /**
     * Starts the WHERE clause that each list query extends, with presentationID IS NOT NULL as its
     * first condition, and returns it so callers can chain more conditions. The search text, the
     * multi-value fields and then the remaining filter keys are applied, in that order.
     */
    public static Where applyFilters(QueryBuilder builder, CharSequence search, HashMap<String, Object> filters) throws SQLException {
        Where where = builder.where();
        where.isNotNull("presentationID");

        // Free text search: the first field is and-ed, the rest are or-ed
        if (search != null) {
            // The search text is wrapped in % on both sides, so it matches any column value that
            // contains it anywhere.
            String pattern = "%" + search.toString() + "%";
            boolean first = true;
            for (int i = 0; i < searchFields.length; i++) {
                if (first) {
                    where.and().like(searchFields[i], pattern);
                    first = false;
                } else {
                    where.or().like(searchFields[i], pattern);
                }
            }
        }

        // Fields that may carry several values separated by @@@
        for (String field : PresentationFilterFields.multiValueFields) {
            // A value such as A@@@B becomes an IN condition over A and B; a single value is
            // compared for equality through a SelectArg.
            String value = (String) filters.get(field);
            if (d_2.y(value)) {
                if (value.contains("@@@")) {
                    where.and().in(field, value.split("@@@"));
                    continue;
                }
                where.and().eq(field, new SelectArg(value));
            }
        }

        // Every other key in the map is applied as well. Keys listed as partial-match fields get a
        // LIKE with % on both sides. Keys that are neither partial-match nor multi-value get an
        // equality. Multi-value keys that are not partial-match are skipped, because the loop
        // above already handled them.
        for (String key : filters.keySet()) {
            if (PresentationFilterFields.partialMatchFields.contains(key)) {
                where.and().like(key, new SelectArg("%" + (String) filters.get(key) + "%"));
                continue;
            }
            if (!PresentationFilterFields.multiValueFields.contains(key)) {
                where.and().eq(key, new SelectArg(filters.get(key)));
            }
        }
        return where;
    }

    /**
     * Looks up the PresentationData DAO through the database helper once; every query here runs on
     * it, except the notes lookup, which fetches its own DAO.
     */
    public PresentationRepository(Context pActivity, Conference c) {
        super(pActivity, c);
        this.dao = null;
        this.dao = ((EventDatabaseHelper) databaseHelper).daoFor(PresentationData.class);
    }

    /** The presentations DAO, which getDao() and the filter queries run on. */
    @Override
    public final Dao j() {
        return dao;
    }

    @Override
    public final String getIdColumnName() {
        // Names the primary-key column, the same column that applyFilters requires to be non-null.
        return "presentationID";
    }

    /**
     * Returns bookmarked presentations that pass the filters, grouped by session and sorted. The
     * caller's filters map is modified: when it holds isMultiField, both isMultiField and
     * trackName are removed from it before the query runs. Without super sessions, a pSort of "1"
     * picks comparator 13 and any other value picks comparator 14.
     */
    public final PresentationList getBookmarkedPresentations(String pSort, Conference conference, HashMap<String, Object> filters, boolean pIsGrouped) throws SQLException {
        //
        // STEP 1: Pulls in array of presentations using given filters
        //
        Dao presentationDao = this.getDao();
        QueryBuilder builder = presentationDao.queryBuilder();
        // Ordering by sessionID keeps each session's rows adjacent, which the run counting in step
        // 2 relies on.
        builder.orderByRaw("sessionID");

        // The multi-field track filter is taken out and matched separately
        String trackName = null;
        if (filters.remove("isMultiField") != null) {
            trackName = ((String) filters.remove("trackName"));
        }

        Where where = applyFilters(builder, null, filters);

        // The LIKE narrows rows in SQL; the loop below then keeps only rows whose track list
        // contains the name exactly. For the track "AI", a row with tracks "AI Ethics@@@Data"
        // passes the LIKE but is removed.
        if (trackName != null) {
            where.and().like("trackName", "%" + trackName + "%");
        }

        where.and().eq("bookmarked", "1");
        List<PresentationData> presentations = presentationDao.query(builder.prepare());

        if (trackName != null) {
            Iterator<PresentationData> iter = presentations.iterator();
            while (iter.hasNext()) {
                PresentationData pd = iter.next();
                // A trackName containing @@@ is split into separate tracks; otherwise the whole
                // trackName must equal the wanted track.
                if (pd.getTrackName().contains("@@@")) {
                    List<String> tracks = Arrays.asList(pd.getTrackName().split("@@@"));
                    if (!tracks.contains(trackName)) {
                        iter.remove();
                    }
                } else {
                    if (!pd.getTrackName().equals(trackName)) {
                        iter.remove();
                    }
                }
            }
        }

        //
        // STEP 2: Group pulled presentations together using simple counting logic
        //
        String sessionID = "";
        // ssposCounter counts consecutive rows that share sessionID and is reset to 1 each time
        // the session changes.
        int ssposCounter = 1;

        ArrayList<PresentationData> secondset = new ArrayList();
        SessionDao sessionDao = new SessionDao(EventScribeApplication.instance, this.conference, 0);

        PresentationData prevPresentation = null;

        // Each session change emits one row for the run that just ended, built from that run's
        // last presentation, so a run of several presentations yields a single entry. Example with
        // session IDs S1, S1, S2 and pIsGrouped false: the S1 run reaches count 2 and becomes one
        // header copy; after the loop, S2 has count 1 and is added as the presentation itself.
        // With pIsGrouped true, S2 also becomes a header.
        for (int _i = 0; _i < presentations.size(); _i++) {
            PresentationData presentation = presentations.get(_i);

            if (d_2.y(sessionID)) {
                if (sessionID.equals(presentation.getSessionID())) {
                    ssposCounter++;

                } else {
                    // Since the counter is at least 1, this holds only for a single-row run when
                    // pIsGrouped is false; that row keeps its own data and only gains its
                    // session's super-session order and label.
                    if (ssposCounter <= 1 && (ssposCounter != 1 || !pIsGrouped)) {
                        Session tempSession = sessionDao.getSessionById(prevPresentation.getSessionID());
                        if (tempSession != null) {
                            prevPresentation.setSuperSessionOrder(tempSession.getSuperSessionOrder());
                            prevPresentation.setSuperSessionLabel(tempSession.getSuperSessionLabel());
                        } else {
                            prevPresentation.setSuperSessionOrder("-1");
                            prevPresentation.setSuperSessionLabel("@");
                        }

                        secondset.add(prevPresentation);

                    } else {
                        secondset.add(PresentationRepository.copyWithSessionInfo(prevPresentation, sessionDao));
                    }
                    ssposCounter = 1;
                }
            }

            sessionID = presentation.getSessionID();
            prevPresentation = presentation;
        }

        // No session change inside the loop closes the final run, so it is emitted here under the
        // same rule.
        if (d_2.y(sessionID)) {

            if (prevPresentation != null) {

                if (ssposCounter <= 1 && (ssposCounter != 1 || !pIsGrouped)) {
                    Session tempSession = sessionDao.getSessionById(prevPresentation.getSessionID());
                    if (tempSession != null) {
                        prevPresentation.setSuperSessionOrder(tempSession.getSuperSessionOrder());
                        prevPresentation.setSuperSessionLabel(tempSession.getSuperSessionLabel());
                    } else {
                        prevPresentation.setSuperSessionOrder("-1");
                        prevPresentation.setSuperSessionLabel("@");
                    }
                    secondset.add(prevPresentation);
                } else {
                    secondset.add(PresentationRepository.copyWithSessionInfo(prevPresentation, sessionDao));
                }

            }
        }

        //
        // STEP 3: Sort get sorted depending on sort parameter
        //

        if (conference.getConfig().hasSuperSessions()) {
            // With super sessions enabled, comparator 12 sets the order and pSort is not used.
            Collections.sort(secondset, new RecordComparator(12));
            return new PresentationList(secondset, conference);
        }

        PresentationList returnList = new PresentationList(secondset, conference);

        // Collections.sort throws IllegalArgumentException when it detects a comparator that
        // breaks its contract; the exception is printed, and the list is returned in whatever
        // order the sort left it.
        try {
            if ("1".equals(pSort)) {
                Collections.sort(returnList, new RecordComparator(13));
            } else {
                Collections.sort(returnList, new RecordComparator(14));
            }
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }

        return returnList;
    }

    /**
     * Returns presentations linked to one presenter through ScheduleData, filtered and ordered by
     * orderByString. When isGrouped is true, runs are collapsed as in the bookmark queries, but
     * headers follow shouldShowSessionHeader.
     */
    public final PresentationList getPresentationsForPresenter(String presenterHid, CharSequence filter, HashMap<String, Object> filters, String orderByString, boolean isGrouped) throws SQLException {
        // presenterHid is bound as the ? parameter, while the account's event and client IDs are
        // written into the SQL text; the first column of each result row is a presentation ID.
        String sql = "select SchedulePresentationID from PresenterData, ScheduleData where scheduleData.SchedulePresenterID=? and scheduleData.SchedulePresenterID = presenterData.PresenterID  and PresenterData.appEventID = " + this.conference.getAccount().getAppEventID() + " and PresenterData.appClientID = " + this.conference.getAccount().getAppClientID();
        List<String[]> stringResults = getDao().queryRaw(sql, new String[]{String.valueOf(presenterHid)}).getResults();
        ArrayList<String> presentationIds = new ArrayList(stringResults.size());
        for (String[] result : stringResults) {
            presentationIds.add(result[0]);
        }

        Dao presentationDao = this.getDao();
        QueryBuilder builder = presentationDao.queryBuilder();

        // Besides the filters, the result is limited to the collected IDs and to the conference's
        // event ID.
        Where where = applyFilters(builder, filter, filters);

        where.and().in("presentationID", presentationIds);
        where.and().eq("appEventID", this.conference.getEventId());
        // orderByString is used as raw ORDER BY text, and in step 3 it also picks comparator 13
        // when it equals "1".
        builder.orderByRaw(orderByString);

        // STEP 1
        PresentationList presentations = new PresentationList(presentationDao.query(builder.prepare()), this.conference);

        // Not grouped - simply return the array you got
        if (!isGrouped) {
            return presentations;
        }

        /** STEP 2: For view all, group presentations together using simple counting logic */
        String sessionID = "";
        int ssposCounter = 1;

        ArrayList<PresentationData> secondset = new ArrayList();
        SessionDao sessionDao = new SessionDao(EventScribeApplication.instance, this.conference, 0);
        PresentationData prevPresentation = null;

        // Rows here follow orderByString rather than sessionID, so a session's rows count as one
        // run only when that order keeps them adjacent.
        for (int _i = 0; _i < presentations.items.size(); _i++) {
            PresentationData presentation = presentations.items.get(_i);

            if (d_2.y(sessionID)) {
                if (sessionID.equals(presentation.getSessionID())) {
                    ssposCounter++;
                } else {
                    // A header copy is emitted whenever shouldShowSessionHeader agrees, which also
                    // covers single rows whose session number is not "0".
                    if (shouldShowSessionHeader(prevPresentation, ssposCounter)) {
                        secondset.add(PresentationRepository.copyWithSessionInfo(prevPresentation, sessionDao));

                    } else {
                        Session tempSession = sessionDao.getSessionById(prevPresentation.getSessionID());
                        if (tempSession != null) {
                            prevPresentation.setSuperSessionOrder(tempSession.getSuperSessionOrder());
                            prevPresentation.setSuperSessionLabel(tempSession.getSuperSessionLabel());
                        } else {
                            prevPresentation.setSuperSessionOrder("-1");
                            prevPresentation.setSuperSessionLabel("@");
                        }

                        secondset.add(prevPresentation);
                    }
                    ssposCounter = 1;
                }
            }

            sessionID = presentation.getSessionID();
            prevPresentation = presentation;
        }

        if (d_2.y(sessionID)) {
            if (prevPresentation != null) {
                if (shouldShowSessionHeader(prevPresentation, ssposCounter)) {
                    secondset.add(PresentationRepository.copyWithSessionInfo(prevPresentation, sessionDao));
                } else {
                    Session tempSession = sessionDao.getSessionById(prevPresentation.getSessionID());
                    if (tempSession != null) {
                        prevPresentation.setSuperSessionOrder(tempSession.getSuperSessionOrder());
                        prevPresentation.setSuperSessionLabel(tempSession.getSuperSessionLabel());
                    } else {
                        prevPresentation.setSuperSessionOrder("-1");
                        prevPresentation.setSuperSessionLabel("@");
                    }

                    secondset.add(prevPresentation);
                }
            }
        }

        /** STEP 3: Sort get sorted depending on sort parameter */

        if (this.conference.getConfig().hasSuperSessions()) {
            Collections.sort(secondset, new RecordComparator(12));
            return new PresentationList(secondset, this.conference);
        }

        PresentationList returnList = new PresentationList(secondset, this.conference);
        if ("1".equals(orderByString)) {
            Collections.sort(returnList, new RecordComparator(13));
        } else {
            Collections.sort(returnList, new RecordComparator(14));
        }

        return returnList;
    }

    /**
     * Returns presentations that match the search and filters in the given raw order, with no
     * grouping or re-sorting. Like the bookmark queries, it removes isMultiField and trackName
     * from the caller's map. The track is matched by LIKE only, so the track "AI" also returns a
     * row whose track is "AI Ethics".
     */
    public final PresentationList getSortedPresentations(String orderByRaw, CharSequence search, HashMap<String, Object> filters) throws SQLException {

        Dao presentationDAO = getDao();
        QueryBuilder qb = presentationDAO.queryBuilder();

        // orderByRaw can be null,
        if (orderByRaw != null) {
            // A null orderByRaw leaves the row order to the database.
            qb.orderByRaw(orderByRaw);
        }

        // The multi-field track filter is taken out and matched separately
        String trackName = null;
        if (filters.remove("isMultiField") != null) {
            trackName = (String) filters.remove("trackName");
        }

        // Create Where query
        Where where = applyFilters(qb, search, filters);

        // Add track
        if (trackName != null) {
            where.and().like("trackName", "%" + trackName + "%");
        }

        return new PresentationList(presentationDAO.query(qb.prepare()), this.conference);
    }

    /**
     * Runs the same three steps as getBookmarkedPresentations, with search passed into
     * applyFilters; no bookmarked condition is added, so the result covers every row that matches
     * the search and filters.
     */
    public final PresentationList searchBookmarkedPresentations(CharSequence search, String pSort, Conference conference, HashMap<String, Object> filters, boolean pIsGrouped) throws SQLException {
        //
        // STEP 1: Pulls in array of presentations using given filters
        //
        Dao presentationDao = this.getDao();
        QueryBuilder builder = presentationDao.queryBuilder();
        builder.orderByRaw("sessionID");

        // The multi-field track filter is taken out and matched separately
        String trackName = null;
        if (filters.remove("isMultiField") != null) {
            trackName = ((String) filters.remove("trackName"));
        }

        Where where = applyFilters(builder, search, filters);

        if (trackName != null) {
            where.and().like("trackName", "%" + trackName + "%");
        }

        List<PresentationData> presentations = presentationDao.query(builder.prepare());

        if (trackName != null) {
            Iterator<PresentationData> iter = presentations.iterator();
            while (iter.hasNext()) {
                PresentationData pd = iter.next();
                if (pd.getTrackName().contains("@@@")) {
                    List<String> tracks = Arrays.asList(pd.getTrackName().split("@@@"));
                    if (!tracks.contains(trackName)) {
                        iter.remove();
                    }
                } else {
                    if (!pd.getTrackName().equals(trackName)) {
                        iter.remove();
                    }
                }
            }
        }

        //
        // STEP 2: Group pulled presentations together using simple counting logic
        //
        String sessionID = "";
        int ssposCounter = 1;

        ArrayList<PresentationData> secondset = new ArrayList();
        SessionDao sessionDao = new SessionDao(EventScribeApplication.instance, this.conference, 0);

        PresentationData prevPresentation = null;

        for (int _i = 0; _i < presentations.size(); _i++) {
            PresentationData presentation = presentations.get(_i);

            if (d_2.y(sessionID)) {
                if (sessionID.equals(presentation.getSessionID())) {
                    ssposCounter++;

                } else {
                    if (ssposCounter <= 1 && (ssposCounter != 1 || !pIsGrouped)) {
                        Session tempSession = sessionDao.getSessionById(prevPresentation.getSessionID());
                        if (tempSession != null) {
                            prevPresentation.setSuperSessionOrder(tempSession.getSuperSessionOrder());
                            prevPresentation.setSuperSessionLabel(tempSession.getSuperSessionLabel());
                        } else {
                            prevPresentation.setSuperSessionOrder("-1");
                            prevPresentation.setSuperSessionLabel("@");
                        }

                        secondset.add(prevPresentation);

                    } else {
                        secondset.add(PresentationRepository.copyWithSessionInfo(prevPresentation, sessionDao));
                    }
                    ssposCounter = 1;
                }
            }

            sessionID = presentation.getSessionID();
            prevPresentation = presentation;
        }

        if (d_2.y(sessionID)) {
            if (prevPresentation != null) {
                if (ssposCounter <= 1 && (ssposCounter != 1 || !pIsGrouped)) {
                    Session tempSession = sessionDao.getSessionById(prevPresentation.getSessionID());
                    if (tempSession != null) {
                        prevPresentation.setSuperSessionOrder(tempSession.getSuperSessionOrder());
                        prevPresentation.setSuperSessionLabel(tempSession.getSuperSessionLabel());
                    } else {
                        prevPresentation.setSuperSessionOrder("-1");
                        prevPresentation.setSuperSessionLabel("@");
                    }

                    secondset.add(prevPresentation);

                } else {
                    secondset.add(PresentationRepository.copyWithSessionInfo(prevPresentation, sessionDao));
                }
            }
        }

        //
        // STEP 3: Sort get sorted depending on sort parameter
        //

        if (conference.getConfig().hasSuperSessions()) {
            Collections.sort(secondset, new RecordComparator(12));
            return new PresentationList(secondset, conference);
        }

        PresentationList returnList = new PresentationList(secondset, conference);

        try {
            if ("1".equals(pSort)) {
                Collections.sort(returnList, new RecordComparator(13));
            } else {
                Collections.sort(returnList, new RecordComparator(14));
            }
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }

        return returnList;
    }

    /**
     * Returns presentations running now or starting within the next 900 seconds, after the
     * filters; they are ordered in SQL by pSort and then re-sorted with comparator 19.
     */
    public final PresentationList getCurrentPresentations(String pSort, CharSequence filter, HashMap<String, Object> filters) throws SQLException {
        Dao dao = this.getDao();
        QueryBuilder builder = dao.queryBuilder();
        builder.orderByRaw(pSort);
        Where where = applyFilters(builder, filter, filters);
        // Times are Unix seconds. With currentTime 1000, a row needs a start before 1900 and an
        // end after 1000, so a talk starting in ten minutes qualifies and one that has ended does
        // not.
        long currentTime = System.currentTimeMillis() / 1000L;
        where.and().lt("presentationTimeStartUNIX", 900L + currentTime).and().gt("presentationTimeEndUNIX", currentTime);
        // The filter text is matched twice: against the search columns inside applyFilters, and
        // here against PresentationTitleSorting.
        if (filter != null) {
            where.and().like("PresentationTitleSorting", "%" + filter.toString() + "%");
        }
        PresentationList returnArray = new PresentationList(dao.query(builder.prepare()), this.conference);
        Collections.sort(returnArray, new RecordComparator(19));
        return returnArray;
    }

    /**
     * Returns presentations that have non-empty notes, after the filters, ordered by start time
     * and then by title without regard to case.
     */
    public final PresentationList getPresentationsWithNotes(CharSequence filter, HashMap<String, Object> filters) throws SQLException {

        // STEP 1: Get array of presentations with notes
        Dao notesDao = ((EventDatabaseHelper) databaseHelper).daoFor(NotesData.class);
        QueryBuilder builder = notesDao.queryBuilder();
        // A notes row counts only when notesText is both non-null and not empty; a presentation
        // with several such rows appears more than once in the ID list, which the IN condition
        // tolerates.
        builder.where().ne("notesText", "").and().isNotNull("notesText");
        List notesList = notesDao.query(builder.prepare());

        ArrayList presentationIdList = new ArrayList();
        for (Iterator notesIterator = notesList.iterator(); notesIterator.hasNext(); ) {
            String presentationID = ((NotesData) notesIterator.next()).getNotesPresentationID();
            presentationIdList.add(presentationID);
        }

        // STEP 2: Pass presentations with notes into another query that filters for other stuff
        Dao presentationDAO = getDao();
        QueryBuilder iqb = presentationDAO.queryBuilder();
        Where where = applyFilters(iqb, filter, filters);
        where.and().in("presentationID", presentationIdList);
        iqb.orderByRaw("presentationTimeStartUNIX, PresentationTitleSorting COLLATE NOCASE");

        return new PresentationList(presentationDAO.query(iqb.prepare()), this.conference);
    }

    /**
     * Returns filtered presentations in the given raw order, keeping only rows that have a
     * presentation number.
     */
    public final PresentationList getPresentationsWithNumber(String orderByRaw, CharSequence search, HashMap<String, Object> filters) throws SQLException {
        Dao presentationDAO = this.getDao();
        QueryBuilder qb = presentationDAO.queryBuilder();
        qb.orderByRaw(orderByRaw);
        // Under SQL comparison rules, a NULL presentationNumber also fails the not-equal-to-empty
        // test, so rows with no number are dropped along with empty ones.
        Where where = applyFilters(qb, search, filters);
        where.and().ne("presentationNumber", "");
        return new PresentationList(presentationDAO.query(qb.prepare()), this.conference);
    }

    /**
     * Loads exactly one presentation by ID within the current event and client and wraps it as a
     * Presentation. Zero or several matching rows, like any database error, end in a
     * RuntimeException with no message or cause.
     */
    public final Presentation getPresentation(String pDataId) {
        Dao presentationDAO = getDao();
        QueryBuilder query = null;
        Conference conferenceData = this.conference;
        try {
            query = presentationDAO.queryBuilder();
            query.where().eq("presentationID", pDataId).and().eq("appEventID", conferenceData.getEventId()).and().eq("appClientID", conferenceData.getClientId());
            ArrayList<PresentationData> presList = new ArrayList(presentationDAO.query(query.prepare()));
            if (presList.size() == 0 || presList.size() > 1) {
                throw new SQLException("Invalid number of rows returned: " + presList.size() + ".  Should be one");
            }
            return new Presentation(presList.get(0), conferenceData);
        } catch (SQLException e) {
            throw new RuntimeException();
        }
    }

    /**
     * Notes on showing / hiding session headers:
     * - If 2 or more presentations have the same session ID (ssposCounter > 1), we always want to
     *   display the header, don't care about strictness.
     * - If a presentation has a session num of 0, then for non-strict conferences we hide the header.
     * - For strict conferences a single presentation (ssposCounter == 1) also gets the header.
     * - If a session num is not 0, we always display the header.
     */
    public final boolean shouldShowSessionHeader(PresentationData presentation, int ssposCounter) {
        // getSessionNumber must not return null here, because equalsIgnoreCase is called on its
        // result.
        return (ssposCounter > 1) || (!presentation.getSessionNumber().equalsIgnoreCase("0")) || ((ssposCounter == 1) && this.conference.getConfig().enforceStrictSessions());
    }

    /**
     * Returns the same DAO instance as j.
     */
    @Override
    public final Dao getDao() {
        return dao;
    }

}
