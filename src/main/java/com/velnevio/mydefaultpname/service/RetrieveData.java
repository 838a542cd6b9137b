/*
 * Intent service that runs one download per start. onHandleIntent reads the type, retry count and
 * event. downloadData maps the type to a task, retries it and reports the outcome on EventBus.
 * taskTypeFor holds the type-to-query mapping; types 12 and 23 have no entry there and get their
 * own tasks.
 */
package com.velnevio.mydefaultpname.service;

import android.content.Intent;

import com.velnevio.mydefaultpname.appusers.AppUserQuery;
import com.velnevio.mydefaultpname.conference.Conference;

import org.greenrobot.eventbus.EventBus;

import app.model.CountValue;
import app.requests.AppUserRequest;
import app.model.IndexValue;

/**
 * The downloader service: started with the download type ("downloadTypeExtra"), the event
 * ("eventId") and the tries made so far ("retryCounter"), it downloads that one kind of event data
 * in the foreground. Each finished download posts IndexValue(type) when it worked and
 * CountValue(type) when it failed. The subclasses download a fixed set of types.
 */
public class RetrieveData extends BaseIntentService {
    /** A failed download is tried again until this many tries were made. */
    public static final int MAX_TRIES = 3;

    public RetrieveData() {
        super("RetrieveData");
    }

    @Override
    public void onHandleIntent(Intent intent) {
        super.onHandleIntent(intent);
        // Without a download type nothing runs and no event is posted.
        if (intent == null || !intent.hasExtra("downloadTypeExtra")) {
            return;
        }
        Conference conference = Conference.getConference(intent.getStringExtra("eventId"));
        if (conference == null) {
            return;
        }
        downloadData(intent.getIntExtra("downloadTypeExtra", -1), intent.getIntExtra("retryCounter", 0), conference);
    }

    /**
     * Downloads one type (the numbering of the event refresh: 8 config, 2 posters, 4 attendees,
     * 21 leaderboard, ...) and returns whether it worked. A type with nothing to download now
     * counts as done.
     */
    public boolean downloadData(int type, int retryCounter, Conference conference) {
        int taskType = taskTypeFor(type);
        // Unknown types and a null conference return false without posting anything, so listeners
        // only hear about types that were tried.
        if ((taskType < 0 && type != 12 && type != 23) || conference == null) {
            return false;
        }
        // Type 12 is the schedule (sessions and speaker rows); 23 is the home screen grid; the others are query downloads.
        AppUserRequest query = type == 12 ? new sync.ScheduleDataTask(conference)
                : type == 23 ? new app.home2.HomeScreenSyncTask(1, conference) : new AppUserQuery(false, taskType, conference);
        // In this case neither IndexValue nor CountValue is posted.
        if (!query.isReady()) {
            return true;
        }
        boolean success = false;
        // retryCounter counts the tries already made. With 1, isSuccessful is called at most
        // twice; with 3 or more it is not called at all, and CountValue is posted.
        for (int tries = retryCounter; !success && tries < MAX_TRIES; tries++) {
            success = query.isSuccessful();
        }
        // The second home-screen task runs only after the main one succeeded. Its result changes
        // neither the return value nor the posted event.
        if (success && type == 23 && new app.home2.HomeScreenSyncTask(0, conference).isReady()) {
            new app.home2.HomeScreenSyncTask(0, conference).isSuccessful(); // and its grab bags
        }
        // Posted once for every attempt that got past isReady, whether it succeeded or not.
        EventBus.getDefault().post(success ? new IndexValue(type) : new CountValue(type));
        return success;
    }

    /** The query task type that downloads the given download type, or -1 for none. */
    public static int taskTypeFor(int type) {
        // Types 10, 11, 12, 13, 18, 23, 24, 25, 30 and 32 give -1, as does anything below 1 or
        // above 33.
        switch (type) {
            case 1: return AppUserQuery.PRESENTATION_SLIDES;
            case 2: return AppUserQuery.POSTER_LIST;
            case 3: return AppUserQuery.APP_USERS;
            case 4: return AppUserQuery.ATTENDEE;
            case 5: return AppUserQuery.EXHIBITORS;
            case 6: return AppUserQuery.PRESENTATION_LIST;
            case 7: return AppUserQuery.POSTER_TYPES;
            case 8: return AppUserQuery.CONFIG;
            case 9: return AppUserQuery.NEWS;
            case 14: return AppUserQuery.PUSH_MESSAGES_TEST;
            case 15: return AppUserQuery.SESSION_NOTES_ALL;
            case 16: return AppUserQuery.EXHIBITOR_NOTES;
            case 17: return AppUserQuery.TASKS;
            case 19: return AppUserQuery.ACHIEVEMENTS;
            case 20: return AppUserQuery.WHOS_WHO;
            case 21: return AppUserQuery.LEADERBOARD;
            case 22: return AppUserQuery.POSTER_FEEDBACK_SUMMARY;
            case 26: return AppUserQuery.MY_AGENDA;
            case 27: return AppUserQuery.DOCKING_DOCS;
            case 28: return AppUserQuery.TEAM_MEMBERS;
            case 29: return AppUserQuery.TWITTER;
            case 31: return AppUserQuery.CONSENT_FORM;
            case 33: return AppUserQuery.POSTER_ENTRIES_ONLY;
            default: return -1;
        }
    }
}
