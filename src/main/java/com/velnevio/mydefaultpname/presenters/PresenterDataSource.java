/*
 * getPresentersForPresentation is the core. It reads the schedule's presenter ids in order with a
 * raw query, loads the matching rows in one IN query, and rebuilds the list in schedule order.
 * getPresenterInfo and the slide-detail getPresenters decorate its rows with roles or slide
 * details. getPresentationPresenters wraps its rows in a PresenterListView. The filter methods
 * return what the inherited v gives.
 */
package com.velnevio.mydefaultpname.presenters;

import android.content.Context;
import android.util.Log;

import app.database.EventDatabaseHelper;
import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.account.AccountDetails;
import com.velnevio.mydefaultpname.presentations.Presentation;
import com.velnevio.mydefaultpname.presentations.PresentationFilter;
import com.velnevio.mydefaultpname.presentations.slides.SlideSpeakerData;
import com.velnevio.mydefaultpname.schedules.SchedulePdf;
import com.bumptech.glide.d_2;
import com.j256.ormlite.dao.Dao;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The store of the event's speakers (PresenterData rows, keyed by presenterID). A presentation's
 * speakers are the rows that its ScheduleData rows name (schedulePresenterID), in their
 * schedulePresenterOrder.
 */
public class PresenterDataSource extends androidx.media3.common.BaseStore {
    private static final String TAG = "PresenterDataSource";

    public final Dao dao;
    public final Conference conference;
    /** The conference whose event the queries default to. */
    public final Conference eventInfo;

    public PresenterDataSource(Context context, Conference conference) {
        super(context, 0);
        this.conference = conference;
        // Set to the same object as conference, so the two fields never differ.
        this.eventInfo = conference;
        this.dao = EventDatabaseHelper.getInstance(context).daoFor(PresenterData.class);
    }

    @Override
    public Dao j() {
        return dao;
    }

    @Override
    public String k() {
        return "presenterID";
    }

    public List findByFilter(PresentationFilter filter) {
        return v(filter);
    }

    public List<PresenterData> getPresenters(PresentationFilter filter) {
        return (List<PresenterData>) v(filter);
    }

    /** The presentation's speakers of the given client and event, in the schedule's order. */
    public PresenterRows getPresentersForPresentation(String presentationId, String clientId, String eventId) {
        PresenterRows rows = new PresenterRows();
        try {
            // The CAST to INTEGER sorts the text column by number, so orders "2" and "10" come out
            // 2 then 10, not "10" before "2".
            List<String[]> ids = dao.queryRaw(
                    "select schedulePresenterID from ScheduleData where schedulePresentationID = ? and appClientID = ? and appEventID = ? order by CAST(schedulePresenterOrder AS INTEGER)",
                    presentationId, clientId, eventId).getResults();
            List<String> presenterIds = new ArrayList<>(ids.size());
            for (String[] id : ids) {
                // A speaker named in several schedule rows is kept once, at its first,
                // lowest-order position.
                if (!presenterIds.contains(id[0])) presenterIds.add(id[0]);
            }
            // The IN query returns rows in the database's own order, so the map below restores the
            // schedule order.
            List<PresenterData> found = dao.queryBuilder().where().in("presenterID", presenterIds)
                    .and().eq("appClientID", clientId).and().eq("appEventID", eventId).query();
            HashMap<String, PresenterData> byId = new HashMap<>();
            for (PresenterData data : found) byId.put(data.getId(), data);
            for (String id : presenterIds) {
                // Ids with no PresenterData row are skipped, so the result can be shorter than the
                // schedule list. For example, ids [7, 3, 9] with rows for 3 and 7 give [7, 3].
                if (byId.containsKey(id)) rows.items.add(byId.get(id));
            }
        } catch (SQLException e) {
            // Items are added only after both queries succeed, so a failure returns an empty
            // result, not a partial one.
            Log.e(TAG, "presenters of presentation " + presentationId, e);
        }
        return rows;
    }

    /** The presentation's speakers in schedule order with their roles, and their handout PDFs. */
    public PresenterInfo getPresenterInfo(String presentationId, String clientId, String eventId) {
        PresenterInfo info = new PresenterInfo();
        HashMap<String, String> roles = new HashMap<>();
        try {
            List<String[]> rows = dao.queryRaw(
                    "select schedulePresenterID, scheduleRole, pdfToken, pdfUrl from ScheduleData where schedulePresentationID = ? and appClientID = ? and appEventID = ? order by CAST(schedulePresenterOrder AS INTEGER)",
                    presentationId, clientId, eventId).getResults();
            for (String[] row : rows) {
                // Rows arrive in schedule order, so a speaker named in several rows keeps the role
                // of its first row. The handout likewise comes from the first row whose pdfUrl
                // d_2.y accepts.
                if (!roles.containsKey(row[0])) roles.put(row[0], row[1]);
                if (d_2.y(row[3]) && !info.handouts.containsKey(row[0])) {
                    info.handouts.put(row[0], new SchedulePdf(row[2], row[3]));
                }
            }
        } catch (SQLException e) {
            Log.e(TAG, "schedule rows of presentation " + presentationId, e);
        }
        // This query runs even when the schedule read above failed. Its speakers then get a null
        // role and there are no handouts.
        for (Object item : getPresentersForPresentation(presentationId, clientId, eventId).items) {
            PresenterData data = (PresenterData) item;
            data.role = roles.get(data.getId());
            info.presenters.add(data);
        }
        return info;
    }

    /** The presentation's speakers for the account's event, each with its slide details for that presentation. */
    public ArrayList<PresenterData> getPresenters(Context context, EventDatabaseHelper helper, AccountDetails account, Presentation presentation) {
        ArrayList<PresenterData> presenters = new ArrayList<>();
        for (Object item : getPresentersForPresentation(presentation.getId(), account.getAppClientID(), account.getAppEventID()).items) {
            PresenterData data = (PresenterData) item;
            // Only an all-digit hid is parsed. A null, blank or non-numeric hid skips the slide
            // lookup instead of reaching Integer.parseInt.
            SlideSpeakerData slides = data.hid != null && data.hid.matches("\\d+")
                    ? presentation.getPresentationData().getSlideSpeakerDataForSpeaker(Integer.parseInt(data.hid)) : null;
            // Without slide details the transient fields keep their values, 0 for a freshly loaded
            // row, so hasSlides and hasAudio are false.
            if (slides != null) {
                data.handoutVersion = slides.getHandoutVersion();
                data.slideCount = slides.getSlideCount();
                data.slidesAudio = slides.getSlidesAudio();
            }
            presenters.add(data);
        }
        return presenters;
    }

    /** The presentation's speakers in this conference, as a list of Presenter items. */
    public PresenterListView getPresentationPresenters(String presentationId) {
        // Client and event ids come from the constructor's conference here, whereas the other
        // queries take them as arguments.
        return new PresenterListView(getPresentersForPresentation(presentationId, conference.getClientId(),
                conference.getEventId()).items, conference, 0);
    }

    public PresenterListView loadForPresentation(String presentationId) {
        return getPresentationPresenters(presentationId);
    }

    /** Speaker rows found for one presentation. */
    public static final class PresenterRows {
        public final ArrayList items = new ArrayList();
    }
}
