/*
 * Binds the settings screen's progress bar, two radio-switch groups and a licence text layout into
 * the activity's fields. Each group is made of a background frame and two radio buttons, and
 * unbind nulls all eight fields. The constructor must run before unbind, and unbind works once:
 * the second call finds the activity reference null and throws.
 */
package com.velnevio.mydefaultpname.architecture.ui.feature.velrivik.settings;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velnevio.avacme.R;

public final class LeadSettingsActivity_ViewBinding implements Unbinder {
    /**
     * The backing {@link LeadSettingsActivity} instance bound by this class.
     */
    public LeadSettingsActivity activity;

    public LeadSettingsActivity_ViewBinding(final LeadSettingsActivity activity, final View view) {
        this.activity = activity;

        activity.progressbar = Utils
            .findRequiredViewAsType(view, R.id.progress_bar, "field 'progressbar'", ProgressBar.class);
        // Ids ending in radio_switch_background go to FrameLayout fields, and each option id goes
        // to a RadioButton field. If the layout uses another class for any of them, binding fails
        // here with the quoted field name.
        activity.leadScanModeFrameLayout = Utils
            .findRequiredViewAsType(view, R.id.lead_scan_mode_radio_switch_background, "field 'leadScanModeFrameLayout'",
                                    FrameLayout.class);
        activity.leadScanModeScanToProfileRadio = Utils
            .findRequiredViewAsType(view, R.id.lead_scan_mode_radio_scan_to_profile, "field 'leadScanModeScanToProfileRadio'",
                                    RadioButton.class);
        activity.leadScanModeContinuousScanRadio = Utils
            .findRequiredViewAsType(view, R.id.lead_scan_mode_radio_continuous_scan, "field 'leadScanModeContinuousScanRadio'",
                                    RadioButton.class);
        // The licence group mirrors the scan mode group, with a no-licence option and a licence
        // option.
        activity.leadGetLicenseFrameLayout = Utils
            .findRequiredViewAsType(view, R.id.lead_get_license_radio_switch_background, "field 'leadGetLicenseFrameLayout'",
                                    FrameLayout.class);
        activity.leadGetLicenseNoLicenseRadio = Utils
            .findRequiredViewAsType(view, R.id.lead_get_license_radio_no_license, "field 'leadGetLicenseNoLicenseRadio'",
                                    RadioButton.class);
        activity.leadGetLicenseLicenseRadio = Utils
            .findRequiredViewAsType(view, R.id.lead_get_license_radio_license, "field 'leadGetLicenseLicenseRadio'",
                                    RadioButton.class);
        activity.leadGetLicenceTextLayout = Utils
            .findRequiredViewAsType(view, R.id.lead_get_licence_text_layout, "field 'leadGetLicenceTextLayout'",
            								  LinearLayout.class);
    }

    @Override
    public final void unbind() {
        // Copying the field to a local keeps the activity reachable for clearing its fields after
        // the member is set to null below.
        final LeadSettingsActivity activity = this.activity;
        if (activity == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        this.activity = null;

        // After these assignments the activity keeps no reference to any of the eight views bound
        // above.
        activity.progressbar = null;
        activity.leadScanModeFrameLayout = null;
        activity.leadScanModeScanToProfileRadio = null;
        activity.leadScanModeContinuousScanRadio = null;
        activity.leadGetLicenseFrameLayout = null;
        activity.leadGetLicenseNoLicenseRadio = null;
        activity.leadGetLicenseLicenseRadio = null;
        activity.leadGetLicenceTextLayout = null;
    }
}
