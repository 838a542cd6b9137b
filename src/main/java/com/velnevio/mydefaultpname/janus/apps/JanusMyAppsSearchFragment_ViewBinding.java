/*
 * Butter Knife binding that fills the fragment's five view fields from the inflated layout after
 * the superclass binds its own, and clears them again on unbind.
 */
package com.velnevio.mydefaultpname.janus.apps;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.velnevio.avacme.R;
import com.velnevio.mydefaultpname.base.DagBaseRecyclerFragment_ViewBinding;

public class JanusMyAppsSearchFragment_ViewBinding extends DagBaseRecyclerFragment_ViewBinding {
  /**
   * Kept until unbind so the fields can be cleared; null afterwards marks the binding as released.
   */
  public JanusMyAppsSearchFragment target2;

  public JanusMyAppsSearchFragment_ViewBinding(JanusMyAppsSearchFragment target, View source) {
    super(target, source);

    this.target2 = target;

    // Each lookup throws if the layout lacks the id, and the typed lookups also throw when the
    // view has another type, so the layout must provide all five views.
    target.collectionsRecyclerView = Utils.findRequiredViewAsType(source, R.id.collections_recycler_list, "field 'collectionsRecyclerView'", RecyclerView.class);
    target.collections = Utils.findRequiredViewAsType(source, R.id.collections_tv, "field 'collections'", TextView.class);
    target.myEvents = Utils.findRequiredViewAsType(source, R.id.my_events_tv, "field 'myEvents'", TextView.class);
    target.collectionsHolder = Utils.findRequiredView(source, R.id.collections_holder, "field 'collectionsHolder'");
    target.myEventsHolder = Utils.findRequiredView(source, R.id.my_events_holder, "field 'myEventsHolder'");
  }

  @Override
  public final void unbind() {
    JanusMyAppsSearchFragment target2 = this.target2;
    // A second unbind throws; this class's fields are cleared before the superclass releases its
    // own.
    if (target2 == null) throw new IllegalStateException("Bindings already cleared.");
    this.target2 = null;

    target2.collectionsRecyclerView = null;
    target2.collections = null;
    target2.myEvents = null;
    target2.collectionsHolder = null;
    target2.myEventsHolder = null;

    super.unbind();
  }
}
