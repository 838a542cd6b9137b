/*
 * Saves a list of tracks through the helper's DAO, creating or updating each row in list order,
 * and returns null.
 */
package app.track.sync;

import app.menu.DatabaseHelper;

import com.velnevio.mydefaultpname.tracks.TrackData;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.concurrent.Callable;

public final class SaveTracksTask implements Callable {

    public final DatabaseHelper tracksStore;

    public final Iterable tracks;

    public SaveTracksTask(DatabaseHelper repository, ArrayList tracks) {
        this.tracks = tracks;
        this.tracksStore = repository;
    }

    @Override
    public final Object call() throws SQLException {
        // A SQLException stops the loop and leaves call, so later tracks are not written.
        Iterator iterator = tracks.iterator();
        while (iterator.hasNext()) {
            TrackData trackData = (TrackData) iterator.next();
            ((com.j256.ormlite.dao.Dao) tracksStore.dao).createOrUpdate(trackData);
        }

        return null;
    }
}
