/*
 * Extends the base recycler binding so it also binds PosterMenuActivity's rootView from
 * default_search_layout. unbind clears that field and then calls super.unbind, so the base
 * bindings are released too. A second call throws before it reaches super.
 */
package com.velnevio.mydefaultpname.posters;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.internal.Utils;

import com.velnevio.avacme.R;
import com.velnevio.mydefaultpname.base.BaseRecyclerActivity_ViewBinding;

public class PosterMenuActivity_ViewBinding extends BaseRecyclerActivity_ViewBinding {
  public PosterMenuActivity target;

  public PosterMenuActivity_ViewBinding(PosterMenuActivity target, View source) {
    super(target, source);

    this.target = target;

    target.rootView = Utils.findRequiredViewAsType(source, R.id.default_search_layout, "field 'rootView'", View.class);
  }

  @Override
  public final void unbind() {
    PosterMenuActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rootView = null;

    super.unbind();
  }
}
