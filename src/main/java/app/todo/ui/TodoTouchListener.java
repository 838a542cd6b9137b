package app.todo.ui;

import android.view.MotionEvent;
import android.view.View;

import com.velnevio.mydefaultpname.todos.TodoDetailActivity;

public final class TodoTouchListener implements View.OnTouchListener {
    public final int mode;
    public final TodoDetailActivity activity;

    public TodoTouchListener(TodoDetailActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    /**
     * Mode 0 goes to the start-time handler, 1 to the date handler, and any other value to the
     * owner handler. The handler's boolean is returned as the consumed flag.
     */
    @Override public boolean onTouch(View v, MotionEvent event) {
        switch (mode) {
            case 0:
                return activity.timeStartClicked(event);
            case 1:
                return activity.dateClicked(event);
            default:
                return activity.ownerClicked(event);
        }
    }
}
