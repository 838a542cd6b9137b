/*
 * Shows the self-describe field while it has focus. On losing focus with a value that d_2.y
 * accepts, it writes that value into slot 5 of pronounsList and pronouns_et, selects slot 5 in the
 * spinner and hides the field.
 */
package com.velnevio.mydefaultpname.attendees;

import android.view.View;

import com.bumptech.glide.d_2;

/**
 * Applies the self-described pronouns once their field loses focus.
 */
public final class PronounsFocusListener implements View.OnFocusChangeListener {
  public final AttendeeProfileActivity activity;

  public PronounsFocusListener(AttendeeProfileActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onFocusChange(View v, boolean hasFocus) {
    AttendeeProfileActivity activity = this.activity;
    if (hasFocus) {
      activity.pronounsSelfDescribe.setVisibility(View.VISIBLE);
    } else { // on losing focus
      final String value = activity.pronounsSelfDescribe.getText().toString();
      if (d_2.y(value)) {
        activity.pronounsList.set(5, value);
        activity.pronouns_et.setText(value);
        activity.pronounsSpinner.setSelection(5);
        activity.pronounsSelfDescribe.setVisibility(View.GONE);
        // The activity's selection listener is set again after setSelection(5). If d_2.y rejects
        // the value, nothing changes and the field stays visible.
        activity.pronounsSpinner.setOnItemSelectedListener(activity.getPronounsSelectionListener());
      }
    }
  }
}
