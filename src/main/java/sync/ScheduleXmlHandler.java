/*
 * SAX handler that turns a schedule XML feed into ScheduleData, CourseData, SessionData and
 * TrackData records and stores them for the handler's conference. startDocument resets the buffer
 * and four lists. startElement opens a record and stamps it with the conference's event and client
 * IDs. endElement either closes a record into its list or decodes the element's text and assigns
 * it to the open record. When an eventInformation or presenterInformation element closes, the four
 * sync methods save their lists in the order sessions, courses, schedules, tracks, then delete
 * stored rows of this event whose IDs the feed no longer lists.
 */
package sync;

import android.content.Context;
import android.support.v4.media.session.g_2;

import app.menu.DatabaseHelper;
import app.orm.DaoHolder;
import app.track.sync.SaveTracksTask;
import app.utils.AccessChecker;

import com.bumptech.glide.d_2;
import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.courses.CourseData;
import com.velnevio.mydefaultpname.schedules.ScheduleData;
import com.velnevio.mydefaultpname.sessions.SessionDao;
import com.velnevio.mydefaultpname.sessions.SessionData;
import com.velnevio.mydefaultpname.sessions.SessionSaveTask;
import com.velnevio.mydefaultpname.tracks.TrackData;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.PreparedQuery;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.Where;

import coursesync.SaveCoursesTask;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;

import app.xml.BaseXmlHandler;

/**
 * Uses buffer, context and conference from BaseXmlHandler; buffer is replaced in startDocument and
 * emptied at every element end.
 */
public final class ScheduleXmlHandler extends BaseXmlHandler {
    /**
     * Each flag marks that its record type is open; endElement routes field text by the first true
     * flag, checked in the order schedule, course, session, track.
     */
    public boolean inScheduleData;
    public boolean inCourseData;
    public boolean inSessionData;
    public boolean inTrackData;
    /**
     * These start as placeholders; startElement replaces each with a new object when its record
     * opens, so records already added to a list are not changed by later fields.
     */
    public ScheduleData scheduleData = new ScheduleData();
    public CourseData courseData = new CourseData();
    public SessionData sessionData = new SessionData();
    public TrackData trackData = new TrackData();

    /**
     * Null until startDocument runs, and the sync methods read them, so a parse must begin with
     * startDocument before any wrapper element closes.
     */
    public ArrayList<ScheduleData> schedules;
    public ArrayList<SessionData> sessions;
    public ArrayList<CourseData> courses;
    public ArrayList<TrackData> tracks;

    public ScheduleXmlHandler(Context context, Conference conference) {
        super(context, conference);
    }

    @Override
    public void startDocument() {
        super.startDocument();

        g_2.z("Schedule parser start document");

        // A new buffer per document keeps leftover text from an earlier parse out of the first
        // element.
        buffer = new StringBuilder();

        // Fresh lists per document, so a handler reused for a second feed does not save or match
        // IDs from the first feed.
        courses = new ArrayList<>();
        schedules = new ArrayList<>();
        sessions = new ArrayList<>();
        tracks = new ArrayList<>();
    }

    @Override
    public void startElement(String uri, String localName, String qName, Attributes attributes) {
        // These wrapper elements open nothing; only their closing tags matter, as the trigger for
        // the sync run in endElement.
        if (localName.equals("eventInformation") ||
            localName.equals("presenterInformation")) {
            return;
        }

        // Each record element sets its flag and a fresh object pre-filled with the event and
        // client IDs, so field elements only add values from the feed.
        if (localName.equals("scheduleData")) {
            this.inScheduleData = true;
            this.scheduleData = new ScheduleData();
            this.scheduleData.setAppEventID(conference.getEventId());
            this.scheduleData.setAppClientID(conference.getClientId());
            return;
        } else if (localName.equals("courseData")) {
            this.inCourseData = true;
            this.courseData = new CourseData();
            this.courseData.setAppEventID(conference.getEventId());
            this.courseData.setAppClientID(conference.getClientId());
            return;
        } else if (localName.equals("sessionData")) {
            this.inSessionData = true;
            this.sessionData = new SessionData();
            this.sessionData.setAppEventID(conference.getEventId());
            this.sessionData.setAppClientID(conference.getClientId());
            return;
        } else if (localName.equals("trackData")) {
            this.inTrackData = true;
            this.trackData = new TrackData();
            this.trackData.setAppEventID(conference.getEventId());
            this.trackData.setAppClientID(conference.getClientId());
        }
    }

    @Override
    public void endElement(String uri, String localName, String name) {
		/*
         * Generic handler
		 */
        try {
            // The buffer is read and emptied before any branching, so every element end, including
            // record and wrapper ends, discards the text gathered since the previous end.
            String text = buffer.toString();
            buffer.setLength(0);

            if (localName.equals("eventInformation") ||
                localName.equals("presenterInformation")) {

                // The lists are not cleared after syncing, so if both wrapper elements close, the
                // second run saves everything collected so far again and prunes against that
                // larger ID set.
                syncSessions();
                syncCourses();
                syncSchedules();
                syncTracks();
            } else if (localName.equals("scheduleData")) {
                this.inScheduleData = false;

                /*
                 * Check access permissions.
                 */
                if (d_2.y(scheduleData.getPresentationSlideAccessLevel())) {
                    // Access check: when d_2.y accepts the record's slide access level and that
                    // string does not contain the account's access level, both slide counts are
                    // capped at "1". Matching is a substring test, so an account level appearing
                    // anywhere in the string passes. Example: a count of "12" becomes "1", while
                    // "0", "1" or a value d_2.y rejects is written back unchanged.
                    String accessLevel = conference.getAccount().getAccountAccessLevel();
                    if (!scheduleData.getPresentationSlideAccessLevel().contains(accessLevel)) {
                        String presentationSlideCount = scheduleData.getPresentationSlideCount();
                        // parseInt throws on non-numeric text; the outer catch then logs the
                        // exception and schedules.add is never reached, so that record is left out
                        // of the list.
                        if (d_2.y(presentationSlideCount) &&
                            Integer.parseInt(presentationSlideCount) > 1) {
                            presentationSlideCount = "1";
                        }

                        scheduleData.setPresentationSlideCount(presentationSlideCount);
                        String presentationSlideCountUpdated = scheduleData.getPresentationSlideCountUpdated();
                        if (d_2.y(presentationSlideCountUpdated) &&
                            Integer.parseInt(presentationSlideCountUpdated) > 1) {
                            presentationSlideCountUpdated = "1";
                        }

                        scheduleData.setPresentationSlideCountUpdated(presentationSlideCountUpdated);
                    }
                }

                // Added after the check, so the counts it carries are the capped ones when a cap
                // applied.
                schedules.add(scheduleData);
            } else if (localName.equals("courseData")) {
                this.inCourseData = false;
                // Course, session and track records join their lists on close with no further
                // checks.
                courses.add(courseData);
            } else if (localName.equals("sessionData")) {
                this.inSessionData = false;
                sessions.add(sessionData);
            } else if (localName.equals("trackData")) {
                this.inTrackData = false;
                tracks.add(trackData);
            } else {
                // Every non-record element's text goes through AccessChecker.decodeBase64, even
                // when no record is open; the named setters get the decoded value, while the
                // fallback applyField calls get the raw text.
                String data = AccessChecker.decodeBase64(text);
				/*
				 * Parse specific data and save for later
				 */
                if (inScheduleData) {
                    // Tags are matched exactly; any schedule tag not listed falls through to
                    // BaseXmlHandler.applyField.
                    if (localName.equals("id")) {
                        scheduleData.setId(data);
                    } else if (localName.equals("ct")) {
                        scheduleData.setCt(data);
                    } else if (localName.equals("pID")) {
                        scheduleData.setPID(data);
                    } else if (localName.equals("sID")) {
                        scheduleData.setSID(data);
                    } else if (localName.equals("r")) {
                        scheduleData.setR(data);
                    } else if (localName.equals("o")) {
                        scheduleData.setO(data);
                    } else if (localName.equals("c")) {
                        scheduleData.setC(data);
                    } else if (localName.equals("c2")) {
                        scheduleData.setC2(data);
                    } else if (localName.equals("c3")) {
                        // ignored
                    } else if (localName.equals("pscus")) {
                        scheduleData.setPscus(data);
                    } else if (localName.equals("psct")) {
                        scheduleData.setPsct(data);
                    } else if (localName.equals("p2x")) {
                        scheduleData.setP2x(data);
                    } else if (localName.equals("pams")) {
                        scheduleData.setPams(data);
                    } else if (localName.equals("ppdf")) {
                        scheduleData.setPpdf(data);
                    } else if (localName.equals("pct")) {
                        scheduleData.setPct(data);
                    } else if (localName.equals("psc")) {
                        // psc and pscu fill the two counts that the access check may cap; that
                        // check runs when the record closes, so it applies whatever order these
                        // tags arrive in.
                        scheduleData.setPresentationSlideCount(data);
                    } else if (localName.equals("pscusu")) {
                        // pscusu is the value ScheduleSaveTask compares with the stored row to
                        // list a schedule ID as updated for ScheduleUpdaterService.
                        scheduleData.setPscusu(data);
                    } else if (localName.equals("p2xu")) {
                        scheduleData.setP2xu(data);
                    } else if (localName.equals("pamsu")) {
                        scheduleData.setPamsu(data);
                    } else if (localName.equals("pscu")) {
                        scheduleData.setPresentationSlideCountUpdated(data);
                    } else if (localName.equals("ssLabel")) {
                        scheduleData.setSsLabel(data);
                    } else if (localName.equals("ssOrder")) {
                        scheduleData.setSsOrder(data);
                    } else if (localName.equals("aToken")) {
                        scheduleData.setPdfToken(data);
                    } else if (localName.equals("aURL")) {
                        scheduleData.setPdfUrl(data);
                    } else if (localName.equals("psal")) {
                        // Every "Express" becomes "Basic" before storing, so the later contains
                        // test compares the account level against the replaced string.
                        data = data.replace("Express", "Basic");
                        scheduleData.setPresentationSlideAccessLevel(data);
                    } else {
                        BaseXmlHandler.applyField(scheduleData, localName, text);
                    }

                    //noinspection ConstantConditions
                } else if (inCourseData) {
                    // Tags such as c are shared with schedule records, but they only reach here
                    // when inScheduleData is false.
                    if (localName.equals("c")) {
                        courseData.setC(data);
                    } else if (localName.equals("cT")) {
                        courseData.setCT(data);
                    } else if (localName.equals("cN")) {
                        courseData.setCN(data);
                    } else if (localName.equals("cD")) {
                        courseData.setCD(data);
                    } else {
                        BaseXmlHandler.applyField(courseData, localName, text);
                    }
                    //noinspection ConstantConditions
                } else if (inSessionData) {
                    // The start and end times and their UT variants are stored as decoded strings;
                    // nothing here parses or compares them.
                    if (localName.equals("id")) {
                        sessionData.setId(data);
                    } else if (localName.equals("changeToken")) {
                        sessionData.setChangeToken(data);
                    } else if (localName.equals("number")) {
                        sessionData.setNumber(data);
                    } else if (localName.equals("name")) {
                        sessionData.setName(data);
                    } else if (localName.equals("timeStart")) {
                        sessionData.setTimeStart(data);
                    } else if (localName.equals("timeEnd")) {
                        sessionData.setTimeEnd(data);
                    } else if (localName.equals("timeStartUT")) {
                        sessionData.setTimeStartUT(data);
                    } else if (localName.equals("timeEndUT")) {
                        sessionData.setTimeEndUT(data);
                    } else if (localName.equals("ssLabel")) {
                        sessionData.setSsLabel(data);
                    } else if (localName.equals("ssOrder")) {
                        sessionData.setSsOrder(data);
                    } else if (localName.equals("date")) {
                        sessionData.setDate(data);
                    } else if (localName.equals("harvPresID")) {
                        sessionData.setHarvPresID(data);
                    } else if (localName.equals("abstract")) {
                        sessionData.setSessionAbstract(data);
                    } else if (localName.equals("type")) {
                        sessionData.setType(data);
                    } else {
                        BaseXmlHandler.applyField(sessionData, localName, text);
                    }
                    //noinspection ConstantConditions
                } else if (inTrackData) {
                    if (localName.equals("t")) {
                        trackData.setId(data);
                    } else if (localName.equals("tT")) {
                        trackData.setChangeToken(data);
                    } else if (localName.equals("tN")) {
                        trackData.setTrackNumber(data);
                    } else if (localName.equals("tNa")) {
                        trackData.setTrackName(data);
                    } else if (localName.equals("tD")) {
                        trackData.setTrackDescription(data);
                    } else {
                        BaseXmlHandler.applyField(trackData, localName, text);
                    }
                }
            }
        } catch (Exception e) {
            // An exception in one element's handling is logged and swallowed, so parsing goes on
            // with the next element; that element's text has already been cleared from the buffer.
            g_2.z("Exception while parsing schedule data: " + e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * Saves courses through SaveCoursesTask in one batch, then deletes this event's stored courses
     * whose courseID is not in the parsed list. Any exception from the save step is swallowed and
     * the delete still runs, so rows missing from the feed are removed even when saving failed.
     */
    public void syncCourses() {
        DatabaseHelper helper = new DatabaseHelper
            (context,
                15);

        try {
            SaveCoursesTask createOrUpdateItemsStructure = new SaveCoursesTask(helper, courses);

            // ORMLite's callBatchTasks runs the whole task as a single batch on this dao.
            helper.dao.callBatchTasks(createOrUpdateItemsStructure);
        } catch (Exception e) {
            // ignored
        }

        /*
         * =======================================================================
		 * Handling removed items If the app has data for an object that is no
		 * longer on the server
		 *
		 * Run a remove-not-in query and remove objects matching a criteria
		 * =======================================================================
		 */
        Conference conference = this.conference;
        Dao dao = helper.dao;

        try {
            // IDs come from the parsed records, so the set reflects what the feed delivered, not
            // what the save step managed to write.
            ArrayList<String> courseIds = new ArrayList<>();
            for (CourseData courseData : courses) {
                courseIds.add(courseData.getCourseID());
            }

            // Builds WHERE appEventID = event AND courseID NOT IN (parsed IDs), so rows of other
            // events are never deleted here.
            QueryBuilder qb = dao.queryBuilder();
            Where where = qb.where();
            where.eq("appEventID", conference.getEventId());
            where.and();
            where.notIn("courseID", courseIds);

            PreparedQuery pq = qb.prepare();
            List<CourseData> res = dao.query(pq);
            // Only SQLException is caught here; any other exception propagates to endElement's
            // catch, and the sync calls after this one are skipped.
            dao.delete(res);
        } catch (SQLException e) {
            // ignored
        }
    }

    /**
     * Same save-then-prune pattern for schedules, but save failures are logged. ScheduleSaveTask
     * writes each record with createOrUpdate and then starts ScheduleUpdaterService with the IDs
     * whose slide stamps differ from the stored rows.
     */
    public void syncSchedules() {
        DaoHolder helper = new DaoHolder(context, 1);

        try {
            ScheduleSaveTask createOrUpdateItemsStructure = new ScheduleSaveTask(helper, schedules);

            // An exception thrown inside ScheduleSaveTask before its service start leaves the
            // service unstarted; the pruning below still runs.
            helper.dao.callBatchTasks(createOrUpdateItemsStructure);
        } catch (Exception e) {
            g_2.z("Schedule dao create or update failed: " + e.getMessage());
        }

        /*
         * =======================================================================
		 * Handling removed items If the app has data for an object that is no
		 * longer on the server
		 *
		 * Run a remove-not-in query and remove objects matching a criteria
		 * =======================================================================
		 */
        Conference conference = this.conference;
        Dao dao = helper.dao;

        try {
            ArrayList<String> scheduleIds = new ArrayList<>();
            // A schedule dropped earlier by a parse failure is absent from this list, so a stored
            // row with its ID is deleted by the NOT IN query.
            for (ScheduleData scheduleData : schedules) {
                scheduleIds.add(scheduleData.getScheduleID());
            }

            QueryBuilder qb = dao.queryBuilder();
            Where where = qb.where();
            where.eq("appEventID", conference.getEventId());
            where.and();
            where.notIn("scheduleID", scheduleIds);

            PreparedQuery pq = qb.prepare();
            List<ScheduleData> res = dao.query(pq);
            dao.delete(res);
        } catch (SQLException e) {
            // ignored
        }
    }

    public void syncSessions() {
        // Sessions use a SessionDao bound to the conference and save through SessionSaveTask;
        // pruning matches appClientID as well, so only sessions of this client and event can be
        // deleted.
        SessionDao sessionDao = new SessionDao(context, conference, 0);

        try {
            SessionSaveTask createOrUpdateItemsStructure = new SessionSaveTask(sessionDao, sessions);
            sessionDao.dao.callBatchTasks(createOrUpdateItemsStructure);
        } catch (Exception e) {
            // ignored
        }

        /*
         * =======================================================================
		 * Handling removed items If the app has data for an object that is no
		 * longer on the server
		 *
		 * Run a remove-not-in query and remove objects matching a criteria
		 * =======================================================================
		 */
        Conference conference = sessionDao.conference;
        // Both conference and dao come from sessionDao here, not from this handler's own fields.
        Dao dao = sessionDao.dao;

        try {
            ArrayList<String> sessionIds = new ArrayList<>();
            for (SessionData sessionData : sessions) {
                sessionIds.add(sessionData.getSessionID());
            }

            QueryBuilder qb = dao.queryBuilder();
            Where where = qb.where();
            where.eq("appClientID", conference.getClientId());
            where.and();
            where.eq("appEventID", conference.getEventId());
            where.and();
            where.notIn("sessionID", sessionIds);

            PreparedQuery pq = qb.prepare();
            List<SessionData> res = dao.query(pq);
            dao.delete(res);
        } catch (SQLException e) {
            // ignored
        }
    }

    /**
     * Same save-then-prune pattern for tracks through SaveTracksTask, with save exceptions
     * swallowed. Pruning matches the t column against getId values, which is the field the t tag
     * sets during parsing.
     */
    public void syncTracks() {
        DatabaseHelper helper = new DatabaseHelper
            (context,
                21);

        try {
            SaveTracksTask createOrUpdateItemsStructure = new SaveTracksTask
                (helper, tracks);

            helper.dao.callBatchTasks(createOrUpdateItemsStructure);
        } catch (Exception e) {
            // ignored
        }

        /*
         * =======================================================================
		 * Handling removed items If the app has data for an object that is no
		 * longer on the server
		 *
		 * Run a remove-not-in query and remove objects matching a criteria
		 * =======================================================================
		 */
        Conference conference = this.conference;
        Dao dao = helper.dao;

        try {
            ArrayList<String> trackIds = new ArrayList<>();
            for (TrackData trackData : tracks) {
                trackIds.add(trackData.getId());
            }

            // Builds WHERE appEventID = event AND t NOT IN (parsed track IDs); an ID repeated in
            // the feed appears twice in the list without changing the result.
            QueryBuilder qb = dao.queryBuilder();
            Where where = qb.where();
            where.eq("appEventID", conference.getEventId());
            where.and();
            where.notIn("t", trackIds);

            PreparedQuery pq = qb.prepare();
            List<TrackData> res = dao.query(pq);
            dao.delete(res);
        } catch (SQLException e) {
            // ignored
        }
    }
}
