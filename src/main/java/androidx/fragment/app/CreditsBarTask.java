/*
 * Fills the My Plan credits TextView on the UI thread. It reads activity.totalCredits when it
 * runs, not when it is built, so the bar shows the total current at that moment.
 */
package androidx.fragment.app;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.velnevio.mydefaultpname.meeting.MyScheduleSearchActivity;
import com.velnevio.mydefaultpname.presentations.PresentationSettings;

import java.text.DecimalFormat;

/**
 * UI-thread work of My Plan; kind 9 shows the credits bar: the activity's credit total between
 * the event's starting and ending texts, in its credit colour.
 */
public final class CreditsBarTask implements Runnable {
    public final MyScheduleSearchActivity activity;
    public final int kind;
    public final TextView display;
    public final PresentationSettings settings;

    public CreditsBarTask(MyScheduleSearchActivity activity, int kind, TextView display, PresentationSettings settings) {
        this.activity = activity;
        this.kind = kind;
        this.display = display;
        this.settings = settings;
    }

    @Override
    public void run() {
        // Any other kind, or a null view, leaves everything untouched.
        if (kind != 9 || display == null) {
            return;
        }
        String starting = settings.getCeStartingText() == null ? "" : settings.getCeStartingText();
        String ending = settings.getCeEndingText() == null ? "" : settings.getCeEndingText();
        // DecimalFormat "#.##" keeps at most two decimals and drops trailing zeros: 3.0 shows "3",
        // and 2.456 shows "2.46".
        String total = new DecimalFormat("#.##").format(activity.totalCredits);
        // trim drops the padding spaces when a text is empty: "" + " 3 " + "credits" becomes "3
        // credits".
        display.setText((starting + " " + total + " " + ending).trim());
        try {
            display.setTextColor(Color.parseColor(settings.getCeCreditColor()));
        } catch (RuntimeException e) {
            // an unreadable colour keeps the default text colour
        }
        display.setVisibility(View.VISIBLE);
    }
}
