/*
 * Merges an attendee feed into the local database, then deletes stored attendees of the same
 * client and event that the feed no longer contains. Each item gets the conference's client and
 * event IDs and keeps the bookmark of any stored row with its ID. It is then created or updated
 * through the handler's DAO. The IDs gathered in the loop drive one query for stale rows, which
 * are deleted, and call returns null.
 */
package app.attendees;

import app.janus.sync.SyncXmlHandler;

import com.velnevio.mydefaultpname.attendees.AttendeeData;
import com.velnevio.mydefaultpname.conference.Conference;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.Where;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.Callable;

public final class AttendeeSyncTask implements Callable {

    public final SyncXmlHandler input;

    public AttendeeSyncTask(SyncXmlHandler input) {
        this.input = input;
    }

    @Override
    public final Object call() throws SQLException {
        // This list must be complete before the stale-row query, so cleanup runs only after every
        // item is saved.
        List refreshedIDs = new ArrayList<>();

        ArrayList list = (ArrayList) input.items;
        Conference config = input.conference;

        for (Iterator iterator = list.iterator(); iterator.hasNext();) {
            AttendeeData attendee = (AttendeeData) iterator.next();
            refreshedIDs.add(attendee.getAttendeeID());
            attendee.setAppClientID(config.getClientId());
            attendee.setAppEventID(config.getEventId());

            // sync db
            AttendeeData existing = (AttendeeData) ((Dao) input.dao).queryForSameId(attendee);
            if (existing != null) {
                // keep the bookmark of the stored row
                attendee.setBookmarked(existing.getBookmarked());
            }
            ((Dao) input.dao).createOrUpdate(attendee);
        }

        // get the attendees of this event that are in the database but not in the new list
        QueryBuilder queryBuilder = ((Dao) input.dao).queryBuilder();
        // Example: feed holds A and B, and the store holds A and C for this event and D for
        // another. A is updated with its old bookmark, B is added, C is deleted and D is
        // untouched.
        Where where = queryBuilder.where();

        where.eq("appClientID", config.getClientId()).and()
                .eq("appEventID", config.getEventId()).and()
                .notIn("attendeeID", refreshedIDs);
        List<AttendeeData> notCurrent = ((Dao) input.dao).query(queryBuilder.prepare());

        // delete any attendees that are no longer included in this feed
        ((Dao) input.dao).delete(notCurrent);
        return null;
    }
}
