/*
 * Writes a batch of survey questions to the database as one Callable, so the whole batch can be
 * handed to code that runs callables; it returns null on success.
 */
package app.menu;

import com.velnevio.mydefaultpname.surveys.questions.QuestionData;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.concurrent.Callable;

/**
 * Creates or updates each question through the helper's question DAO.
 */
public final class QuestionSaveTask implements Callable<Object> {

    public final Iterable<QuestionData> questions;

    public final DatabaseHelper helper;

    /**
     * Keeps the given list itself rather than a copy, so later changes to that list affect what
     * call() writes.
     */
    public QuestionSaveTask(DatabaseHelper helper, ArrayList<QuestionData> questions) {
        this.questions = questions;
        this.helper = helper;
    }

    @Override
    public Object call() throws SQLException {
        // Questions are created or updated in iteration order through the helper's dao cast to an
        // ORMLite Dao. An SQLException stops the loop and propagates after the earlier questions
        // have already been passed to the dao. An empty list writes nothing.
        for (QuestionData datum : questions) {
            ((com.j256.ormlite.dao.Dao) helper.dao).createOrUpdate(datum);
        }
        return null;
    }
}
