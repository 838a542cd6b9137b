/*
 * Connects a TeamMemberDetailsActivity to the views of its layout. The constructor finds each view
 * by resource id under the given root and stores it in the matching activity field. unbind sets
 * the same thirteen fields back to null. Butter Knife's Utils.findRequiredViewAsType throws when
 * an id is absent or the view has another class, and its message names the field. The layout must
 * therefore supply every listed id with a matching view type.
 */
package com.velnevio.mydefaultpname.team_members.ui;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velnevio.avacme.R;

public class TeamMemberDetailsActivity_ViewBinding implements Unbinder {
  /**
   * Holds the bound activity while the bindings are live; unbind sets it to null, and that null is
   * how a repeated unbind is detected.
   */
  public TeamMemberDetailsActivity target;

  public TeamMemberDetailsActivity_ViewBinding(TeamMemberDetailsActivity target, View source) {
    this.target = target;
    // Every lookup is required, so one missing or mistyped view stops construction before the
    // remaining fields are assigned.
    target.teamMemberPic = Utils.findRequiredViewAsType(source, R.id.team_member_pic, "field 'teamMemberPic'", ImageView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name_txt, "field 'name'", TextView.class);
    target.position = Utils.findRequiredViewAsType(source, R.id.position_txt, "field 'position'", TextView.class);
    target.organization = Utils.findRequiredViewAsType(source, R.id.org_txt, "field 'organization'", TextView.class);
    target.twitterHandle = Utils.findRequiredViewAsType(source, R.id.twitter_handle_txt, "field 'twitterHandle'", TextView.class);
    target.cellPhone = Utils.findRequiredViewAsType(source, R.id.cell_phone_txt, "field 'cellPhone'", TextView.class);
    target.officePhone = Utils.findRequiredViewAsType(source, R.id.office_phone_txt, "field 'officePhone'", TextView.class);
    target.email = Utils.findRequiredViewAsType(source, R.id.email_txt, "field 'email'", TextView.class);
    target.socialGrid = Utils.findRequiredViewAsType(source, R.id.social_grid, "field 'socialGrid'", TableLayout.class);
    target.biography = Utils.findRequiredViewAsType(source, R.id.bio_wv, "field 'biography'", WebView.class);
    target.tertiaryMenuLayout = Utils.findRequiredViewAsType(source, R.id.tertiary_menu, "field 'tertiaryMenuLayout'", RelativeLayout.class);
    target.tertiaryMenuBackground = Utils.findRequiredViewAsType(source, R.id.tertiary_menu_background_iv, "field 'tertiaryMenuBackground'", ImageView.class);
    target.tertiaryMenuIconLayout = Utils.findRequiredViewAsType(source, R.id.tertiary_menu_icons, "field 'tertiaryMenuIconLayout'", LinearLayout.class);
  }

  @Override
  public final void unbind() {
    TeamMemberDetailsActivity target = this.target;
    // A second unbind finds target already null and throws instead of silently doing nothing.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    } else {
      // The binder drops its own reference first; the view fields are then nulled so the activity
      // keeps no views after unbind.
      this.target = null;
      target.teamMemberPic = null;
      target.name = null;
      target.position = null;
      target.organization = null;
      target.twitterHandle = null;
      target.cellPhone = null;
      target.officePhone = null;
      target.email = null;
      target.socialGrid = null;
      target.biography = null;
      target.tertiaryMenuLayout = null;
      target.tertiaryMenuBackground = null;
      target.tertiaryMenuIconLayout = null;
    }
  }
}
