/*
 * Reacts to a date radio-button change: the checked button's tag becomes the activity's selected
 * date, the filter text is cleared, and filtering is restarted with the activity's saved filter
 * text.
 */
package com.velnevio.mydefaultpname.presentations;

import android.widget.RadioGroup;

import com.velnevio.mydefaultpname.base.BaseRecyclerActivity;

public final class DateFilterCheckListener implements RadioGroup.OnCheckedChangeListener {

    public final PresentationBrowseByDateWithFilterActivity activity;

    public DateFilterCheckListener(PresentationBrowseByDateWithFilterActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCheckedChanged(RadioGroup group, int checkedId) {
        // The checked button's tag must be a String, or the cast throws ClassCastException.
        activity.selectedDate = (String) group.findViewById(checkedId).getTag();
        activity.clearFilterText();
        BaseRecyclerActivity base = activity;
        base.startFilter(base.savedFilterText);
    }
}
