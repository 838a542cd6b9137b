/*
 * Routes each touch event on a view to a MeetingActivity handler chosen by the kind fixed at
 * construction, and returns that handler's result as the consumed flag.
 */
package app.meeting.ui;

import android.view.MotionEvent;
import android.view.View;

import com.velnevio.mydefaultpname.meeting.MeetingActivity;

public final class MeetingTouchListener implements View.OnTouchListener {

    public final int kind;
    public final MeetingActivity activity;

    public MeetingTouchListener(MeetingActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        switch (kind) {
            case 0:
                return activity.timeStartClicked(event);
            case 1:
                return activity.timeEndClicked(event);
            // Any kind other than 0 or 1, for example 2, goes to dateClicked.
            default:
                return activity.dateClicked(event);
        }
    }
}
