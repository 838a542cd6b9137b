/*
 * Clears downloaded slides for the schedule rows named in the start intent. onHandleIntent
 * resolves the event and opens the schedule DAO and the event's presentation repository once, then
 * runs deleteSlides on each of the two id lists in turn. Each id is looked up as a ScheduleData
 * row, and its presentation id selects the presentation rows. Each of those is wrapped in a
 * Presentation so its files can be deleted.
 */
package com.velnevio.mydefaultpname.schedules;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.presentations.Presentation;
import com.velnevio.mydefaultpname.presentations.PresentationData;
import com.velnevio.mydefaultpname.presentations.PresentationFilter;
import com.velnevio.mydefaultpname.presentations.PresentationRepository;
import com.velnevio.mydefaultpname.service.BaseIntentService;

import app.orm.DaoHolder;

import java.sql.SQLException;
import java.util.List;

/**
 * Started by the schedule sync after a batch is saved: the "scheduleIds" extra names the schedule
 * rows whose slides changed on the server, "updatedScheduleIds" those whose updated slides
 * changed. The downloaded slides of their presentations (and, for changed slides, the thumbnail)
 * are deleted, so the next view downloads the new ones.
 */
public class ScheduleUpdaterService extends BaseIntentService {
    private static final String TAG = "ScheduleUpdaterService";

    public ScheduleUpdaterService() {
        super("ScheduleUpdaterService");
    }

    @Override
    public void onHandleIntent(Intent intent) {
        // Runs before any early return, so every start shows the foreground notification.
        startForegroundNotification();
        String eventId = intent == null ? null : intent.getStringExtra("eventId");
        if (eventId == null) {
            return;
        }
        Conference conference = Conference.getConference(eventId);
        if (conference == null) {
            return;
        }
        DaoHolder schedules = new DaoHolder((Context) this, 1);
        PresentationRepository presentations = new PresentationRepository(this, conference);
        // Changed slides also drop the thumbnail, while changed updated slides keep it. A null
        // list is skipped.
        deleteSlides(schedules, presentations, conference, intent.getStringArrayListExtra("scheduleIds"), true);
        deleteSlides(schedules, presentations, conference, intent.getStringArrayListExtra("updatedScheduleIds"), false);
    }

    private static void deleteSlides(DaoHolder schedules, PresentationRepository presentations, Conference conference,
                                     List<String> scheduleIds, boolean withThumbnail) {
        if (scheduleIds == null) {
            return;
        }
        for (String scheduleId : scheduleIds) {
            try {
                // An id with no stored row is skipped. A read error is logged and the loop moves
                // on to the next id, so one bad row does not stop the rest.
                ScheduleData schedule = (ScheduleData) schedules.dao.queryForId(scheduleId);
                if (schedule == null) {
                    continue;
                }
                PresentationFilter filter = new PresentationFilter();
                filter.putParam("presentationID", schedule.getPID());
                // Every presentation row with this presentation id is handled, not just the first.
                for (Object data : presentations.v(filter)) {
                    Presentation presentation = new Presentation((PresentationData) data, conference);
                    presentation.deleteDownloads();
                    if (withThumbnail) {
                        presentation.deleteThumbnail();
                    }
                }
            } catch (SQLException e) {
                Log.e(TAG, "schedule " + scheduleId + " not read", e);
            }
        }
    }
}
