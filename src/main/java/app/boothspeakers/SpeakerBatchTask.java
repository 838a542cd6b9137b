/*
 * A Callable body for a transaction: it writes each speaker through the repository's dao, in list
 * order, and returns null.
 */
package app.boothspeakers;

import java.util.List;
import java.util.concurrent.Callable;

import app.orm.DaoHolder;

/**
 * Writes the booth speakers read from an exhibitor feed in one database transaction: each speaker
 * row is inserted, or updated when its id exists.
 */
public final class SpeakerBatchTask implements Callable<Void> {
    public final DaoHolder repository;
    public final List speakers;

    public SpeakerBatchTask(DaoHolder repository, List speakers) {
        this.repository = repository;
        this.speakers = speakers;
    }

    @Override
    @SuppressWarnings("unchecked")
    public Void call() throws Exception {
        for (Object speaker : speakers) {
            // createOrUpdate chooses insert or update by the row's id, so duplicate ids in the
            // list leave the last one stored. An SQL error stops the loop and reaches the caller.
            repository.dao.createOrUpdate(speaker);
        }
        return null;
    }
}
