/*
 * Connects the meeting layout's views to MeetingActivity's fields and attaches its click and touch
 * listeners, then undoes all of it in unbind. The constructor finds each view by id in the given
 * source view and assigns it to the matching activity field. Views that also carry a listener are
 * kept in this object's own fields so unbind can detach them. unbind clears the target reference
 * first, so a second call finds it null and throws.
 */
package com.velnevio.mydefaultpname.meeting;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velnevio.avacme.R;

import app.meeting.ui.DeleteClickListener;
import app.meeting.ui.UpdateClickListener;
import app.meeting.ui.CancelClickListener;
import app.meeting.ui.MeetingTouchListener;

public class MeetingActivity_ViewBinding implements Unbinder {
   /**
    * Non-null from construction until unbind; a null value marks the bindings as already cleared.
    */
   public MeetingActivity target;
   public View startTimeView;
   public View endTimeView;
   public View dateView;
   public View deleteView;
   public View updateView;
   public View cancelView;

   /**
    * The suppression covers the setOnTouchListener calls made on the three text fields below.
    */
   @SuppressLint("ClickableViewAccessibility")
   public MeetingActivity_ViewBinding(MeetingActivity target, View source) {
      this.target = target;
      // Each description string names the field or method that appears in the error message if a
      // required view is absent or of the wrong type.
      target.meetingDetailsIcon = Utils.findRequiredViewAsType(source, R.id.meeting_details_iv, "field 'meetingDetailsIcon'", ImageView.class);
      target.meetingDetailsText = Utils.findRequiredViewAsType(source, R.id.meeting_details_txt, "field 'meetingDetailsText'", TextView.class);
      target.locationDetailsIcon = Utils.findRequiredViewAsType(source, R.id.location_details_iv, "field 'locationDetailsIcon'", ImageView.class);
      target.locationDetailsText = Utils.findRequiredViewAsType(source, R.id.location_details_txt, "field 'locationDetailsText'", TextView.class);
      target.timeDetailsIcon = Utils.findRequiredViewAsType(source, R.id.time_details_iv, "field 'timeDetailsIcon'", ImageView.class);
      target.timeDetailsText = Utils.findRequiredViewAsType(source, R.id.time_details_txt, "field 'timeDetailsText'", TextView.class);
      // A view that carries a listener is looked up once, cast into the activity field and also
      // kept here for unbind.
      View startTimeView = Utils.findRequiredView(source, R.id.start_details_et, "field 'startTime' and method 'timeStartClicked'");
      target.startTime = Utils.castView(startTimeView, R.id.start_details_et, "field 'startTime'", EditText.class);
      this.startTimeView = startTimeView;
      // The index differs for each field: 0 for start time, 1 for end time and 2 for date. The
      // description strings pair them with timeStartClicked, timeEndClicked and dateClicked.
      startTimeView.setOnTouchListener(new MeetingTouchListener(target, 0));
      View endTimeView = Utils.findRequiredView(source, R.id.end_details_et, "field 'endTime' and method 'timeEndClicked'");
      target.endTime = Utils.castView(endTimeView, R.id.end_details_et, "field 'endTime'", EditText.class);
      this.endTimeView = endTimeView;
      endTimeView.setOnTouchListener(new MeetingTouchListener(target, 1));
      View dateView = Utils.findRequiredView(source, R.id.date_details_et, "field 'date' and method 'dateClicked'");
      target.date = Utils.castView(dateView, R.id.date_details_et, "field 'date'", EditText.class);
      this.dateView = dateView;
      dateView.setOnTouchListener(new MeetingTouchListener(target, 2));
      target.title = Utils.findRequiredViewAsType(source, com.velnevio.avacme.R.id.title, "field 'title'", TextView.class);
      target.location = Utils.findRequiredViewAsType(source, R.id.location_details_et, "field 'location'", EditText.class);
      target.notes = Utils.findRequiredViewAsType(source, R.id.meeting_notes_et, "field 'notes'", EditText.class);
      View deleteView = Utils.findRequiredView(source, R.id.delete, "field 'delete' and method 'deleteClicked'");
      target.delete = Utils.castView(deleteView, R.id.delete, "field 'delete'", TextView.class);
      this.deleteView = deleteView;
      deleteView.setOnClickListener(new DeleteClickListener(target));
      target.meetingTitle = Utils.findRequiredViewAsType(source, R.id.meeting_title_et, "field 'meetingTitle'", EditText.class);
      // The update and cancel views have no activity field; only their click listeners are bound.
      View updateView = Utils.findRequiredView(source, R.id.update, "method 'updateClicked'");
      this.updateView = updateView;
      updateView.setOnClickListener(new UpdateClickListener(target));
      View cancelView = Utils.findRequiredView(source, R.id.cancel, "method 'cancelClicked'");
      this.cancelView = cancelView;
      cancelView.setOnClickListener(new CancelClickListener(target));
   }

   @Override
   public final void unbind() {
      MeetingActivity target = this.target;
      if (target == null) {
         // A repeat call fails here because the first call already set target to null.
         throw new IllegalStateException("Bindings already cleared.");
      } else {
         // Clearing target first is what makes a later call throw.
         this.target = null;
         target.meetingDetailsIcon = null;
         target.meetingDetailsText = null;
         target.locationDetailsIcon = null;
         target.locationDetailsText = null;
         target.timeDetailsIcon = null;
         target.timeDetailsText = null;
         target.startTime = null;
         target.endTime = null;
         target.date = null;
         target.title = null;
         target.location = null;
         target.notes = null;
         target.delete = null;
         target.meetingTitle = null;
         // Each listener is detached before the view reference is dropped, so the views no longer
         // reach the activity through them.
         this.startTimeView.setOnTouchListener(null);
         this.startTimeView = null;
         this.endTimeView.setOnTouchListener(null);
         this.endTimeView = null;
         this.dateView.setOnTouchListener(null);
         this.dateView = null;
         this.deleteView.setOnClickListener(null);
         this.deleteView = null;
         this.updateView.setOnClickListener(null);
         this.updateView = null;
         this.cancelView.setOnClickListener(null);
         this.cancelView = null;
      }
   }
}
