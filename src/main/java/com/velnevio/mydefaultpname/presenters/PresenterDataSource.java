package com.velnevio.mydefaultpname.presenters;

import android.content.Context;
import android.util.Log;

import app.database.EventDatabaseHelper;
import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.presentations.PresentationFilter;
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
public class PresenterDataSource extends androidx.media3.common.f_2 {
    private static final String TAG = "PresenterDataSource";

    public final Dao dao;
    public final Conference conference;
    /** The conference whose event the queries default to. */
    public final Conference eventInfo;

    public PresenterDataSource(Context context, Conference conference) {
        super(context, 0);
        this.conference = conference;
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
            List<String[]> ids = dao.queryRaw(
                    "select schedulePresenterID from ScheduleData where schedulePresentationID = ? and appClientID = ? and appEventID = ? order by CAST(schedulePresenterOrder AS INTEGER)",
                    presentationId, clientId, eventId).getResults();
            List<String> presenterIds = new ArrayList<>(ids.size());
            for (String[] id : ids) {
                if (!presenterIds.contains(id[0])) presenterIds.add(id[0]);
            }
            List<PresenterData> found = dao.queryBuilder().where().in("presenterID", presenterIds)
                    .and().eq("appClientID", clientId).and().eq("appEventID", eventId).query();
            HashMap<String, PresenterData> byId = new HashMap<>();
            for (PresenterData data : found) byId.put(data.getId(), data);
            for (String id : presenterIds) {
                if (byId.containsKey(id)) rows.items.add(byId.get(id));
            }
        } catch (SQLException e) {
            Log.e(TAG, "presenters of presentation " + presentationId, e);
        }
        return rows;
    }

    /** The presentation's speakers in this conference, as a list of Presenter items. */
    public PresenterListView getPresentationPresenters(String presentationId) {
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
