/*
 * Binds the presentation detail screen's views into the activity's fields when built from the
 * inflated view, and clears those fields on unbind. The constructor finds each view by id and
 * checks its type, and unbind nulls each field the constructor set, so the activity holds no views
 * afterwards. Unlike the browse activity's binding, it implements Unbinder directly and has no
 * base binding to call. unbind may run only once per instance.
 */
package com.velnevio.mydefaultpname.presentations;

import android.view.View;
import android.webkit.WebView;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velnevio.avacme.R;

public class PresentationDisplayActivity_ViewBinding implements Unbinder {
    public PresentationDisplayActivity target;

    /**
     * A view that is missing or of another type makes the lookup throw; the string names the field
     * in that error.
     */
    public PresentationDisplayActivity_ViewBinding(PresentationDisplayActivity source, View view) {
        this.target = source;

        // The track banner and the three colored label text views are bound first.
        source.track = Utils.findRequiredViewAsType(view, R.id.track_banner_tv, "field 'track'", TextView.class);
        source.blueLabelTv = Utils.findRequiredViewAsType(view, R.id.blue_label_tv, "field 'blueLabelTv'", TextView.class);
        source.yellowLabelTv = Utils.findRequiredViewAsType(view, R.id.yellow_label_tv, "field 'yellowLabelTv'", TextView.class);
        source.redLabelTv = Utils.findRequiredViewAsType(view, R.id.red_label_tv, "field 'redLabelTv'", TextView.class);
        source.thumbnail = Utils.findRequiredViewAsType(view, R.id.img_slides, "field 'thumbnail'", ImageView.class);
        source.session = Utils.findRequiredViewAsType(view, R.id.session_tv, "field 'session'", TextView.class);
        // title and time are looked up through the fully qualified resource class; they resolve
        // through the same ids as the rest.
        source.title = Utils.findRequiredViewAsType(view, com.velnevio.avacme.R.id.title, "field 'title'", TextView.class);
        source.boostPresentationNotes = Utils.findRequiredViewAsType(view, R.id.boostPresentationNotes, "field 'boostPresentationNotes'", TextView.class);
        // Two web views are bound here and below, about_presentation and customPresFieldsWebView;
        // everything else in the detail body is a TextView or an ImageView.
        source.about_presentation = Utils.findRequiredViewAsType(view, R.id.about_presentation, "field 'about_presentation'", WebView.class);
        source.date = Utils.findRequiredViewAsType(view, R.id.date, "field 'date'", TextView.class);
        source.time = Utils.findRequiredViewAsType(view, com.velnevio.avacme.R.id.time, "field 'time'", TextView.class);
        source.location = Utils.findRequiredViewAsType(view, R.id.location, "field 'location'", TextView.class);
        source.cmeCredit = Utils.findRequiredViewAsType(view, R.id.cmeCredit, "field 'cmeCredit'", TextView.class);
        source.customPresFieldsWebView = Utils.findRequiredViewAsType(view, R.id.customPresFieldsWebView, "field 'customPresFieldsWebView'", WebView.class);
        source.slideCountDisplay = Utils.findRequiredViewAsType(view, R.id.slide_count, "field 'slideCountDisplay'", TextView.class);
        source.hasAudioText = Utils.findRequiredViewAsType(view, R.id.has_audio_text, "field 'hasAudioText'", TextView.class);
        // The sponsor, presenter and badge containers are layouts that the activity fills with
        // child views.
        source.sponsorHolder = Utils.findRequiredViewAsType(view, R.id.sponsor_holder, "field 'sponsorHolder'", RelativeLayout.class);
        source.sponsorsView = Utils.findRequiredViewAsType(view, R.id.sponsors, "field 'sponsorsView'", LinearLayout.class);
        source.presenterHolder = Utils.findRequiredViewAsType(view, R.id.presenter_holder_ll, "field 'presenterHolder'", LinearLayout.class);
        source.badgeHolder = Utils.findRequiredViewAsType(view, R.id.badge_holder_gl, "field 'badgeHolder'", GridLayout.class);
        source.sponsoredByLabel = Utils.findRequiredViewAsType(view, R.id.sponsored_by, "field 'sponsoredByLabel'", TextView.class);
        source.scrollview = Utils.findRequiredViewAsType(view, R.id.scrollview, "field 'scrollview'", ScrollView.class);
        // The secondary and tertiary menus each bind a layout, a background image and an icon row.
        source.secondaryMenuLayout = Utils.findRequiredViewAsType(view, R.id.secondary_menu, "field 'secondaryMenuLayout'", RelativeLayout.class);
        source.secondaryMenuBackground = Utils.findRequiredViewAsType(view, R.id.secondary_menu_background_iv, "field 'secondaryMenuBackground'", ImageView.class);
        source.secondaryMenuIconLayout = Utils.findRequiredViewAsType(view, R.id.secondary_menu_icons, "field 'secondaryMenuIconLayout'", LinearLayout.class);
        source.tertiaryMenuLayout = Utils.findRequiredViewAsType(view, R.id.tertiary_menu, "field 'tertiaryMenuLayout'", RelativeLayout.class);
        source.tertiaryMenuBackground = Utils.findRequiredViewAsType(view, R.id.tertiary_menu_background_iv, "field 'tertiaryMenuBackground'", ImageView.class);
        source.tertiaryMenuIconLayout = Utils.findRequiredViewAsType(view, R.id.tertiary_menu_icons, "field 'tertiaryMenuIconLayout'", LinearLayout.class);
    }

    @Override
    public final void unbind() {
        PresentationDisplayActivity target = this.target;
        // A second unbind finds target already null and throws.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // Each field set in the constructor is nulled here, so a new bound field must be cleared
        // in both places.
        target.track = null;
        target.blueLabelTv = null;
        target.yellowLabelTv = null;
        target.redLabelTv = null;
        target.thumbnail = null;
        target.session = null;
        target.title = null;
        target.boostPresentationNotes = null;
        target.about_presentation = null;
        target.date = null;
        target.time = null;
        target.location = null;
        target.cmeCredit = null;
        target.customPresFieldsWebView = null;
        target.slideCountDisplay = null;
        target.hasAudioText = null;
        target.sponsorHolder = null;
        target.sponsorsView = null;
        target.presenterHolder = null;
        target.badgeHolder = null;
        target.sponsoredByLabel = null;
        target.scrollview = null;
        target.secondaryMenuLayout = null;
        target.secondaryMenuBackground = null;
        target.secondaryMenuIconLayout = null;
        target.tertiaryMenuLayout = null;
        target.tertiaryMenuBackground = null;
        target.tertiaryMenuIconLayout = null;
    }
}
