/*
 * Runs inside a DAO batch and saves the booths a BoothXmlParser collected. Each parsed booth takes
 * over the bookmark and visit values of its stored copy, is stamped with the conference's client
 * and event IDs, and is inserted or updated. Afterwards, every stored booth of the same client and
 * event whose ID was not in the parsed list is deleted. SQL errors are passed to the caller, and
 * the result is always null.
 */
package app.booths;

import com.velnevio.mydefaultpname.booths.BoothData;
import com.velnevio.mydefaultpname.conference.Conference;
import com.j256.ormlite.stmt.QueryBuilder;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public final class BoothSyncTask
implements Callable {
    public final BoothXmlParser parser;

    public BoothSyncTask(BoothXmlParser boothXmlParser) {
        this.parser = boothXmlParser;
    }

    @Override
    public final Object call() throws SQLException {
        // Collects every parsed booth ID so the delete query below can keep exactly these booths.
        ArrayList boothIds = new ArrayList<>();
        BoothXmlParser parser = this.parser;
        ArrayList booths = parser.booths;
        Conference conference = parser.conference;
        for (BoothData boothData : (ArrayList<BoothData>) booths) {
            boothIds.add(boothData.getBoothID());
            // Looks up the stored row with the same id as the parsed booth; a booth seen for the
            // first time returns null and keeps the values from the feed.
            BoothData stored = (BoothData) parser.boothDao.queryForSameId(boothData);
            // keep the user's bookmark and visit state from the stored copy
            if (stored != null) {
                boothData.setBookmarked(stored.getBookmarked());
                boothData.setVisited(stored.getVisited());
            }
            // Stamping both IDs is what lets the cleanup query below find these rows again as part
            // of this event.
            boothData.setAppClientID(conference.getClientId());
            boothData.setAppEventID(conference.getEventId());
            // If the feed repeats a booth ID, the later entry overwrites the earlier one.
            parser.boothDao.createOrUpdate(boothData);
        }
        // remove booths of this event that are no longer in the feed
        QueryBuilder builder = parser.boothDao.queryBuilder();
        builder.where().eq("appClientID", conference.getClientId()).and().eq("appEventID", conference.getEventId()).and()
                .notIn("boothID", boothIds);
        List staleBooths = parser.boothDao.query(builder.prepare());
        // Runs only after every parsed booth has been written.
        parser.boothDao.delete(staleBooths);
        return null;
    }
}
