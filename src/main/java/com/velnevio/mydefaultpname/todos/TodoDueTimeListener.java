/*
 * Receives the time picked in the dialog, writes it into the detail activity's start calendar and
 * shows it on the due-time label in 12-hour form.
 */
package com.velnevio.mydefaultpname.todos;

import java.util.Calendar;

import com.wdullaer.materialdatetimepicker.time.TimePickerDialog;

public final class TodoDueTimeListener implements TimePickerDialog.OnTimeSetListener {
	public final TodoDetailActivity activity;

	public TodoDueTimeListener(TodoDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onTimeSet(TimePickerDialog view, int hours, int minutes, int seconds) {
		// Only the time-of-day fields are set, so the date already held in startCalendar is kept.
		activity.startCalendar.set(Calendar.HOUR_OF_DAY, hours);
		activity.startCalendar.set(Calendar.MINUTE, minutes);
		activity.startCalendar.set(Calendar.SECOND, seconds);

		String suffix = hours < 12 ? "AM" : "PM";
		// Converts 24-hour to 12-hour: 0 and 12 both show as 12, otherwise hours mod 12. For
		// example, 15:05 gives "3:05 PM" and 0:30 gives "12:30 AM".
		int hour = hours == 0 || hours == 12 ? 12 : hours % 12;

		activity.dueTime.setText(String.format("%d:%02d %s", hour, minutes, suffix));
	}
}
