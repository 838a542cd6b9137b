/*
 * Forwards debounced clicks to the attendee profile activity's submit method, passing along the
 * clicked view.
 */
package app.attendees;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

import com.velnevio.mydefaultpname.attendees.AttendeeProfileActivity;

public final class AttendeeSubmitListener extends DebouncingOnClickListener {
    public final AttendeeProfileActivity activity;

    /**
     * Holds the activity for as long as the listener lives.
     */
    public AttendeeSubmitListener(AttendeeProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void doClick(View view) {
        activity.submit(view);
    }
}
