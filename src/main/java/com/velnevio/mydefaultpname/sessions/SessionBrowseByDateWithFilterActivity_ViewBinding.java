/*
 * Finds the filter footer and its radio group in the inflated view and assigns them to the
 * activity's fields, after the base class has bound its own views. unbind undoes this, clearing
 * the two fields before handing off to the base unbind.
 */
package com.velnevio.mydefaultpname.sessions;

import android.view.View;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import butterknife.internal.Utils;

import com.velnevio.avacme.R;
import com.velnevio.mydefaultpname.base.BaseRecyclerActivity_ViewBinding;

/**
 * Butter Knife binding for the day footer views. Both views are required, so a layout without them
 * fails when it is bound.
 */
public class SessionBrowseByDateWithFilterActivity_ViewBinding extends BaseRecyclerActivity_ViewBinding {
  /**
   * Held from construction until unbind and null afterwards, which is how a repeated unbind is
   * detected.
   */
  public SessionBrowseByDateWithFilterActivity target;

  public SessionBrowseByDateWithFilterActivity_ViewBinding(
      SessionBrowseByDateWithFilterActivity target, View source) {
    super(target, source);

    this.target = target;

    target.filterFooter = Utils.findRequiredViewAsType(source, R.id.filter_footer, "field 'filterFooter'", RelativeLayout.class);
    target.filterRadioGroup = Utils.findRequiredViewAsType(source, R.id.footer_filter_group, "field 'filterRadioGroup'", RadioGroup.class);
  }

  @Override
  public final void unbind() {
    SessionBrowseByDateWithFilterActivity target = this.target;
    // The bindings can be cleared only once. A second call throws instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the view fields so that the guard above trips on any later call.
    this.target = null;

    target.filterFooter = null;
    target.filterRadioGroup = null;

    super.unbind();
  }
}
