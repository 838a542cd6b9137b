package app.todo.ui;

import android.content.Intent;
import android.view.View;

import com.velnevio.mydefaultpname.todos.TodoDetailActivity;
import com.velnevio.mydefaultpname.todos.TodoSearchActivity;

public final class TodoAddClickListener implements View.OnClickListener {
    public final TodoSearchActivity searchActivity;

    public TodoAddClickListener(TodoSearchActivity searchActivity) {
        this.searchActivity = searchActivity;
    }

    @Override public void onClick(View v) {
        Intent intent = new Intent(searchActivity, TodoDetailActivity.class);
        intent.putExtra("todo", (String) null);
        searchActivity.startActivity(intent);
    }
}
