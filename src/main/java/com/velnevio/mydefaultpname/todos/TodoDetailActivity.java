package com.velnevio.mydefaultpname.todos;

import app.booth.list.DialogButtonListener;

import app.gesture.DeleteContentListener;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;
import butterknife.OnTouch;

import com.bumptech.glide.d_2;
import com.velnevio.avacme.R;
import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.base.BaseActivity;
import com.velnevio.mydefaultpname.team_members.TeamMember;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;
import com.wdullaer.materialdatetimepicker.date.DayPickerGroup;
import com.wdullaer.materialdatetimepicker.time.TimePickerDialog;

import java.sql.SQLException;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import app.contact.ColorScheme;

import app.menu.DatabaseHelper;


import com.wdullaer.materialdatetimepicker.date.DatePickerDialog.OnDateSetListener;

public class TodoDetailActivity extends BaseActivity implements OnDateSetListener {

    /**
     * Matches the value priorityChanged gives to the low-priority button.
     */
    public static final int NO_PRIORITY = 0;

    /**
     * 172,800,000 ms; widens the date picker window to two days before the event start and two
     * days after its end.
     */
    public static final long TWO_DAYS_MILLIS = TimeUnit.DAYS.toMillis(2);
    /**
     * Due date and time being edited; final, so the picker callback and state saving always act on
     * the same instance, and updateClicked turns its millis into seconds.
     */
    public final Calendar startCalendar = Calendar.getInstance();
    /**
     * 0 low, 1 medium, 2 high, as set by priorityChanged; saved as the importance string.
     */
    public int priority;

    @OnClick(R.id.delete)
    public void deleteClicked() {
        dialog = new AlertDialog.Builder(this).create();
        dialog.setTitle(getString(R.string.delete_verification));
        dialog.setMessage(String.format(getString(R.string.meeting_delete_verification), todo
                .getTitle()));
        dialog.setCancelable(true);
        dialog.setButton(DialogInterface.BUTTON_POSITIVE, "Yes",
                new DeleteContentListener(this, 2));
        dialog.setButton(DialogInterface.BUTTON_NEGATIVE, "No",
                new DialogButtonListener(11));

        dialog.show();
    }

    @OnCheckedChanged({R.id.low_priority, R.id.medium_priority, R.id.high_priority})
    public void priorityChanged(CompoundButton button, boolean isChecked) {
        // Only the button becoming checked sets priority; the unchecked callback the group fires
        // for the previous button is ignored, so the result does not depend on callback order.
        if (isChecked) {
            switch (button.getId()) {
                case R.id.low_priority:
                    priority = 0;
                    break;
                case R.id.medium_priority:
                    priority = 1;
                    break;
                case R.id.high_priority:
                    priority = 2;
                    break;
            }
        }
    }

    @OnClick(R.id.cancel)
    public void cancelClicked() {
        finish();
    }

    /**
     * Set in onCreate when an id arrives; makes updateClicked update the stored row instead of
     * creating one with a new GUID.
     */
    public boolean editMode = false;

    @BindView(R.id.header) RelativeLayout header;
    @BindView(R.id.todo_icons_holder) RelativeLayout todoIconsHolder;
    @BindView(R.id.todo_details_holder) RelativeLayout detailsHolder;
    @BindView(R.id.time_details_holder) RelativeLayout timeDetailsHolder;

    @BindView(R.id.todo_details_iv) ImageView todoDetailsIcon;
    @BindView(R.id.todo_details_txt) TextView todoDetails;
    @BindView(R.id.time_details_iv) ImageView timeDetailsIcon;
    @BindView(R.id.time_details_txt) TextView timeDetailsText;
    @BindView(R.id.due_time_et) EditText dueTime;
    @BindView(R.id.due_date_et) EditText dueDate;
    @BindView(com.velnevio.avacme.R.id.title) TextView title;
    @BindView(R.id.todo_notes_et) EditText notes;
    @BindView(R.id.delete) TextView delete;

    @BindView(R.id.todo_title_et) EditText todoTitle;
    @BindView(R.id.owner_spinner) Spinner ownerSpinner;
    @BindView(R.id.owner_et) EditText owner;
    @BindView(R.id.priority_group) RadioGroup priorityGroup;

    @OnTouch(R.id.due_date_et)
    public boolean dateClicked(MotionEvent ev) {
        // Acts only on ACTION_DOWN so one tap opens one dialog; returning false leaves the event
        // to the EditText's own handling.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            Calendar maxDate;
            Calendar instance = Calendar.getInstance();
            @SuppressLint("SimpleDateFormat")
            DateFormat df = new SimpleDateFormat("M/d/yyyy");

            // Lower bound is the event start minus two days. If the start date fails to parse, the
            // exception is ignored and maxDate keeps the current time, so the picker still opens
            // on today.
            maxDate = Calendar.getInstance();
            try {
                maxDate.setTime(df.parse(getConference().getApp().getEventStartDate()));
                maxDate.setTimeInMillis(maxDate.getTimeInMillis() - TWO_DAYS_MILLIS);
            } catch (ParseException e) {
            }

            DatePickerDialog datePickerDialog;
            // The earlier bound is used only while it is still in the future: an event starting
            // ten days out gives a minimum eight days out, opened on that day, while an event
            // already under way falls back to today.
            if (maxDate.getTimeInMillis() > instance.getTimeInMillis()) {
                datePickerDialog = DatePickerDialog.newInstance(this, maxDate.get(Calendar.YEAR),
                        maxDate.get(Calendar.MONTH), maxDate.get(Calendar.DAY_OF_MONTH));
                datePickerDialog.setMinDate(maxDate);
            } else {
                datePickerDialog = DatePickerDialog.newInstance(this, instance.get(Calendar.YEAR),
                        instance.get(Calendar.MONTH), instance.get(Calendar.DAY_OF_MONTH));
                datePickerDialog.setMinDate(instance);
            }
            // Accent comes from the configured nav background, with alpha forced to 255 so a
            // translucent colour still shows as opaque.
            if (EventScribeApplication.getConfigInfo() != null && d_2.y(EventScribeApplication.getConfigInfo().getNavBgColor())) {
                int color = Color.parseColor(EventScribeApplication.getConfigInfo()
                        .getNavBgColor());
                datePickerDialog.setAccentColor(Color.argb(255, Color.red(color), Color.green(color),
                        Color.blue(color)));
            }

            try {
                // Upper bound is the event end plus two days, applied only while today is before
                // it; once that bound has passed, no maximum is set.
                maxDate = Calendar.getInstance();
                maxDate.setTime(df.parse(getConference().getApp().getEventEndDate()));
                maxDate.setTimeInMillis(maxDate.getTimeInMillis() + TWO_DAYS_MILLIS);

                if (instance.getTimeInMillis() < maxDate.getTimeInMillis()) {
                    // Cap the selectable dates and refresh the day picker
                    datePickerDialog.setMaxDate(maxDate);
                }
            } catch (ParseException e) {
            }

            datePickerDialog.show(getSupportFragmentManager(), "DateDialog");
        }
        return false;
    }

    @OnTouch(R.id.due_time_et)
    public boolean timeStartClicked(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            Calendar instance = Calendar.getInstance();

            TimePickerDialog timePickerDialog = TimePickerDialog
                    .newInstance(new TodoDueTimeListener(this), instance.get(Calendar.HOUR_OF_DAY),
                            instance.get(Calendar.MINUTE), false);
            if (EventScribeApplication.getConfigInfo() != null && d_2.y(EventScribeApplication.getConfigInfo().getNavBgColor())) {
                // Unlike the date picker, the configured colour is used as parsed, alpha included.
                timePickerDialog.setAccentColor(Color.parseColor(EventScribeApplication.getConfigInfo()
                        .getNavBgColor()));
            }
            timePickerDialog.show(getSupportFragmentManager(), "TimeStartDialog");

        }
        return false;
    }

    @OnTouch(R.id.owner_et)
    public boolean ownerClicked(MotionEvent event) {
        // Returns false without acting, so the owner field keeps its default touch behaviour.
        return false;
    }

    @Override
    public final void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {
        // monthOfYear is zero-based, so the first month of a year is written as "1/d/yyyy", the
        // same M/d/yyyy shape dateClicked and onCreate parse. The hour and minute already in
        // startCalendar stay as they were.
        dueDate.setText((monthOfYear + 1) + "/" + dayOfMonth + "/" + year);
        startCalendar.set(Calendar.YEAR, year);
        startCalendar.set(Calendar.MONTH, monthOfYear);
        startCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
    }

    @OnClick(R.id.update)
    public void updateClicked() {
        // Each field for which d_2.y returns false gets a red hint; all three checks run before
        // the early return, so every failing field is marked at once.
        boolean error = false;
        if (!d_2.y(todoTitle.getText().toString())) {
            todoTitle.setHintTextColor(getColor(R.color.red));
            error = true;
        }

        if (!d_2.y(dueDate.getText().toString())) {
            dueDate.setHintTextColor(getColor(R.color.red));
            error = true;
        }

        if (!d_2.y(dueTime.getText().toString())) {
            dueTime.setHintTextColor(getColor(R.color.red));
            error = true;
        }

        if (error) {
            showMessage(getString(R.string.invalid_meeting_entry));
            return;
        }

        // Event, user and originator ids come from the current conference; the other link ids and
        // the status are fixed to "0".
        todo.setAppEventID(getConference().getEventId());
        todo.setAppUserId(getConference().getAccount().getAppClientID());
        todo.setAttendeeId("0");
        todo.setBoothId("0");
        todo.setImportance(String.valueOf(priority));
        todo.setOriginatorAccountId(getConference().getAccount().getAccountID());
        todo.setSpeakerId("0");
        todo.setStatus("0");
        todo.setTeamMemberId("0");
        todo.setTitle(todoTitle.getText().toString());

        todo.setDate(dueDate.getText().toString());
        todo.setTime(dueTime.getText().toString());
        todo.setNotes(notes.getText().toString());
        // Millis divided by 1000 gives Unix seconds as text; 1,700,000,000,123 ms becomes
        // "1700000000".
        todo.setTimeUnix(startCalendar.getTimeInMillis() / TimeUnit.SECONDS.toMillis(1) + "");

        // editMode picks an update of the loaded row; otherwise a random GUID is assigned before
        // create, so a new record gets its GUID only here.
        if (editMode) {
            dbHelper.update(todo);
        } else {
            todo.setGuid(UUID.randomUUID().toString());
            dbHelper.create(todo);
        }
        finish();
    }

    public TodoData todo;
    public DatabaseHelper dbHelper;
    /**
     * Delete confirmation, held so onPause can dismiss it.
     */
    public AlertDialog dialog = null;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewAndBind(R.layout.todo);

        dbHelper = new DatabaseHelper(getApplicationContext(), 20);
        Intent i = getIntent();

        String todoId = i.getStringExtra("todo");
        if (todoId == null) {
            todo = new TodoData();
            title.setText(getString(R.string.add_todo_title));
            delete.setVisibility(View.GONE);
        } else {
            // Loads the row by id through the helper's DAO; editMode then routes the save to
            // update.
            Object result = null;
            try {
                result = dbHelper.getDao().queryForId(todoId);
            } catch (SQLException e) {
            }
            todo = (TodoData) result;
            editMode = true;
            title.setText(getString(R.string.edit_todo));
            // In edit mode the delete button is shown.
            delete.setVisibility(View.VISIBLE);
        }

        // Style the UI
        ColorScheme styler = new ColorScheme(EventScribeApplication.getConfigInfo()
                .getNavigationForegroundColor(), EventScribeApplication.getConfigInfo()
                .getNavigationBackgroundColor());

        styler.applyPrimaryStyle(header);
        styler.applyPrimaryStyle(todoIconsHolder);
        styler.applySecondaryStyle(detailsHolder);
        styler.applySecondaryStyle(timeDetailsHolder);
        delete.setTextColor(styler.textColor);
        styler.styleBackground(priorityGroup);
        // Each child is cast to RadioButton and given its own StateListDrawable: checked shows the
        // scheme's text colour and unchecked its background colour, so the selected button appears
        // inverted.
        for (int i1 = 0; i1 < priorityGroup.getChildCount(); i1++) {
            RadioButton child = (RadioButton) priorityGroup.getChildAt(i1);
            StateListDrawable states = new StateListDrawable();
            states.addState(new int[] {android.R.attr.state_checked},
                    new ColorDrawable(styler.textColor)
            );
            states.addState(new int[] {-android.R.attr.state_checked},
                    new ColorDrawable(styler.backgroundColor)
            );
            child.setBackground(states);
            child.setTextColor(styler.stateColors);
        }

        // Fill in the form, or restore the saved due time
        if (savedInstanceState == null) {
            todoTitle.setText(todo.getTitle());
            notes.setText(todo.getNotes());

            dueDate.setText(todo.getDate());
            dueTime.setText(todo.getTime());

            // Importance "1" checks medium and "2" checks high; any other value, or none, checks
            // low. Checking a button goes through the @OnCheckedChanged binding, so priority
            // matches the stored value before any save.
            if (todo.getImportance() != null) {
                switch (todo.getImportance()) {
                    case "1":
                        RadioButton mediumButton = (RadioButton) priorityGroup.findViewById(R.id.medium_priority);
                        mediumButton.setChecked(true);
                        break;
                    case "2":
                        RadioButton highButton = (RadioButton) priorityGroup.findViewById(R.id.high_priority);
                        highButton.setChecked(true);
                        break;
                    default:
                        RadioButton lowButton = (RadioButton) priorityGroup.findViewById(R.id.low_priority);
                        lowButton.setChecked(true);
                        break;
                }
            } else {
                RadioButton lowButton = (RadioButton) priorityGroup.findViewById(R.id.low_priority);
                lowButton.setChecked(true);
            }

            // Rebuilds startCalendar from the stored M/d/yyyy text: "3/9/" plus a year splits into
            // 3, 9 and the year, and month is stored as 2 because Calendar months start at 0. Text
            // that does not split into three parts leaves the date at today.
            if (d_2.y(todo.getDate())) {
                String dateString = todo.getDate();
                String[] arr = dateString.split("/");
                if (arr.length == 3) {
                    int month = Integer.parseInt(arr[0]);
                    int day = Integer.parseInt(arr[1]);
                    int year = Integer.parseInt(arr[2]);
                    startCalendar.set(Calendar.MONTH, month -1);
                    startCalendar.set(Calendar.DAY_OF_MONTH, day);
                    startCalendar.set(Calendar.YEAR, year);
                }

                // Time text is read as hours, colon, minutes, a space, then AM or PM; "10:05 AM"
                // gives hour 10 and minute 5. The time is parsed only when a date is present.
                if (d_2.y(todo.getTime())) {
                    String timeString = todo.getTime();
                    int hour = Integer.parseInt(timeString.substring(0, timeString.indexOf(":")));
                    int minute = Integer.parseInt(timeString.substring(timeString.indexOf(":") + 1, timeString.indexOf(" ")));

                    if ("PM".equals(timeString.substring(timeString.indexOf(" ") + 1))) {
                        // 12-hour text is turned into a 24-hour hour: "3:15 PM" gives 15. "12 PM"
                        // gives 12, and "12 AM" gives 0.
                        startCalendar.set(Calendar.HOUR_OF_DAY, (hour % 12) + 12);
                    } else {
                        startCalendar.set(Calendar.HOUR_OF_DAY, hour % 12);
                    }
                    startCalendar.set(Calendar.MINUTE, minute);
                }
            }
        } else {
            long calendarTime = savedInstanceState.getLong("startCalendarTime");
            startCalendar.setTimeInMillis(calendarTime);
        }

        this.runOnUiThread(new TodoOwnerSpinnerLoader(this));
    }

    public List teamMembers;
    /**
     * Owner selection callback built with this activity when the instance is created, before
     * onCreate runs.
     */
    public final TodoOwnerSelectionListener callback = new TodoOwnerSelectionListener(this);
    public TeamMember ownerMember = null;

    @Override
    public final void setupViews() {
    }

    @Override
    public final void onPause() {
        super.onPause();
        // Dismissing the delete prompt on pause keeps it from outliving the window when the
        // activity goes away.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    @Override
    public final void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Same restore as the saved-state branch of onCreate; this callback runs after onStart.
        long calendarTime = savedInstanceState.getLong("startCalendarTime");
        startCalendar.setTimeInMillis(calendarTime);
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves only the due moment as millis; both restore paths read it back under this key.
        outState.putLong("startCalendarTime", startCalendar.getTimeInMillis());
    }
}
