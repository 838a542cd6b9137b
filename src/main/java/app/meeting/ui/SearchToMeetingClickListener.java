/*
 * On click, starts MeetingActivity from the search screen with the "meeting" extra explicitly set
 * to null.
 */
package app.meeting.ui;

import android.content.Intent;
import android.view.View;

import com.velnevio.mydefaultpname.meeting.MeetingActivity;
import com.velnevio.mydefaultpname.meeting.MyScheduleSearchActivity;

public final class SearchToMeetingClickListener implements View.OnClickListener {

    public final MyScheduleSearchActivity activity;

    public SearchToMeetingClickListener(MyScheduleSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent i = new Intent(activity, MeetingActivity.class);
        // The String cast selects the putExtra(String, String) overload, because a bare null would
        // be ambiguous between the reference-typed overloads.
        i.putExtra("meeting", (String) null);
        activity.startActivity(i);
    }
}
