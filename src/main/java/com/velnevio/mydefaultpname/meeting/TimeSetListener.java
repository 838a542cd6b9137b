/*
 * Handles a time picked in a material time picker dialog by writing it into a MeetingActivity's
 * start or end calendar and showing it in the matching text field in 12-hour form.
 */
package com.velnevio.mydefaultpname.meeting;

import java.util.Calendar;

import com.wdullaer.materialdatetimepicker.time.TimePickerDialog;

public final class TimeSetListener implements TimePickerDialog.OnTimeSetListener {

    // 0 updates the start time, any other value the end time
    public final int index;

    public final MeetingActivity activity;

    public TimeSetListener(MeetingActivity activity, int index) {
        this.index = index;
        this.activity = activity;
    }

    @Override
    public final void onTimeSet(TimePickerDialog view, int hour, int minute, int second) {
        // These are defaults; hours 0 to 11 switch the suffix to AM below.
        String amPm = "PM";
        int hour12 = 12;
        switch (this.index) {
            case 0: {
                activity.startCalendar.set(Calendar.HOUR_OF_DAY, hour);
                activity.startCalendar.set(Calendar.MINUTE, minute);
                activity.startCalendar.set(Calendar.SECOND, second);

                amPm = hour < hour12 ?
                        "AM" : amPm;
                // Hours 0 and 12 both show as 12, and other hours wrap by 12: 0 gives 12 AM, 12
                // gives 12 PM, 15 gives 3 PM and 9 gives 9 AM.
                hour12 = (hour == 0 || hour == hour12) ?
                        hour12 : hour % hour12;
                activity.startTime.setText(
                        String.format("%d:%02d %s", hour12, minute, amPm));
                return;
            }
            default: {
                activity.endCalendar.set(Calendar.HOUR_OF_DAY, hour);
                activity.endCalendar.set(Calendar.MINUTE, minute);
                activity.endCalendar.set(Calendar.SECOND, second);

                amPm = hour < hour12 ? "AM" : amPm;
                hour12 = (hour == 0 || hour == hour12) ? hour12 : hour % hour12;
                activity.endTime.setText(String.format("%d:%02d %s", hour12, minute, amPm));
                return;
            }
        }
    }
}
