/*
 * Runnable that stores one TimeSaver row holding an activity name, elapsed time, client id and
 * event id through the DAO from EventDatabaseHelper. Callers must set every public field before
 * run(), because the activity is used to reach the database helper.
 */
package app.timing;

import com.velnevio.mydefaultpname.base.BaseActivity;
import com.velnevio.mydefaultpname.reporting.TimeSaver;
import com.j256.ormlite.dao.Dao;

import app.database.EventDatabaseHelper;

public final class TimeSaveTask implements Runnable {
    public BaseActivity activity;
    public String activityName;
    public long elapsedTime;
    public String clientId;
    public String appEventId;

    @Override
    public void run() {
        // Lowers the priority of whichever thread runs this task so the database write yields to
        // more urgent work.
        android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND);
        // Any exception, including a database failure, is swallowed, so a failed save leaves no
        // row and raises no error.
        try {
            Dao timeDao = EventDatabaseHelper.getInstance(activity).daoFor(TimeSaver.class);
            TimeSaver t = new TimeSaver();
            t.setActivityName(activityName);
            t.setElapsedTime(elapsedTime);
            t.setAppClientID(clientId);
            t.setAppEventID(appEventId);
            timeDao.create(t);
        } catch (Exception ignored) {
        }
    }
}
