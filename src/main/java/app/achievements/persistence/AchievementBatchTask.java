/*
 * Writes a batch of achievements to the database and links each one to the task named by its tid.
 * The constructor takes the owning AchievementDao and the list. call() reaches the task table
 * through the database helper built from the DAO's stored context. It then saves each achievement,
 * and sets it on its task and updates that row when the task has no achievement yet or d_2.u
 * returns true for the current one's status.
 */
package app.achievements.persistence;

import com.bumptech.glide.d_2;
import com.velnevio.mydefaultpname.tasks.TaskData;
import com.velnevio.mydefaultpname.tasks.achievements.AchievementData;
import com.j256.ormlite.dao.Dao;

import app.database.EventDatabaseHelper;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.concurrent.Callable;

public final class AchievementBatchTask implements Callable {
    public final Iterable achievements;
    public final AchievementDao owner;

    public AchievementBatchTask(AchievementDao dao, ArrayList achievements) {
        this.achievements = achievements;
        this.owner = dao;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() throws SQLException {
        AchievementDao dao = this.owner;
        Dao taskDao = EventDatabaseHelper.getInstance(dao.context).daoFor(TaskData.class);
        Iterator it = this.achievements.iterator();
        // Stores each achievement and attaches it to its task where allowed
        while (it.hasNext()) {
            AchievementData achievement = (AchievementData) it.next();
            // The save sits outside the try, so an SQLException here ends the whole batch and
            // escapes call().
            dao.dao.createOrUpdate(achievement);
            try {
                String tid = achievement.getTid();
                TaskData task = null;

                try {
                    task = (TaskData) taskDao.queryForId(tid);
                } catch (SQLException ignored) {}
                if (task.getAchievement() == null || d_2.u(task.getAchievement().getStatus())) {
                    task.setAchievement(achievement);
                    try {
                        taskDao.update(task);
                    } catch (SQLException ignored) {}
                }
            } catch (Exception e) {
                achievement.getTid();
            }
        }
        return null;
    }
}
