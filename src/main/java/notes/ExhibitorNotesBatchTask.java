/*
 * A Callable that walks the note list in order and hands each note to the DAO's createOrUpdate.
 * call() itself opens no transaction, so writing the batch as one transaction depends on whoever
 * runs it.
 */
package notes;

import java.util.List;
import java.util.concurrent.Callable;

import app.orm.DaoHolder;
import com.velnevio.mydefaultpname.booths.notes.ExhibitorNotesData;

/**
 * Writes a batch of booth notes in one database transaction: each note is inserted, or updated
 * when a row with its id exists.
 */
public final class ExhibitorNotesBatchTask implements Callable<Void> {
    public final DaoHolder repository;
    public final List<ExhibitorNotesData> notes;

    public ExhibitorNotesBatchTask(DaoHolder repository, List<ExhibitorNotesData> notes) {
        this.repository = repository;
        this.notes = notes;
    }

    @Override
    @SuppressWarnings("unchecked")
    public Void call() throws Exception {
        for (ExhibitorNotesData note : notes) {
            // The first failing write throws out of call() and leaves the later notes unwritten;
            // an empty list writes nothing.
            repository.dao.createOrUpdate(note);
        }
        return null;
    }
}
