package app.todo.ui;

import com.j256.ormlite.dao.Dao;
import app.menu.DatabaseHelper;

import com.velnevio.mydefaultpname.todos.TodoData;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.concurrent.Callable;

public final class TodoSaveTask implements Callable {
    public final DatabaseHelper eventDbHelper;
    public final Iterable<TodoData> todos;

    public TodoSaveTask(DatabaseHelper helper, ArrayList<TodoData> todos) {
        this.todos = todos;
        eventDbHelper = helper;
    }

    @Override public Object call() throws SQLException {
        for (TodoData c: todos) {
            ((Dao) eventDbHelper.dao).createOrUpdate(c);
        }
        return null;
    }
}
