/*
 * Binds the event finder fragment's own views on top of the base recycler bindings. The
 * constructor looks up each required view by id and assigns it to the fragment; unbind clears
 * those fields before the base class clears its own.
 */
package com.velnevio.mydefaultpname.janus;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.velnevio.avacme.R;
import com.velnevio.mydefaultpname.base.DagBaseRecyclerFragment_ViewBinding;

public class JanusFindEventsFragment_ViewBinding extends DagBaseRecyclerFragment_ViewBinding {
  public JanusFindEventsFragment target2;

  public JanusFindEventsFragment_ViewBinding(JanusFindEventsFragment target, View source) {
    super(target, source);

    this.target2 = target;

    // findRequiredView throws when the id is missing from source, and the quoted text names the
    // field in that error.
    target.findEventHolder = Utils.findRequiredView(source, R.id.find_event_holder, "field 'findEventHolder'");
    target.findEvent = Utils.findRequiredViewAsType(source, R.id.find_event, "field 'findEvent'", TextView.class);
    target.upcomingEventsHolder = Utils.findRequiredView(source, R.id.upcoming_events_holder, "field 'upcomingEventsHolder'");
    target.upcomingEventsTitle = Utils.findRequiredViewAsType(source, R.id.upcoming_events_title, "field 'upcomingEventsTitle'", TextView.class);
    // icons becomes a list built from the single search view, with nulls left out.
    target.icons = Utils.listFilteringNull(
        Utils.findRequiredViewAsType(source, R.id.search, "field 'icons'", ImageView.class));
  }

  @Override
  public void unbind() {
    JanusFindEventsFragment target2 = this.target2;
    // A second unbind throws, because target2 is set to null on the first.
    if (target2 == null) throw new IllegalStateException("Bindings already cleared.");
    this.target2 = null;

    target2.findEventHolder = null;
    target2.findEvent = null;
    target2.upcomingEventsHolder = null;
    target2.upcomingEventsTitle = null;
    target2.icons = null;

    super.unbind();
  }
}
