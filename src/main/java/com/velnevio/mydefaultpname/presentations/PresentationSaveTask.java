/*
 * A Callable that saves a batch of PresentationData rows. For each row it loads the stored row
 * with the same id and copies local data from it. It then stamps the client and event ids from the
 * repository's conference and creates or updates the row.
 */
package com.velnevio.mydefaultpname.presentations;

import com.velnevio.mydefaultpname.conference.Conference;
import com.j256.ormlite.dao.Dao;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.concurrent.Callable;

public final class PresentationSaveTask implements Callable {

    public final Iterable presentations;
    public final PresentationRepository repository;

    public PresentationSaveTask(PresentationRepository repository, ArrayList presentations) {
        this.presentations = presentations;
        this.repository = repository;
    }

    @Override
    public final Object call() throws SQLException {
        for (PresentationData presentation : (Iterable<PresentationData>) presentations) {
            PresentationRepository repo = repository;

            Dao dao = repo.dao;
            Conference conference = repo.conference;

            PresentationData existing = (PresentationData) dao.queryForSameId(presentation);
            if (existing != null) {
                // When no stored row has this id, the row is saved with only its own values.
                presentation.copyLocalData(existing);
            }

            String clientId = conference.getClientId();
            String eventId = conference.getEventId();
            presentation.setAppClientID(clientId);
            presentation.setAppEventID(eventId);

            repo.dao.createOrUpdate(presentation);
        }
        // The result is always null, so callers rely only on side effects. A SQLException stops
        // the loop, leaving later rows unsaved.
        return null;
    }
}
