/*
 * Connects a SponsorScreenActivity to its four layout views. The constructor finds each required
 * view by id and assigns the activity field, throwing when a view is missing or of another type.
 * unbind sets those fields back to null.
 */
package com.velnevio.mydefaultpname.tiles.sponsors;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velnevio.avacme.R;
import com.velnevio.mydefaultpname.views.rounded.CustomRoundedImageView;

public class SponsorScreenActivity_ViewBinding implements Unbinder {
  /**
   * Becomes null after unbind, so a second unbind throws IllegalStateException.
   */
  public SponsorScreenActivity target;

  public SponsorScreenActivity_ViewBinding(SponsorScreenActivity target, View source) {
    this.target = target;
    target.indexDisplay = Utils.findRequiredViewAsType(source, R.id.current_index_tv, "field 'indexDisplay'", TextView.class);
    target.ad = Utils.findRequiredViewAsType(source, R.id.ad_iv, "field 'ad'", CustomRoundedImageView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.ad_progress, "field 'progressBar'", ProgressBar.class);
    target.rootLayout = Utils.findRequiredViewAsType(source, R.id.root_layout, "field 'rootLayout'", RelativeLayout.class);
  }

  @Override
  public final void unbind() {
    SponsorScreenActivity target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    } else {
      // The binder drops its reference first; each view field is then cleared so the activity
      // holds no views.
      this.target = null;
      target.indexDisplay = null;
      target.ad = null;
      target.progressBar = null;
      target.rootLayout = null;
    }
  }
}
