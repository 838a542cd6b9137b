/*
 * Binds AttendeeProfileActivity's view fields to the views under a layout root, and clears them
 * again, following Butter Knife's Unbinder contract. The constructor looks up each view by id
 * through Utils, which throws when a required view is absent or of the wrong class. It also routes
 * clicks on the state hider view to an AttendeeSubmitListener for the target. unbind may run only
 * once: it nulls every field the constructor set, removes that click listener and throws if the
 * bindings were already cleared.
 */
package com.velnevio.mydefaultpname.attendees;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velnevio.avacme.R;

import app.attendees.AttendeeSubmitListener;

public class AttendeeProfileActivity_ViewBinding implements Unbinder {
  /**
   * unbind sets this to null, which is how a second unbind call is detected.
   */
  public AttendeeProfileActivity target;

  /**
   * Kept apart from target.stateHider so that unbind can still remove the click listener after the
   * target's fields are cleared.
   */
  public View stateHiderView;

  public AttendeeProfileActivity_ViewBinding(final AttendeeProfileActivity target, View source) {
    this.target = target;

    // Holds views that need more than a field assignment; here that is only the state hider.
    View view;
    // The description strings only label the field in the error Utils raises when the view is
    // missing or has the wrong type.
    target.attendeePhotoIV = Utils.findRequiredViewAsType(source, R.id.attendeePhotoIV, "field 'attendeePhotoIV'", ImageView.class);
    target.first_name_et = Utils.findRequiredViewAsType(source, R.id.first_name_et, "field 'first_name_et'", EditText.class);
    target.last_name_et = Utils.findRequiredViewAsType(source, R.id.last_name_et, "field 'last_name_et'", EditText.class);
    target.pronouns_et = Utils.findRequiredViewAsType(source, R.id.pronouns_et, "field 'pronouns_et'", EditText.class);
    target.pronounsSpinner = Utils.findRequiredViewAsType(source, R.id.pronouns_spinner, "field 'pronounsSpinner'", Spinner.class);
    target.pronounsSelfDescribe = Utils.findRequiredViewAsType(source, R.id.pronouns_Self_describe_et, "field 'pronounsSelfDescribe'", EditText.class);
    target.position_et = Utils.findRequiredViewAsType(source, R.id.position_et, "field 'position_et'", EditText.class);
    target.organization_et = Utils.findRequiredViewAsType(source, R.id.organization_et, "field 'organization_et'", EditText.class);
    target.city_et = Utils.findRequiredViewAsType(source, R.id.city_et, "field 'city_et'", EditText.class);
    target.state_et = Utils.findRequiredViewAsType(source, R.id.state_et, "field 'state_et'", EditText.class);
    target.stateSpinner = Utils.findRequiredViewAsType(source, R.id.state_spinner, "field 'stateSpinner'", Spinner.class);
    target.country_et = Utils.findRequiredViewAsType(source, R.id.country_et, "field 'country_et'", EditText.class);
    target.countrySpinner = Utils.findRequiredViewAsType(source, R.id.country_spinner, "field 'countrySpinner'", Spinner.class);
    target.cell_phone_et = Utils.findRequiredViewAsType(source, R.id.cell_phone_et, "field 'cell_phone_et'", EditText.class);
    target.office_phone_et = Utils.findRequiredViewAsType(source, R.id.office_phone_et, "field 'office_phone_et'", EditText.class);
    target.email_et = Utils.findRequiredViewAsType(source, R.id.email_et, "field 'email_et'", EditText.class);
    target.questionHolder = Utils.findRequiredViewAsType(source, R.id.question_holder, "field 'questionHolder'", LinearLayout.class);
    // Looked up without a type check because it is stored as a plain View. Its description names
    // both the field and the submit method because this view also gets a click handler.
    view = Utils.findRequiredView(source, R.id.state_hider_view, "field 'stateHider' and method 'submit'");
    target.stateHider = view;
    stateHiderView = view;
    // Clicks on the state hider go through AttendeeSubmitListener to the target, so this view acts
    // as the submit trigger.
    view.setOnClickListener(new AttendeeSubmitListener(target));
    target.facebook = Utils.findRequiredViewAsType(source, R.id.facebook_et, "field 'facebook'", EditText.class);
    target.twitter = Utils.findRequiredViewAsType(source, R.id.twitter_et, "field 'twitter'", EditText.class);
    target.linkedIn = Utils.findRequiredViewAsType(source, R.id.linkedin_et, "field 'linkedIn'", EditText.class);
    target.blog = Utils.findRequiredViewAsType(source, R.id.blog_et, "field 'blog'", EditText.class);
    target.bio = Utils.findRequiredViewAsType(source, R.id.bio_et, "field 'bio'", EditText.class);
    target.organizationWebsite = Utils.findRequiredViewAsType(source, R.id.organization_website_et, "field 'organizationWebsite'", EditText.class);
    target.contactDetailsHolder = Utils.findRequiredView(source, R.id.contact_details_holder, "field 'contactDetailsHolder'");
    target.subtitle = Utils.findRequiredViewAsType(source, R.id.subtitle, "field 'subtitle'", TextView.class);
    // Six section icons in a fixed order: organization, personal, bio, social media, location,
    // contact. The order differs from details below, so the same index need not mean the same
    // section. For example, index 0 is organization here but contact there.
    target.icons = Utils.listFilteringNull(
        Utils.findRequiredViewAsType(source, R.id.organization_details_iv, "field 'icons'", ImageView.class),
        Utils.findRequiredViewAsType(source, R.id.personal_details_iv, "field 'icons'", ImageView.class),
        Utils.findRequiredViewAsType(source, R.id.bio_details_iv, "field 'icons'", ImageView.class),
        Utils.findRequiredViewAsType(source, R.id.social_media_details_iv, "field 'icons'", ImageView.class),
        Utils.findRequiredViewAsType(source, R.id.location_details_iv, "field 'icons'", ImageView.class),
        Utils.findRequiredViewAsType(source, R.id.contact_details_iv, "field 'icons'", ImageView.class)
    );
    // Section labels in their own order: contact, personal, organization, location, social, bio.
    target.details = Utils.listFilteringNull(
        Utils.findRequiredViewAsType(source, R.id.contact_details_txt, "field 'details'", TextView.class),
        Utils.findRequiredViewAsType(source, R.id.personal_details_txt, "field 'details'", TextView.class),
        Utils.findRequiredViewAsType(source, R.id.organization_details_txt, "field 'details'", TextView.class),
        Utils.findRequiredViewAsType(source, R.id.location_details_txt, "field 'details'", TextView.class),
        Utils.findRequiredViewAsType(source, R.id.social_details_txt, "field 'details'", TextView.class),
        Utils.findRequiredViewAsType(source, R.id.bio_details_txt, "field 'details'", TextView.class)
    );
  }

  @Override
  public final void unbind() {
    // Copied to a local before the field is cleared, so the target's views can still be reached
    // while this binding is already marked cleared.
    AttendeeProfileActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing this first makes any later unbind call throw instead of nulling the fields a second
    // time.
    this.target = null;

    target.attendeePhotoIV = null;
    target.first_name_et = null;
    target.last_name_et = null;
    target.pronouns_et = null;
    target.pronounsSpinner = null;
    target.pronounsSelfDescribe = null;
    target.position_et = null;
    target.organization_et = null;
    target.city_et = null;
    target.state_et = null;
    target.stateSpinner = null;
    target.country_et = null;
    target.countrySpinner = null;
    target.cell_phone_et = null;
    target.office_phone_et = null;
    target.email_et = null;
    target.questionHolder = null;
    target.stateHider = null;
    target.facebook = null;
    target.twitter = null;
    target.linkedIn = null;
    target.blog = null;
    target.bio = null;
    target.organizationWebsite = null;
    target.contactDetailsHolder = null;
    target.subtitle = null;
    target.icons = null;
    target.details = null;

    // Listener removal comes last and uses the kept reference, because target.stateHider is
    // already null at this point.
    stateHiderView.setOnClickListener(null);
    stateHiderView = null;
  }
}
