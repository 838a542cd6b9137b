/*
 * Fills the booth page's view fields on the target activity from a given root view, and nulls them
 * all again in unbind. Each view is looked up by id and checked against its expected widget type.
 * The constructor must run once the root already holds these views. unbind may run only once,
 * because the cleared target marks the binding as spent.
 */
package com.velnevio.mydefaultpname.booths;

import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velnevio.avacme.R;

/**
 * Binds the booth page's view fields from the given root view, and clears them again on unbind.
 */
public class BoothDisplayActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled. It becomes null once unbind has run, which is how a
   * second unbind is detected.
   */
  public BoothDisplayActivity target;

  public BoothDisplayActivity_ViewBinding(BoothDisplayActivity target, View source) {
    this.target = target;

    // Each ButterKnife lookup fails at once if the id is absent from source or the view has
    // another type, so a layout missing any of these fourteen views is never bound halfway.
    target.logo = Utils.findRequiredViewAsType(source, R.id.logo, "field 'logo'", ImageView.class);
    target.companyName = Utils.findRequiredViewAsType(source, R.id.company_name, "field 'companyName'", TextView.class);
    target.boothNumber = Utils.findRequiredViewAsType(source, R.id.booth_number, "field 'boothNumber'", TextView.class);
    target.companyScrollableData = Utils.findRequiredViewAsType(source, R.id.company_scrollable_data, "field 'companyScrollableData'", TextView.class);
    target.exLogo1 = Utils.findRequiredViewAsType(source, R.id.exLogo1, "field 'exLogo1'", ImageView.class);
    target.exLogo2 = Utils.findRequiredViewAsType(source, R.id.exLogo2, "field 'exLogo2'", ImageView.class);
    target.exLogo3 = Utils.findRequiredViewAsType(source, R.id.exLogo3, "field 'exLogo3'", ImageView.class);
    target.exLogo4 = Utils.findRequiredViewAsType(source, R.id.exLogo4, "field 'exLogo4'", ImageView.class);
    target.facebookLink = Utils.findRequiredViewAsType(source, R.id.facebook_link, "field 'facebookLink'", ImageView.class);
    target.linkedInLink = Utils.findRequiredViewAsType(source, R.id.linked_in_link, "field 'linkedInLink'", ImageView.class);
    target.twitterLink = Utils.findRequiredViewAsType(source, R.id.twitter_link, "field 'twitterLink'", ImageView.class);
    target.instagramLink = Utils.findRequiredViewAsType(source, R.id.instagram_link, "field 'instagramLink'", ImageView.class);
    // Here the field name differs from the id: the badgeScrollView view lands in
    // horizontalScrollView.
    target.horizontalScrollView = Utils.findRequiredViewAsType(source, R.id.badgeScrollView, "field 'horizontalScrollView'", HorizontalScrollView.class);
    target.staffLayout = Utils.findRequiredViewAsType(source, R.id.staffLayout, "field 'staffLayout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    BoothDisplayActivity target = this.target;
    // A second call finds target already null and throws, rather than clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping every view reference lets the activity's views be collected after teardown; any
    // later use of these fields sees null.
    target.logo = null;
    target.companyName = null;
    target.boothNumber = null;
    target.companyScrollableData = null;
    target.exLogo1 = null;
    target.exLogo2 = null;
    target.exLogo3 = null;
    target.exLogo4 = null;
    target.facebookLink = null;
    target.linkedInLink = null;
    target.twitterLink = null;
    target.instagramLink = null;
    target.horizontalScrollView = null;
    target.staffLayout = null;
  }
}
