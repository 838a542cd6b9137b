/*
 * Binds the lead profile screen's views into fields of a LeadProfileActivity by resource id and
 * clears them again in unbind. The constructor takes the root View to search and assigns each
 * found view directly to the activity. Every id must exist in that tree and hold a view of the
 * stated class, or construction throws IllegalStateException. No listeners are attached, so the
 * binding holds no state besides target, and unbind, which is allowed once, only nulls the
 * activity's fields.
 */
package com.velnevio.mydefaultpname.architecture.ui.feature.velrivik.leadprofile;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velnevio.avacme.R;

public final class LeadProfileActivity_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind; a null value marks the bindings as already cleared.
     */
    public LeadProfileActivity target;

    /**
     * The fields typed AppCompatTextView and AppCompatImageView need the layout to inflate those
     * AppCompat classes, or their subclasses, at the matching ids. A plain TextView or ImageView
     * there fails the type check.
     */
    public LeadProfileActivity_ViewBinding(LeadProfileActivity target, View source) {
        this.target = target;

        // Fields are assigned one by one, so if a later lookup throws, the fields set before it
        // stay assigned on the activity.
        target.progressbar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressbar'", ProgressBar.class);
        // bottomMenuBackground is bound as a RelativeLayout even though its id ends in _iv, so the
        // layout must place a RelativeLayout at that id.
        target.bottomMenuBackground = Utils.findRequiredViewAsType(source, R.id.lead_profile_bottom_menu_background_iv, "field 'bottomMenuBackground'", RelativeLayout.class);
        target.leadRating = Utils.findRequiredViewAsType(source, R.id.lead_profile_lead_rating, "field 'leadRating'", RatingBar.class);
        target.leadProfilePic = Utils.findRequiredViewAsType(source, R.id.lead_profile_lead_pic, "field 'leadProfilePic'", ImageView.class);
        target.leadName = Utils.findRequiredViewAsType(source, R.id.lead_profile_lead_name, "field 'leadName'", AppCompatTextView.class);
        target.leadDesignation = Utils.findRequiredViewAsType(source, R.id.lead_profile_lead_designation, "field 'leadDesignation'", AppCompatTextView.class);
        target.leadWork = Utils.findRequiredViewAsType(source, R.id.lead_profile_lead_work, "field 'leadWork'", AppCompatTextView.class);
        target.leadPlace = Utils.findRequiredViewAsType(source, R.id.lead_profile_lead_place, "field 'leadPlace'", AppCompatTextView.class);
        target.leadBannerLinearLayout = Utils.findRequiredViewAsType(source, R.id.lead_profile_lead_banners, "field 'leadBannerLinearLayout'", LinearLayout.class);
        target.leadLinkedin = Utils.findRequiredViewAsType(source, R.id.lead_profile_lead_linkedin, "field 'leadLinkedin'", AppCompatImageView.class);
        target.leadPresentation = Utils.findRequiredViewAsType(source, R.id.lead_profile_lead_presentation, "field 'leadPresentation'", AppCompatImageView.class);
        target.leadTwitter = Utils.findRequiredViewAsType(source, R.id.lead_profile_lead_twitter, "field 'leadTwitter'", AppCompatImageView.class);
        target.llContactInformation = Utils.findRequiredViewAsType(source, R.id.ll_contact_information, "field 'llContactInformation'", LinearLayout.class);
        target.leadCellPhone = Utils.findRequiredViewAsType(source, R.id.lead_profile_cell_phone, "field 'leadCellPhone'", AppCompatTextView.class);
        target.leadOfficePhone = Utils.findRequiredViewAsType(source, R.id.lead_profile_office_phone, "field 'leadOfficePhone'", AppCompatTextView.class);
        target.leadEmail = Utils.findRequiredViewAsType(source, R.id.lead_profile_email, "field 'leadEmail'", AppCompatTextView.class);
        target.leadBiographyTitle = Utils.findRequiredViewAsType(source, R.id.lead_profile_lead_biography, "field 'leadBiographyTitle'", AppCompatTextView.class);
        target.leadBiographyDetail = Utils.findRequiredViewAsType(source, R.id.lead_profile_lead_biography_Detail, "field 'leadBiographyDetail'", AppCompatTextView.class);
        target.leadNotes = Utils.findRequiredViewAsType(source, R.id.lead_profile_lead_notes, "field 'leadNotes'", AppCompatTextView.class);
        target.llQuestions = Utils.findRequiredViewAsType(source, R.id.llQuestions, "field 'llQuestions'", LinearLayout.class);
        target.leadNotesDetail = Utils.findRequiredViewAsType(source, R.id.lead_profile_lead_notes_detail, "field 'leadNotesDetail'", AppCompatTextView.class);
        // rentaTra takes the view at R.id.llActions and requires it to be a RecyclerView, whatever
        // the ll prefix of the id suggests.
        target.rentaTra = Utils.findRequiredViewAsType(source, R.id.llActions, "field 'rentaTra'", RecyclerView.class);
        target.tertiaryMenuLayout = Utils.findRequiredViewAsType(source, R.id.tertiary_menu, "field 'tertiaryMenuLayout'", RelativeLayout.class);
        target.tertiaryMenuBackground = Utils.findRequiredViewAsType(source, R.id.tertiary_menu_background_iv, "field 'tertiaryMenuBackground'", ImageView.class);
        target.tertiaryMenuIconLayout = Utils.findRequiredViewAsType(source, R.id.tertiary_menu_icons, "field 'tertiaryMenuIconLayout'", LinearLayout.class);
    }

    @Override
    public final void unbind() {
        LeadProfileActivity target = this.target;
        // A repeated unbind throws here, because target is set to null on the next line before the
        // fields are cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After these resets the activity holds no view references from this binding. Its fields
        // read as null until a new binding is created.
        target.progressbar = null;
        target.bottomMenuBackground = null;
        target.leadRating = null;
        target.leadProfilePic = null;
        target.leadName = null;
        target.leadDesignation = null;
        target.leadWork = null;
        target.leadPlace = null;
        target.leadBannerLinearLayout = null;
        target.leadLinkedin = null;
        target.leadPresentation = null;
        target.leadTwitter = null;
        target.llContactInformation = null;
        target.leadCellPhone = null;
        target.leadOfficePhone = null;
        target.leadEmail = null;
        target.leadBiographyTitle = null;
        target.leadBiographyDetail = null;
        target.leadNotes = null;
        target.llQuestions = null;
        target.leadNotesDetail = null;
        target.rentaTra = null;
        target.tertiaryMenuLayout = null;
        target.tertiaryMenuBackground = null;
        target.tertiaryMenuIconLayout = null;
    }
}
