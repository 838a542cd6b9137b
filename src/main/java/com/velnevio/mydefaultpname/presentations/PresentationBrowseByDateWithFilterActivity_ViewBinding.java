/*
 * Binds the day-filter footer and its radio group from the inflated view into the browse-by-date
 * activity, after the base class binding has run. unbind clears both fields.
 */
package com.velnevio.mydefaultpname.presentations;

import android.view.View;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import butterknife.internal.Utils;

import com.velnevio.avacme.R;
import com.velnevio.mydefaultpname.base.BaseRecyclerActivity_ViewBinding;

public class PresentationBrowseByDateWithFilterActivity_ViewBinding extends BaseRecyclerActivity_ViewBinding {
    public PresentationBrowseByDateWithFilterActivity activity;

    public PresentationBrowseByDateWithFilterActivity_ViewBinding(PresentationBrowseByDateWithFilterActivity activity, View source) {
        super(activity, source);
        this.activity = activity;

        // Each lookup finds the view by id and casts it; a missing or mistyped view throws, and
        // the string names the field in that error.
        activity.filterFooter = Utils.findRequiredViewAsType(source, R.id.filter_footer, "field 'filterFooter'", RelativeLayout.class);
        activity.filterRadioGroup = Utils.findRequiredViewAsType(source, R.id.footer_filter_group, "field 'filterRadioGroup'", RadioGroup.class);
    }

    @Override
    public final void unbind() {
        PresentationBrowseByDateWithFilterActivity target = this.activity;
        // unbind works once: a second call finds activity null and throws, and this class's fields
        // are cleared before the base binding unbinds.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.activity = null;

        target.filterFooter = null;
        target.filterRadioGroup = null;

        super.unbind();
    }
}
