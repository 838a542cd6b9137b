/*
 * Calls the activity's deleteClicked with no arguments. Clicks arrive through ButterKnife's
 * DebouncingOnClickListener, which filters rapid repeated clicks before calling doClick.
 */
package app.todo.ui;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

import com.velnevio.mydefaultpname.todos.TodoDetailActivity;

public final class DeleteClickListener extends DebouncingOnClickListener {
    public final TodoDetailActivity activity;

    public DeleteClickListener(TodoDetailActivity activity) {
        super();
        this.activity = activity;
    }

    @Override public void doClick(View v) {
        activity.deleteClicked();
    }
}
