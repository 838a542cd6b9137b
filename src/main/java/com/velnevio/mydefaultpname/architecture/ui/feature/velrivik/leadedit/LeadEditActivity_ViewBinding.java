/*
 * Binds the lead edit screen's views into fields of a LeadEditActivity, wires click listeners on
 * three of them, and undoes both in unbind. The constructor looks up each view by resource id
 * inside the given source view and assigns it directly to the activity's fields, so every id must
 * exist in that view tree. The three clickable views get listener objects built with the activity,
 * and the binding keeps its own references to those views. unbind clears the activity's fields and
 * those listeners, and may run only once per binding.
 */
package com.velnevio.mydefaultpname.architecture.ui.feature.velrivik.leadedit;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import app.leads.actions.CancelClickListener;
import app.leads.actions.SaveClickListener;
import app.leads.actions.StateHiderClickListener;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velnevio.avacme.R;

public final class LeadEditActivity_ViewBinding implements Unbinder {
    /**
     * Activity that receives the views; unbind sets it to null, and that null is how a second
     * unbind call is detected.
     */
    public LeadEditActivity target;

    /**
     * The binding's own references to the three clicked views. unbind needs them to remove the
     * listeners after the activity's fields are nulled; the cancel button has no activity field at
     * all, so btnCancelView is its only handle.
     */
    public View stateHiderView;

    public View btnSaveView;

    public View btnCancelView;

    /**
     * Each findRequired lookup throws IllegalStateException, quoting the given field or method
     * text, if the id is missing from source. The AsType form also throws if the view has another
     * class, so a layout that drops or retypes any of these ids fails here rather than later with
     * a null.
     */
    public LeadEditActivity_ViewBinding(final LeadEditActivity target, View source) {
        this.target = target;

        View view;
        target.attendeePhotoIV = Utils.findRequiredViewAsType(source, R.id.attendeePhotoIV, "field 'attendeePhotoIV'", ImageView.class);
        target.first_name_et = Utils.findRequiredViewAsType(source, R.id.first_name_et, "field 'first_name_et'", EditText.class);
        target.last_name_et = Utils.findRequiredViewAsType(source, R.id.last_name_et, "field 'last_name_et'", EditText.class);
        target.pronouns_et = Utils.findRequiredViewAsType(source, R.id.pronouns_et, "field 'pronouns_et'", EditText.class);
        target.pronounsSpinner = Utils.findRequiredViewAsType(source, R.id.pronouns_spinner, "field 'pronounsSpinner'", Spinner.class);
        target.pronounsSelfDescribe = Utils.findRequiredViewAsType(source, R.id.pronouns_Self_describe_et, "field 'pronounsSelfDescribe'", EditText.class);
        target.position_et = Utils.findRequiredViewAsType(source, R.id.position_et, "field 'position_et'", EditText.class);
        target.organization_et = Utils.findRequiredViewAsType(source, R.id.organization_et, "field 'organization_et'", EditText.class);
        target.organizationWebsite = Utils.findRequiredViewAsType(source, R.id.organization_website_et, "field 'organizationWebsite'", EditText.class);
        target.city_et = Utils.findRequiredViewAsType(source, R.id.city_et, "field 'city_et'", EditText.class);
        target.state_et = Utils.findRequiredViewAsType(source, R.id.state_et, "field 'state_et'", EditText.class);
        target.stateSpinner = Utils.findRequiredViewAsType(source, R.id.state_spinner, "field 'stateSpinner'", Spinner.class);
        target.country_et = Utils.findRequiredViewAsType(source, R.id.country_et, "field 'country_et'", EditText.class);
        target.countrySpinner = Utils.findRequiredViewAsType(source, R.id.country_spinner, "field 'countrySpinner'", Spinner.class);
        target.cell_phone_et = Utils.findRequiredViewAsType(source, R.id.cell_phone_et, "field 'cell_phone_et'", EditText.class);
        target.office_phone_et = Utils.findRequiredViewAsType(source, R.id.office_phone_et, "field 'office_phone_et'", EditText.class);
        target.email_et = Utils.findRequiredViewAsType(source, R.id.email_et, "field 'email_et'", EditText.class);
        // The state hider is bound as a plain View, so any view class is accepted at this id. The
        // same instance is stored on the activity field and in stateHiderView for unbind, and it
        // gets a listener built with the activity.
        view = Utils.findRequiredView(source, R.id.state_hider_view, "field 'stateHider' and method 'submit'");
        target.stateHider = view;
        stateHiderView = view;
        view.setOnClickListener(new StateHiderClickListener(target));
        target.twitter = Utils.findRequiredViewAsType(source, R.id.twitter_et, "field 'twitter'", EditText.class);
        target.linkedIn = Utils.findRequiredViewAsType(source, R.id.linkedin_et, "field 'linkedIn'", EditText.class);
        target.bio = Utils.findRequiredViewAsType(source, R.id.bio_et, "field 'bio'", EditText.class);
        target.loading = Utils.findRequiredViewAsType(source, R.id.loading, "field 'loading'", LinearLayout.class);
        // btnSave is looked up untyped so the same View can take the listener, and castView then
        // checks that it is a TextView before storing it on the activity; a Button passes because
        // it extends TextView.
        view = Utils.findRequiredView(source, R.id.btnSave, "field 'btnSave' and method 'onSaveBtnClick'");
        target.btnSave = Utils.castView(view, R.id.btnSave, "field 'btnSave'", TextView.class);
        btnSaveView = view;
        view.setOnClickListener(new SaveClickListener(target));
        // The cancel button is only given a click listener and is never stored on the activity, so
        // its description names just the method.
        view = Utils.findRequiredView(source, R.id.btnCancel, "method 'onCancelBtnClick'");
        btnCancelView = view;
        view.setOnClickListener(new CancelClickListener(target));
        // listFilteringNull drops null entries, but each required lookup either returns a view or
        // throws. icons therefore always holds all six ImageViews, in this order: personal,
        // organization, bio, social media, location, contact.
        target.icons = Utils.listFilteringNull(
                Utils.findRequiredViewAsType(source, R.id.personal_details_iv, "field 'icons'", ImageView.class),
                Utils.findRequiredViewAsType(source, R.id.organization_details_iv, "field 'icons'", ImageView.class),
                Utils.findRequiredViewAsType(source, R.id.bio_details_iv, "field 'icons'", ImageView.class),
                Utils.findRequiredViewAsType(source, R.id.social_media_details_iv, "field 'icons'", ImageView.class),
                Utils.findRequiredViewAsType(source, R.id.location_details_iv, "field 'icons'", ImageView.class),
                Utils.findRequiredViewAsType(source, R.id.contact_details_iv, "field 'icons'", ImageView.class));
        // details holds its six TextViews in a different section order from icons, running from
        // contact first to bio last. So index 0 of icons is the personal icon while index 0 of
        // details is the contact text, and code that pairs the two lists by index must allow for
        // this.
        target.details = Utils.listFilteringNull(
                Utils.findRequiredViewAsType(source, R.id.contact_details_txt, "field 'details'", TextView.class),
                Utils.findRequiredViewAsType(source, R.id.personal_details_txt, "field 'details'", TextView.class),
                Utils.findRequiredViewAsType(source, R.id.organization_details_txt, "field 'details'", TextView.class),
                Utils.findRequiredViewAsType(source, R.id.location_details_txt, "field 'details'", TextView.class),
                Utils.findRequiredViewAsType(source, R.id.social_details_txt, "field 'details'", TextView.class),
                Utils.findRequiredViewAsType(source, R.id.bio_details_txt, "field 'details'", TextView.class));
    }

    @Override
    public final void unbind() {
        LeadEditActivity target = this.target;
        // A second call, or any call after target was cleared, throws here instead of silently
        // returning.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.attendeePhotoIV = null;
        target.first_name_et = null;
        target.last_name_et = null;
        target.pronouns_et = null;
        target.pronounsSpinner = null;
        target.pronounsSelfDescribe = null;
        target.position_et = null;
        target.organization_et = null;
        target.organizationWebsite = null;
        target.city_et = null;
        target.state_et = null;
        target.stateSpinner = null;
        target.country_et = null;
        target.countrySpinner = null;
        target.cell_phone_et = null;
        target.office_phone_et = null;
        target.email_et = null;
        target.stateHider = null;
        target.twitter = null;
        target.linkedIn = null;
        target.bio = null;
        target.loading = null;
        target.btnSave = null;
        target.icons = null;
        target.details = null;

        // The listeners are detached through the binding's own references, because
        // target.stateHider and target.btnSave were nulled above and the cancel view was never on
        // the activity. This drops each view's link to the listener object built with the
        // activity.
        stateHiderView.setOnClickListener(null);
        stateHiderView = null;
        btnSaveView.setOnClickListener(null);
        btnSaveView = null;
        btnCancelView.setOnClickListener(null);
        btnCancelView = null;
    }
}
