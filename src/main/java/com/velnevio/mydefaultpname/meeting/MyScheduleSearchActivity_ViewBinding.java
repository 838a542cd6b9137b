/*
 * Binds the schedule search screen's filter footer and its radio group onto the activity, after
 * the base recycler bindings, and clears them again on unbind. The constructor lets the superclass
 * bind first; unbind nulls this class's fields before delegating, so the superclass clears last.
 */
package com.velnevio.mydefaultpname.meeting;

import android.view.View;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import butterknife.internal.Utils;

import com.velnevio.avacme.R;
import com.velnevio.mydefaultpname.base.BaseRecyclerActivity_ViewBinding;

public class MyScheduleSearchActivity_ViewBinding extends BaseRecyclerActivity_ViewBinding {
    public MyScheduleSearchActivity target3;

    public MyScheduleSearchActivity_ViewBinding(MyScheduleSearchActivity target3, View source) {
        super(target3, source);
        this.target3 = target3;
        target3.filterFooter = Utils.findRequiredViewAsType(source, R.id.filter_footer, "field 'filterFooter'", RelativeLayout.class);
        target3.filterRadioGroup = Utils.findRequiredViewAsType(source, R.id.footer_filter_group, "field 'filterRadioGroup'", RadioGroup.class);
    }

    @Override
    public final void unbind() {
        MyScheduleSearchActivity target3 = this.target3;
        if (target3 != null) {
            this.target3 = null;
            target3.filterFooter = null;
            target3.filterRadioGroup = null;
            super.unbind();
            return;
        }
        // A second unbind lands here because the first call has already nulled target3.
        throw new IllegalStateException("Bindings already cleared.");
    }
}
