/*
 * Binds the activity's root layout, filter footer and footer radio group from the source view by
 * ID, failing if any is missing, and unbind clears them again. unbind releases the activity first
 * and throws IllegalStateException on a second call, so bindings are cleared exactly once before
 * the parent's unbind runs.
 */
package com.velnevio.mydefaultpname.posters;

import android.view.View;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import butterknife.internal.Utils;

import com.velnevio.avacme.R;
import com.velnevio.mydefaultpname.base.BaseRecyclerActivity_ViewBinding;

public class PosterSearchActivity_ViewBinding extends BaseRecyclerActivity_ViewBinding {
  public PosterSearchActivity activity;

  public PosterSearchActivity_ViewBinding(PosterSearchActivity activity, View source) {
    super(activity, source);

    this.activity = activity;

    activity.rootView = Utils.findRequiredViewAsType(source, R.id.default_search_layout, "field 'rootView'", RelativeLayout.class);
    activity.filterFooter = Utils.findRequiredViewAsType(source, R.id.filter_footer, "field 'filterFooter'", RelativeLayout.class);
    activity.filterRadioGroup = Utils.findRequiredViewAsType(source, R.id.footer_filter_group, "field 'filterRadioGroup'", RadioGroup.class);
  }

  @Override
  public final void unbind() {
    PosterSearchActivity activity = this.activity;
    if (activity == null) throw new IllegalStateException("Bindings already cleared.");
    this.activity = null;

    activity.rootView = null;
    activity.filterFooter = null;
    activity.filterRadioGroup = null;

    super.unbind();
  }
}
