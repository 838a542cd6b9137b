/*
 * Lets the user add a new meeting or edit a stored one, saves it to a local database and hands it
 * to sync. onCreate loads the meeting whose id is in the "meeting" intent extra, or starts a blank
 * one. It fills the fields and parses the stored date and times into startCalendar and
 * endCalendar. The date and time pickers write both the visible text and those two calendars, and
 * the calendars also survive recreation through the saved-state bundle. updateClicked checks the
 * fields, checks that start is before end using the calendars, then writes, may request calendar
 * permissions and finishes.
 */
package com.velnevio.mydefaultpname.meeting;

import app.booth.list.DialogButtonListener;

import app.menu.DatabaseHelper;

import app.gesture.DeleteContentListener;

import android.app.AlertDialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.sync.SyncDataStore;

import app.webview2.TaggedHolder;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnTouch;

import com.bumptech.glide.d_2;
import com.velnevio.avacme.R;
import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.base.BaseActivity;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;
import com.wdullaer.materialdatetimepicker.date.DayPickerGroup;
import com.wdullaer.materialdatetimepicker.time.TimePickerDialog;

import java.sql.SQLException;
import java.util.Calendar;
import java.util.Date;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import graphics.DrawableTinter;

import colors.ColorUtils;

import com.wdullaer.materialdatetimepicker.date.DatePickerDialog.OnDateSetListener;

/**
 * Receives date picker results itself through onDateSet; time picker results arrive through
 * TimeSetListener objects built with index 0 for the start field or 1 for the end field.
 */
public class MeetingActivity extends BaseActivity implements OnDateSetListener {
   @BindView(R.id.date_details_et) EditText date;
   /**
    * Holds the meeting end; onDateSet and onCreate set the same year, month and day on it as on
    * startCalendar.
    */
   public final Calendar endCalendar;
   @BindView(R.id.end_details_et) EditText endTime;
   /**
    * True once an existing meeting was loaded, which makes updateClicked update the record instead
    * of creating one.
    */
   public boolean editing;
   @BindView(R.id.delete) TextView delete;
   /**
    * Kept so onPause can close a confirmation still on screen; null until delete is first pressed.
    */
   public AlertDialog deleteDialog;
   public static final int defaultMode = 0;
   @BindView(R.id.location_details_et) EditText location;
   @BindView(R.id.location_details_iv) ImageView locationDetailsIcon;
   @BindView(R.id.location_details_txt) TextView locationDetailsText;
   @BindView(R.id.meeting_title_et) EditText meetingTitle;
   /**
    * The record being edited or a new blank one; updateClicked copies every form field into it
    * before saving.
    */
   public MeetingData meeting;
   public DatabaseHelper meetingDatabase;
   @BindView(R.id.meeting_details_iv) ImageView meetingDetailsIcon;
   @BindView(R.id.meeting_details_txt) TextView meetingDetailsText;
   @BindView(R.id.meeting_notes_et) EditText notes;
   /**
    * 86,400,000 ms, used to widen the picker range and the permission window by a day.
    */
   public static final long oneDayMillis = TimeUnit.DAYS.toMillis(1L);
   public final Calendar startCalendar;
   @BindView(R.id.start_details_et) EditText startTime;
   @BindView(R.id.time_details_iv) ImageView timeDetailsIcon;
   @BindView(R.id.time_details_txt) TextView timeDetailsText;
   @BindView(com.velnevio.avacme.R.id.title) TextView title;

   /**
    * Both calendars start at the current instant, so a date or time the user never sets keeps the
    * current value until stored values or picker choices overwrite it.
    */
   public MeetingActivity() {
      editing = false;
      deleteDialog = null;
      startCalendar = Calendar.getInstance();
      endCalendar = Calendar.getInstance();
   }

   @Override
   public final void setupViews() {
   }

   @OnClick({R.id.cancel})
   public void cancelClicked() {
      // Leaves without saving; no field values are written back to the meeting.
      this.finish();
   }

   @OnTouch({R.id.date_details_et})
   public boolean dateClicked(MotionEvent event) {
      boolean handled = false;
      // Only a finger-down event (action 0) opens the picker, so the move and up events of the
      // same touch do not open another one.
      if(event.getAction() == 0) {
         Calendar minDate = Calendar.getInstance();

         try {
            // The event start stamp is in seconds; appending "000" turns it into milliseconds,
            // e.g. "120" becomes 120000, and one day is subtracted so the day before the event can
            // be picked.
            minDate.setTimeInMillis(Long.parseLong(this.getConference().getApp().getStartUnixTimeStamp() + "000") - oneDayMillis);
         } catch (NumberFormatException e) {
            // A non-numeric stamp falls back to the same time yesterday as the earliest date.
            minDate.setTimeInMillis(System.currentTimeMillis() - oneDayMillis);
         }

         // The picker opens on the minimum date; Calendar fields 1, 2 and 5 are year, zero-based
         // month and day of month.
         DatePickerDialog dialog = DatePickerDialog.newInstance(this, minDate.get(1), minDate.get(2), minDate.get(5));
         dialog.setMinDate(minDate);
         if(EventScribeApplication.getConfigInfo() != null && d_2.y(EventScribeApplication.getConfigInfo().getNavBgColor())) {
            int color = Color.parseColor(EventScribeApplication.getConfigInfo().getNavBgColor());
            // Alpha is forced to 255, so a translucent configured colour still gives an opaque
            // accent.
            dialog.setAccentColor(Color.argb(255, Color.red(color), Color.green(color), Color.blue(color)));
         }

         try {
            Calendar maxDate = Calendar.getInstance();
            // The end stamp is converted the same way and one day is added, allowing the day after
            // the event.
            maxDate.setTimeInMillis(Long.parseLong(this.getConference().getApp().getEndUnixTimeStamp() + "000") + oneDayMillis);
            // the last selectable day is set on the dialog's range limiter and the day list refreshed
            dialog.setMaxDate(maxDate);
         } catch (NumberFormatException e) {
            minDate.setTimeInMillis(System.currentTimeMillis() + oneDayMillis);
         }

         dialog.show(this.getSupportFragmentManager(), "DateDialog");
      }

      // Always false, so the touch is reported as not consumed.
      return handled;
   }

   @OnClick({R.id.delete})
   public void deleteClicked() {
      // A new dialog is built on each press and stored in deleteDialog, replacing any earlier
      // reference.
      this.deleteDialog = (new AlertDialog.Builder(this)).create();
      this.deleteDialog.setTitle(this.getString(R.string.delete_verification));
      // The format string receives the meeting title as its only argument.
      this.deleteDialog.setMessage(String.format(this.getString(R.string.meeting_delete_verification), new Object[]{this.meeting.getTitle()}));
      this.deleteDialog.setCancelable(true);
      // -1 and -2 are AlertDialog's positive and negative button slots.
      this.deleteDialog.setButton(-1, "Yes", new DeleteContentListener(this, 4));
      this.deleteDialog.setButton(-2, "No", new DialogButtonListener(13));
      this.deleteDialog.show();
   }

   @Override
   public final void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {
      // monthOfYear is zero-based, so 1 is added; month index 0 and day 5 give text starting
      // "1/5/". This is the month/day/year layout that onCreate splits when loading.
      this.date.setText(monthOfYear + 1 + "/" + dayOfMonth + "/" + year);
      // Only year, month and day change on both calendars, so any hour and minute already set on
      // start and end stay as they were.
      Calendar calendar = this.startCalendar;
      calendar.set(1, year);
      calendar.set(2, monthOfYear);
      calendar.set(5, dayOfMonth);
      calendar = this.endCalendar;
      calendar.set(1, year);
      calendar.set(2, monthOfYear);
      calendar.set(5, dayOfMonth);
   }

   @Override
   public final void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      this.setContentViewAndBind(R.layout.meeting);
      // Calendar permissions are requested as soon as the screen opens; this holder carries no
      // meeting, unlike the one built in updateClicked.
      TaggedHolder permissionCallback = new TaggedHolder(14, null, this);
      String[] permissions = new String[]{"android.permission.WRITE_CALENDAR", "android.permission.READ_CALENDAR"};
      this.runWithPermissions(permissions, permissionCallback);
      this.meetingDatabase = new DatabaseHelper(this.getApplicationContext(), 22);
      // The extra carries the database id as a string; without it a new meeting is started and the
      // delete button is hidden.
      String meetingId = this.getIntent().getStringExtra("meeting");
      if(meetingId == null) {
         this.meeting = new MeetingData();
         this.title.setText(this.getString(R.string.add_meeting));
         this.delete.setVisibility(View.GONE);
      } else {
         DatabaseHelper database = this.meetingDatabase;
         // The id is parsed as an int before the lookup, so a non-numeric extra throws
         // NumberFormatException here.
         Integer id = Integer.parseInt(meetingId);
         Object found = null;
         try {
            found = database.getDao().queryForId(id);
         } catch (SQLException e) {
            // a failed lookup leaves the meeting unset
         }
         this.meeting = (MeetingData) found;
         this.editing = true;
         this.title.setText(this.getString(R.string.edit_appointment));
      }

      RelativeLayout header = (RelativeLayout)this.findViewById(R.id.header);

      // Each direct child of the header takes the configured foreground colour: text views through
      // their text colour, image views by tinting their drawable. Other view types are left
      // unchanged.
      for(int i = 0; i < header.getChildCount(); ++i) {
         View child = header.getChildAt(i);
         if(child instanceof TextView) {
            ((TextView)child).setTextColor(Color.parseColor(EventScribeApplication.getConfigInfo().getNavFgColor()));
         } else if(child instanceof ImageView) {
            DrawableTinter.tint(((ImageView)child).getDrawable(), Color.parseColor(EventScribeApplication.getConfigInfo().getNavFgColor()));
         }
      }

      header.setBackground(new ColorDrawable(Color.parseColor(EventScribeApplication.getConfigInfo().getNavBgColor())));
      // The navigation background colour is reused for the section icons, their labels and the
      // delete button's background.
      if(EventScribeApplication.getConfigInfo() != null && d_2.y(EventScribeApplication.getConfigInfo().getNavBgColor())) {
         int navBgColor = Color.parseColor(EventScribeApplication.getConfigInfo().getNavBgColor());
         ColorUtils.tint(this.meetingDetailsIcon, navBgColor);
         ColorUtils.tint(this.locationDetailsIcon, navBgColor);
         ColorUtils.tint(this.timeDetailsIcon, navBgColor);
         this.meetingDetailsText.setTextColor(navBgColor);
         this.locationDetailsText.setTextColor(navBgColor);
         this.timeDetailsText.setTextColor(navBgColor);
         this.delete.setBackground(new ColorDrawable(Color.parseColor(EventScribeApplication.getConfigInfo().getNavBgColor())));
      }

      if(EventScribeApplication.getConfigInfo() != null && d_2.y(EventScribeApplication.getConfigInfo().getNavFgColor())) {
         this.delete.setTextColor(Color.parseColor(EventScribeApplication.getConfigInfo().getNavFgColor()));
      }

      Calendar endCal = this.endCalendar;
      Calendar startCal = this.startCalendar;
      // On a fresh start the fields are filled from the meeting and both calendars are rebuilt
      // from its strings; after recreation only the calendars are read back from the bundle.
      if(savedInstanceState == null) {
         this.meetingTitle.setText(this.meeting.getTitle());
         this.notes.setText(this.meeting.getNotes());
         this.location.setText(this.meeting.getLocation());
         this.date.setText(this.meeting.getDate());
         this.startTime.setText(this.meeting.getStartTime());
         this.endTime.setText(this.meeting.getEndTime());
         if(d_2.y(this.meeting.getDate())) {
            // the date is stored as month/day/year
            String[] dateParts = this.meeting.getDate().split("/");
            // A date that does not split into exactly three parts leaves both calendars on the
            // current date.
            if(dateParts.length == 3) {
               int month = Integer.parseInt(dateParts[0]) - 1;
               int day = Integer.parseInt(dateParts[1]);
               int year = Integer.parseInt(dateParts[2]);
               startCal.set(2, month);
               startCal.set(5, day);
               startCal.set(1, year);
               endCal.set(2, month);
               endCal.set(5, day);
               endCal.set(1, year);
            }

            if(d_2.y(this.meeting.getStartTime())) {
               String start = this.meeting.getStartTime();
               // Times are read in "h:mm AM" form: the hour is taken modulo 12 and 12 is added for
               // PM, so "7:05 PM" gives 19:05, "12:30 AM" gives 0:30 and "12:15 PM" gives 12:15.
               // Calendar fields 11 and 12 are hour of day and minute.
               int hour = Integer.parseInt(start.substring(0, start.indexOf(":"))) % 12;
               int minute = Integer.parseInt(start.substring(start.indexOf(":") + 1, start.indexOf(" ")));
               int hourOfDay;
               if(!"PM".equals(start.substring(start.indexOf(" ") + 1))) {
                  hourOfDay = hour;
               } else {
                  hourOfDay = hour + 12;
               }

               startCal.set(11, hourOfDay);
               startCal.set(12, minute);
            }

            // The end time is parsed the same way, into endCalendar.
            if(d_2.y(this.meeting.getEndTime())) {
               String end = this.meeting.getEndTime();
               int hour = Integer.parseInt(end.substring(0, end.indexOf(":"))) % 12;
               int minute = Integer.parseInt(end.substring(end.indexOf(":") + 1, end.indexOf(" ")));
               int hourOfDay;
               if(!"PM".equals(end.substring(end.indexOf(" ") + 1))) {
                  hourOfDay = hour;
               } else {
                  hourOfDay = hour + 12;
               }

               endCal.set(11, hourOfDay);
               endCal.set(12, minute);
            }
         }
      } else {
         // Bundle.getLong returns 0 for a missing key, which would set the calendar to the epoch.
         startCal.setTimeInMillis(savedInstanceState.getLong("startCalendarTime"));
         endCal.setTimeInMillis(savedInstanceState.getLong("endCalendarTime"));
      }

   }

   @Override
   public final void onPause() {
      super.onPause();
      // Closes the confirmation if it is still showing when the activity pauses; a null field
      // means delete was never pressed.
      if(this.deleteDialog != null && this.deleteDialog.isShowing()) {
         this.deleteDialog.dismiss();
      }

   }

   @Override
   public final void onRestoreInstanceState(Bundle savedInstanceState) {
      super.onRestoreInstanceState(savedInstanceState);
      // Reads the same keys that onSaveInstanceState writes; onCreate has already applied these
      // values when the bundle was non-null.
      long time = savedInstanceState.getLong("startCalendarTime");
      this.startCalendar.setTimeInMillis(time);
      time = savedInstanceState.getLong("endCalendarTime");
      this.endCalendar.setTimeInMillis(time);
   }

   @Override
   public final void onSaveInstanceState(Bundle outState) {
      super.onSaveInstanceState(outState);
      // Both calendars are saved as epoch milliseconds under the keys that onCreate and
      // onRestoreInstanceState read.
      outState.putLong("startCalendarTime", this.startCalendar.getTimeInMillis());
      outState.putLong("endCalendarTime", this.endCalendar.getTimeInMillis());
   }

   @OnTouch({R.id.end_details_et})
   public boolean timeEndClicked(MotionEvent event) {
      boolean handled = false;
      if(event.getAction() == 0) {
         Calendar now = Calendar.getInstance();
         // The picker opens at the current time in 12-hour mode, not at the time already shown;
         // the chosen time goes to a TimeSetListener built with index 1.
         TimePickerDialog dialog = TimePickerDialog.newInstance(new TimeSetListener(this, 1), now.get(Calendar.HOUR_OF_DAY), now.get(Calendar.MINUTE), false);
         if(EventScribeApplication.getConfigInfo() != null && d_2.y(EventScribeApplication.getConfigInfo().getNavBgColor())) {
            dialog.setAccentColor(Color.parseColor(EventScribeApplication.getConfigInfo().getNavBgColor()));
         }

         dialog.show(this.getSupportFragmentManager(), "TimeEndDialog");
      }

      return handled;
   }

   @OnTouch({R.id.start_details_et})
   public boolean timeStartClicked(MotionEvent event) {
      boolean handled = false;
      if(event.getAction() == 0) {
         Calendar now = Calendar.getInstance();
         // Works like timeEndClicked, but with listener index 0 and its own fragment tag.
         TimePickerDialog dialog = TimePickerDialog.newInstance(new TimeSetListener(this, 0), now.get(Calendar.HOUR_OF_DAY), now.get(Calendar.MINUTE), false);
         if(EventScribeApplication.getConfigInfo() != null && d_2.y(EventScribeApplication.getConfigInfo().getNavBgColor())) {
            dialog.setAccentColor(Color.parseColor(EventScribeApplication.getConfigInfo().getNavBgColor()));
         }

         dialog.show(this.getSupportFragmentManager(), "TimeStartDialog");
      }

      return handled;
   }

   @OnClick({R.id.update})
   public void updateClicked() {
      // Stays false unless the current time falls inside the event window computed below.
      boolean withinEvent = false;
      boolean invalid;
      // Each of the four required fields that fails the d_2.y check gets a red hint; all four are
      // checked before invalid is acted on.
      if(!d_2.y(this.meetingTitle.getText().toString())) {
         this.meetingTitle.setHintTextColor(this.getResources().getColor(R.color.red));
         invalid = true;
      } else {
         invalid = false;
      }

      if(!d_2.y(this.date.getText().toString())) {
         this.date.setHintTextColor(this.getResources().getColor(R.color.red));
         invalid = true;
      }

      if(!d_2.y(this.startTime.getText().toString())) {
         this.startTime.setHintTextColor(this.getResources().getColor(R.color.red));
         invalid = true;
      }

      if(!d_2.y(this.endTime.getText().toString())) {
         this.endTime.setHintTextColor(this.getResources().getColor(R.color.red));
         invalid = true;
      }

      if(invalid) {
         this.showMessage(this.getString(R.string.invalid_meeting_entry));
      } else {
         Calendar start = this.startCalendar;
         long startMillis = start.getTimeInMillis();
         Calendar end = this.endCalendar;
         // Order is judged from the calendars, not from the text, and equal times are rejected
         // too: start and end both at 10:00 fails.
         if(startMillis >= end.getTimeInMillis()) {
            this.endTime.setTextColor(this.getResources().getColor(R.color.red));
            this.showMessage(this.getString(R.string.end_time_error));
         } else {
            // The date and time strings are saved exactly as shown in the fields, alongside the
            // numeric stamps taken from the calendars.
            this.meeting.setAppClientID(this.getConference().getClientId());
            this.meeting.setAppEventID(this.getConference().getEventId());
            this.meeting.setTitle(this.meetingTitle.getText().toString());
            this.meeting.setDate(this.date.getText().toString());
            this.meeting.setEndTime(this.endTime.getText().toString());
            this.meeting.setStartTime(this.startTime.getText().toString());
            this.meeting.setLocation(this.location.getText().toString());
            this.meeting.setNotes(this.notes.getText().toString());
            // Stamps are stored as whole seconds in strings, truncated by integer division:
            // 1,700,500 ms becomes "1700".
            this.meeting.setStartUnix(start.getTimeInMillis() / 1000L + "");
            long endUnix = end.getTimeInMillis() / 1000L;
            this.meeting.setEndUnix(endUnix + "");
            // An edited meeting is updated in place; a new one first gets a random GUID, then is
            // inserted.
            if(this.editing) {
               this.meetingDatabase.update(this.meeting);
            } else {
               this.meeting.setGuid(UUID.randomUUID().toString());
               this.meetingDatabase.create(this.meeting);
            }

            try {
               Calendar windowStart = Calendar.getInstance();
               long eventStart = Long.parseLong(this.getConference().getApp().getStartUnixTimeStamp() + "000");
               long dayMillis = oneDayMillis;
               // The window opens two days before the event: oneDayMillis and another 86,400,000
               // ms are both subtracted. The end is pushed two days past the event end the same
               // way.
               windowStart.setTimeInMillis(eventStart - dayMillis - 86400000L);
               Calendar windowEnd = Calendar.getInstance();
               windowEnd.setTimeInMillis(Long.parseLong(this.getConference().getApp().getEndUnixTimeStamp() + "000") + dayMillis + 86400000L);
               Date now = Calendar.getInstance().getTime();
               // calendar permissions are only requested around the event dates
               if(!(now.before(windowStart.getTime()) || now.after(windowEnd.getTime()))) {
                  withinEvent = true;
               }
            } catch (NumberFormatException e) {
               // If the stamps are not numeric, no event window is known and no request is made.
            }

            if(withinEvent) {
               // Unlike the request in onCreate, this holder carries the saved meeting.
               TaggedHolder permissionCallback = new TaggedHolder(14, this.meeting, this);
               String[] permissions = new String[]{"android.permission.WRITE_CALENDAR", "android.permission.READ_CALENDAR"};
               this.runWithPermissions(permissions, permissionCallback);
            }

            // After the local write the meeting is passed to sync with false as the last argument,
            // and the screen then closes.
            this.meeting.createSyncable(this.getApplicationContext(), new SyncDataStore(this.getApplicationContext(), this.getConference()), this.getConference(), false);
            this.finish();
         }
      }
   }
}
