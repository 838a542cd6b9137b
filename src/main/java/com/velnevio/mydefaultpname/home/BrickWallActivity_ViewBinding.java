/*
 * Connects the activity's view fields to its inflated layout and later releases them. The
 * constructor looks up each field by id in the source view with a required lookup and casts to a
 * specific widget type where the field needs one. A missing view therefore fails at bind time with
 * the field's name in the message. unbind nulls the target and every field, and a second call
 * throws IllegalStateException because target is already null.
 */
package com.velnevio.mydefaultpname.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TableLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velnevio.avacme.R;

public class BrickWallActivity_ViewBinding implements Unbinder {
  public BrickWallActivity target;

  public BrickWallActivity_ViewBinding(BrickWallActivity target, View source) {
    this.target = target;
    // fullView and loading use the untyped lookup because they are declared as plain View.
    target.brickwall = Utils.findRequiredViewAsType(source, R.id.brickwall, "field 'brickwall'", TableLayout.class);
    target.fullView = Utils.findRequiredView(source, R.id.full_view, "field 'fullView'");
    target.secondaryMenuLayout = Utils.findRequiredViewAsType(source, R.id.secondary_menu, "field 'secondaryMenuLayout'", RelativeLayout.class);
    target.secondaryMenuBackground = Utils.findRequiredViewAsType(source, R.id.secondary_menu_background_iv, "field 'secondaryMenuBackground'", ImageView.class);
    target.secondaryMenuIconLayout = Utils.findRequiredViewAsType(source, R.id.secondary_menu_icons, "field 'secondaryMenuIconLayout'", LinearLayout.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.brickwall_scroller, "field 'scrollView'", ScrollView.class);
    target.stickyBanner = Utils.findRequiredViewAsType(source, R.id.sticky_banner_iv, "field 'stickyBanner'", ImageView.class);
    target.loading = Utils.findRequiredView(source, R.id.loading, "field 'loading'");
    target.tertiaryMenuLayout = Utils.findRequiredViewAsType(source, R.id.tertiary_menu, "field 'tertiaryMenuLayout'", RelativeLayout.class);
    target.tertiaryMenuBackground = Utils.findRequiredViewAsType(source, R.id.tertiary_menu_background_iv, "field 'tertiaryMenuBackground'", ImageView.class);
    target.tertiaryMenuIconLayout = Utils.findRequiredViewAsType(source, R.id.tertiary_menu_icons, "field 'tertiaryMenuIconLayout'", LinearLayout.class);
  }

  @Override
  public final void unbind() {
    BrickWallActivity target = this.target;
    if (target != null) {
      // Clearing target first makes unbind one-shot: any later call finds null and throws.
      this.target = null;
      target.brickwall = null;
      target.fullView = null;
      target.secondaryMenuLayout = null;
      target.secondaryMenuBackground = null;
      target.secondaryMenuIconLayout = null;
      target.scrollView = null;
      target.stickyBanner = null;
      target.loading = null;
      target.tertiaryMenuLayout = null;
      target.tertiaryMenuBackground = null;
      target.tertiaryMenuIconLayout = null;
    } else {
      throw new IllegalStateException("Bindings already cleared.");
    }
  }
}
