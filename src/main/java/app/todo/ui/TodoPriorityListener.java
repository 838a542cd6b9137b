/*
 * Routes a checked-change event by mode. Modes 0, 1 and 2 all forward the button and its new state
 * to the activity's priorityChanged, and any other mode sets the view's text color to
 * attendee_profile_text.
 */
package app.todo.ui;

import android.view.KeyEvent;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.velnevio.avacme.R;
import com.velnevio.mydefaultpname.todos.TodoDetailActivity;

public final class TodoPriorityListener implements CompoundButton.OnCheckedChangeListener {

    public final int mode;

    public TodoPriorityListener() {
        this.mode = 3;
    }

    public KeyEvent.Callback view;

    public TodoPriorityListener(TodoDetailActivity activity, int mode) {
        this.view = activity;
        this.mode = mode;
    }

    @Override public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        switch (mode) {
            case 0:
                ((TodoDetailActivity) view).priorityChanged(compoundButton, b);
                break;
            case 1:
                ((TodoDetailActivity) view).priorityChanged(compoundButton, b);
                break;
            case 2:
                ((TodoDetailActivity) view).priorityChanged(compoundButton, b);
                break;
            default: {
                TextView tv = ((TextView) view);
                // The color is resolved with a null theme.
                tv.setTextColor(tv.getContext().getResources()
                        .getColor(R.color.attendee_profile_text, null));
                break;
            }
        }
    }
}
