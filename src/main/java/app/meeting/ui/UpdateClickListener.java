/*
 * Forwards clicks on a view to the MeetingActivity's updateClicked. The debouncing base class
 * calls doClick and ignores further clicks until it re-enables itself.
 */
package app.meeting.ui;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

import com.velnevio.mydefaultpname.meeting.MeetingActivity;

public final class UpdateClickListener extends DebouncingOnClickListener {

    public final MeetingActivity activity;

    public UpdateClickListener(MeetingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void doClick(View v) {
        activity.updateClicked();
    }
}
