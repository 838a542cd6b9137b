/*
 * Handles a RadioGroup selection by switching on objectType and casting callbackObject to the
 * screen that matches it. The filtering screens (types 1, 2, 3, 5 and the default) copy the
 * checked button's String tag into one of their filter fields, clear their filter text and rerun
 * startFilter with savedFilterText. The default feed branch also starts FeedDownloadService for
 * the new date filter before it refilters. Type 4 instead returns the checked button's position as
 * an activity result and closes. Type 0 only recolors a TextView.
 */
package com.velnevio.mydefaultpname.account;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.velnevio.avacme.R;
import com.velnevio.mydefaultpname.PresentationSearchActivity;
import com.velnevio.mydefaultpname.base.BaseActivity;
import com.velnevio.mydefaultpname.feed.FeedDownloadService;
import com.velnevio.mydefaultpname.feed.recycler.FeedSearchActivity;
import com.velnevio.mydefaultpname.posters.PosterSearchActivity;
import com.velnevio.mydefaultpname.sessions.SessionBrowseByDateWithFilterActivity;
import com.velnevio.mydefaultpname.sessions.SuperSessionBrowseByDateWithFilterActivity;
import com.velnevio.mydefaultpname.todos.TodoSearchActivity;

/**
 * RadioGroup change listener shared by several screens; {@code objectType} selects what a
 * selection change does.
 */
public final class FilterChangeListener implements RadioGroup.OnCheckedChangeListener {

  public final int objectType;
  /**
   * Must hold an object of the type that objectType's branch casts to, or the cast throws
   * ClassCastException; the no-argument constructor leaves it null with type 0, so a TextView has
   * to be assigned before any selection change.
   */
  public KeyEvent.Callback callbackObject;

  public FilterChangeListener() {
    objectType = 0;
  }

  public FilterChangeListener(BaseActivity baseActivity, int objectType) {
    this.objectType = objectType;
    this.callbackObject = baseActivity;
  }

  @Override
  public void onCheckedChanged(RadioGroup group, int checkedId) {
    switch (objectType) {
      case 0: {
        TextView textView = (TextView) callbackObject;
        int color = textView.getContext().getResources().getColor(R.color.attendee_profile_text,
            null);
        textView.setTextColor(color);
        break;
      }
      case 1: {
        PosterSearchActivity activity = (PosterSearchActivity) callbackObject;
        // Assumes a button is checked and carries a String tag: checkedId is -1 when the group is
        // cleared, and the lookup then finds no view.
        activity.dayFilter = (String) group.findViewById(checkedId).getTag();
        activity.clearFilterText();
        // The argument is read after clearFilterText returns, so startFilter gets savedFilterText
        // as it stands after the clear.
        activity.startFilter(activity.savedFilterText);
        break;
      }
      case 2: {
        SessionBrowseByDateWithFilterActivity activity = (SessionBrowseByDateWithFilterActivity) callbackObject;
        activity.selectedDate = (String) group.findViewById(checkedId).getTag();
        activity.clearFilterText();
        activity.startFilter(activity.savedFilterText);
        break;
      }
      case 3: {
        SuperSessionBrowseByDateWithFilterActivity activity = (SuperSessionBrowseByDateWithFilterActivity) callbackObject;
        activity.selectedDate = (String) group.findViewById(checkedId).getTag();
        activity.clearFilterText();
        activity.startFilter(activity.savedFilterText);
        break;
      }
      case 4: {
        PresentationSearchActivity activity = (PresentationSearchActivity) callbackObject;
        // Uses the child position rather than the view id, for example 2 for the third button;
        // indexOfChild gives -1 if the checked view is not a child of the group.
        int date = group.indexOfChild(activity.findViewById(group.getCheckedRadioButtonId()));
        Intent dateIntent = new Intent();
        dateIntent.putExtra("DATE", date);
        activity.setResult(Activity.RESULT_OK, dateIntent);
        activity.finish();
        break;
      }
      case 5: {
        TodoSearchActivity activity = (TodoSearchActivity) callbackObject;
        activity.filterStatus = (String) group.findViewById(checkedId).getTag();
        activity.clearFilterText();
        activity.startFilter(activity.savedFilterText);
        break;
      }
      default: {
        FeedSearchActivity activity = (FeedSearchActivity) callbackObject;
        activity.selectedDateFilter = (String) group.findViewById(checkedId).getTag();
        // The download for the new date filter is started before the list is refiltered;
        // ContextCompat chooses the foreground-service start on newer platforms and a plain
        // service start on older ones.
        androidx.core.content.ContextCompat.startForegroundService(activity,
            FeedDownloadService.createIntent(activity.getApplicationContext(),
                activity.getConference().getEventId(), activity.channelId,
                activity.selectedDateFilter));
        activity.clearFilterText();
        activity.startFilter(activity.savedFilterText);
        break;
      }
    }
  }
}
