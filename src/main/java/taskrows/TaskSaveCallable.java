/*
 * Saves a batch of tasks through the helper's DAO, copying each stored task's achievement and
 * failed time onto the incoming task so those values survive the overwrite.
 */
package taskrows;

import com.j256.ormlite.dao.Dao;
import app.menu.DatabaseHelper;

import com.velnevio.mydefaultpname.tasks.TaskData;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.concurrent.Callable;

public final class TaskSaveCallable implements Callable<Object> {

	public final Iterable<TaskData> tasks;
	public final DatabaseHelper helper;

	public TaskSaveCallable(
			DatabaseHelper helper,
			ArrayList<TaskData> tasks) {
		this.tasks = tasks;
		this.helper = helper;
	}

	@Override
	public Object call() throws SQLException {
		for (TaskData t : this.tasks) {
			// Looks up the stored row by t's id; null means a new task, which is saved as given.
			TaskData oldT = (TaskData) ((Dao) helper.dao).queryForSameId(t);
			if (oldT != null) {
				t.setAchievement(oldT.getAchievement());
				t.setFailedTime(oldT.getFailedTime());
			}
			((Dao) helper.dao).createOrUpdate(t);
		}
		return null;
	}
}
