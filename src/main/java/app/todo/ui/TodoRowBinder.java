package app.todo.ui;

import android.view.View;
import android.widget.TextView;

import app.binding.ViewBinder;

import com.velnevio.mydefaultpname.todos.TodoData;

public final class TodoRowBinder implements ViewBinder {
    @Override public void bind(View mappedView, Object data, int position) {
        TodoData todo = ((TodoData) data);
        TextView row = ((TextView) mappedView);
        row.setText(todo.getTitle());
    }

    @Override public void bound(View v) {
        TextView row = ((TextView) v);
    }
}
