/*
 * Base class for refresh steps that maps the AppUserRequest interface onto shouldSync and sync.
 * Both mappings are final, so every step is driven only through the two abstract methods.
 */
package app.sync;

import app.requests.AppUserRequest;

import com.velnevio.mydefaultpname.conference.Conference;

/**
 * One download step of an event refresh that works on the event's conference: shouldSync says
 * whether there is anything to fetch now, sync fetches and stores it.
 */
public abstract class SyncTask implements AppUserRequest {

    public final Conference conference;

    public SyncTask(Conference conference) {
        this.conference = conference;
    }

    /** Whether the step has anything to download now. */
    public abstract boolean shouldSync();

    /** Downloads and stores the data; true when that worked. */
    public abstract boolean sync();

    @Override
    public final boolean isReady() {
        return shouldSync();
    }

    @Override
    public final boolean isSuccessful() {
        // Each call runs sync again, so asking twice downloads twice.
        return sync();
    }
}
