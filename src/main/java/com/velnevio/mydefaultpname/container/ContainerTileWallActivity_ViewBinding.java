/*
 * Binds ContainerTileWallActivity's three view fields to the views with matching ids in the given
 * root, throwing if a required view is missing. unbind clears the fields again.
 */
package com.velnevio.mydefaultpname.container;

import android.view.View;
import android.widget.ScrollView;
import android.widget.TableLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velnevio.avacme.R;

public class ContainerTileWallActivity_ViewBinding implements Unbinder {
  public ContainerTileWallActivity target;

  public ContainerTileWallActivity_ViewBinding(ContainerTileWallActivity target, View source) {
    this.target = target;

    // fullView needs no type check, so it is looked up as a plain View.
    target.brickwall = Utils.findRequiredViewAsType(source, R.id.brickwall, "field 'brickwall'", TableLayout.class);
    target.fullView = Utils.findRequiredView(source, R.id.full_view, "field 'fullView'");
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.brickwall_scroller, "field 'scrollView'", ScrollView.class);
  }

  @Override
  public final void unbind() {
    ContainerTileWallActivity target = this.target;
    // A second unbind throws, because the first one clears target before nulling the fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.brickwall = null;
    target.fullView = null;
    target.scrollView = null;
  }
}
