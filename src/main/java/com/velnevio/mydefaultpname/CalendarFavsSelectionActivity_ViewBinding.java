/*
 * Connects the three annotated view fields of CalendarFavsSelectionActivity to views in a given
 * layout, and disconnects them again. The constructor looks up each ID and assigns it, and unbind
 * nulls the fields and drops the target.
 */
package com.velnevio.mydefaultpname;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velnevio.avacme.R;

public class CalendarFavsSelectionActivity_ViewBinding implements Unbinder {
  public CalendarFavsSelectionActivity target;

  public CalendarFavsSelectionActivity_ViewBinding(CalendarFavsSelectionActivity target,
      View source) {
    this.target = target;

    // Each lookup is required: a missing view, or one of another type, fails with an error that
    // names the field.
    target.buttonHolder = Utils.findRequiredViewAsType(source, R.id.button_holder, "field 'buttonHolder'", LinearLayout.class);
    target.calendarDescription = Utils.findRequiredViewAsType(source, R.id.calendar_desc, "field 'calendarDescription'", TextView.class);
    target.calendarImage = Utils.findRequiredViewAsType(source, R.id.calendar_iv, "field 'calendarImage'", ImageView.class);
  }

  @Override
  public final void unbind() {
    CalendarFavsSelectionActivity target = this.target;
    // A second unbind finds target already null and throws, so bindings can be cleared only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.buttonHolder = null;
    target.calendarDescription = null;
    target.calendarImage = null;
  }
}
