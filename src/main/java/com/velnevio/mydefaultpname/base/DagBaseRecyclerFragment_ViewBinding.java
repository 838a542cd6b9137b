/*
 * Binds and clears the view fields of a DagBaseRecyclerFragment. The constructor looks up each
 * view in the given source view and assigns it to the fragment, and unbind sets those same fields
 * back to null. The recycler list and loading view are required lookups, while the search box,
 * bookmark icon and default search layout may be absent and then stay null.
 */
package com.velnevio.mydefaultpname.base;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velnevio.avacme.R;

public class DagBaseRecyclerFragment_ViewBinding implements Unbinder {
  public DagBaseRecyclerFragment target;

  @UiThread
  public DagBaseRecyclerFragment_ViewBinding(DagBaseRecyclerFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_list, "field 'recyclerView'", RecyclerView.class);
    target.loading = Utils.findRequiredView(source, R.id.loading, "field 'loading'");
    target.filterText = Utils.findOptionalViewAsType(source, R.id.search_box, "field 'filterText'", EditText.class);
    target.bookmark = Utils.findOptionalViewAsType(source, R.id.bookmark_filter, "field 'bookmark'", ImageView.class);
    target.defaultSearchLayout = source.findViewById(R.id.default_search_layout);
  }

  @Override
  public void unbind() {
    DagBaseRecyclerFragment target = this.target;
    // A binding can be cleared only once, because the first call sets target to null and a second
    // call then throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.loading = null;
    target.filterText = null;
    target.bookmark = null;
    target.defaultSearchLayout = null;
  }
}
