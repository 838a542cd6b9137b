/*
 * Links JanusLoadActivity's view fields to the views of the inflated layout, and clears them again
 * later. The constructor fills every field in one pass. Butter Knife's required lookups throw when
 * an id is missing or has another view type. After that, unbind may be called once.
 */
package com.velnevio.mydefaultpname.janus;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velnevio.avacme.R;

public class JanusLoadActivity_ViewBinding implements Unbinder {
  public JanusLoadActivity target;

  public JanusLoadActivity_ViewBinding(JanusLoadActivity target, View source) {
    this.target = target;

    target.rootView = Utils.findRequiredView(source, R.id.root_layout, "field 'rootView'");
    target.secondaryMenuBackground = Utils.findRequiredViewAsType(source, R.id.secondary_menu_background_iv, "field 'secondaryMenuBackground'", ImageView.class);
    target.secondaryMenuIconLayout = Utils.findRequiredViewAsType(source, R.id.secondary_menu_icons, "field 'secondaryMenuIconLayout'", LinearLayout.class);
    target.secondaryMenuLayout = Utils.findRequiredViewAsType(source, R.id.secondary_menu, "field 'secondaryMenuLayout'", RelativeLayout.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
  }

  @Override
  public final void unbind() {
    JanusLoadActivity target = this.target;
    // A second unbind finds target already null and throws, so an owner must unbind at most once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target reference is dropped before the fields are nulled, so the binding keeps no hold
    // on the activity afterwards.
    this.target = null;

    target.rootView = null;
    target.secondaryMenuBackground = null;
    target.secondaryMenuIconLayout = null;
    target.secondaryMenuLayout = null;
    target.toolbar = null;
  }
}
