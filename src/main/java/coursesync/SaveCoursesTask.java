/*
 * A Callable meant for a batch run: call writes every course and returns null, and the first
 * SQLException stops the loop and propagates.
 */
package coursesync;

import app.menu.DatabaseHelper;

import com.j256.ormlite.dao.Dao;
import com.velnevio.mydefaultpname.courses.CourseData;

import java.sql.SQLException;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Saves each parsed course with createOrUpdate, as one batch on the courses store's DAO.
 */
public final class SaveCoursesTask implements Callable<Object> {

    public final DatabaseHelper helper;
    public final List<CourseData> courses;

    public SaveCoursesTask(DatabaseHelper helper, List<CourseData> courses) {
        this.helper = helper;
        this.courses = courses;
    }

    @Override
    public Object call() throws SQLException {
        // createOrUpdate inserts a course whose id is not stored yet and updates it otherwise, so
        // running the same list twice leaves one row per course.
        for (CourseData course : courses) {
            ((Dao) helper.dao).createOrUpdate(course);
        }
        return null;
    }
}
