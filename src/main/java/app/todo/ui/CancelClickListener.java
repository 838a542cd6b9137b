/*
 * Calls the activity's cancelClicked with no arguments. Clicks arrive through ButterKnife's
 * DebouncingOnClickListener, which filters rapid repeated clicks before calling doClick.
 */
package app.todo.ui;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

import com.velnevio.mydefaultpname.todos.TodoDetailActivity;

public final class CancelClickListener extends DebouncingOnClickListener {
    public final TodoDetailActivity activity;

    public CancelClickListener(TodoDetailActivity activity) {
        super();
        this.activity = activity;
    }

    @Override public void doClick(View v) {
        activity.cancelClicked();
    }
}
