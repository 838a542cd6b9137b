/*
 * Fills the lead scanner activity's view fields, including its barcode scanner view, from a root
 * view in the constructor and nulls each of them in unbind. Bind once before use. A second unbind
 * throws because the activity reference is already cleared.
 */
package com.velnevio.mydefaultpname.architecture.ui.feature.velrivik.leadscanner;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velnevio.avacme.R;

import me.dm7.barcodescanner.zxing.ZXingScannerView;

public final class LeadScannerActivity_ViewBinding implements Unbinder {
    /**
     * The backing {@link LeadScannerActivity} instance bound by this class.
     */
    public LeadScannerActivity activity;

    public LeadScannerActivity_ViewBinding(final LeadScannerActivity activity, final View view) {
        this.activity = activity;

        // Each call looks up the id under the given root and casts the view to the class passed. A
        // missing id or a wrong type fails at once, with the quoted field name in the message, so
        // a layout mismatch shows up here rather than later as a cast error.
        activity.tvTitle = Utils.findRequiredViewAsType(view, R.id.tv_title, "field 'tvTitle'", TextView.class);
        activity.tvName = Utils.findRequiredViewAsType(view, R.id.tv_name, "field 'tvName'", TextView.class);
        activity.tvPosition = Utils.findRequiredViewAsType(view, R.id.tv_position, "field 'tvPosition'", TextView.class);
        activity.tvOrganization = Utils
            .findRequiredViewAsType(view, R.id.tv_organization, "field 'tvOrganization'", TextView.class);
        // The scanner view comes from the ZXing-based barcode scanner library. It is bound like
        // any other view, and nothing here starts or stops the camera.
        activity.mScannerView = Utils
            .findRequiredViewAsType(view, R.id.scanner_view, "field 'mScannerView'", ZXingScannerView.class);
        activity.progressbar = Utils
            .findRequiredViewAsType(view, R.id.progress_bar, "field 'progressbar'", ProgressBar.class);
        activity.ivLogo = Utils.findRequiredViewAsType(view, R.id.iv_logo, "field 'ivLogo'", ImageView.class);
        activity.secondaryMenuLayout = Utils.findRequiredViewAsType(view, R.id.secondary_menu, "field 'secondaryMenuLayout'",
                                                                    RelativeLayout.class);
        activity.secondaryMenuBackground = Utils.findRequiredViewAsType(view, R.id.secondary_menu_background_iv,
                                                                        "field 'secondaryMenuBackground'", ImageView.class);
        activity.secondaryMenuIconLayout = Utils.findRequiredViewAsType(view, R.id.secondary_menu_icons, "field 'secondaryMenuIconLayout'",
                                                                        LinearLayout.class);
        // The separator is fetched without a type, so the field receives a plain View and no cast
        // check is made.
        activity.separatorView = Utils.findRequiredView(view, R.id.separator_view, "field 'separatorView'");
    }

    @Override
    public final void unbind() {
        final LeadScannerActivity activity = this.activity;
        if (activity == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        // Clearing the held reference first marks the binding as released. The fields below are
        // then nulled so the activity no longer refers to the views after unbind.
        this.activity = null;

        activity.tvTitle = null;
        activity.tvName = null;
        activity.tvPosition = null;
        activity.tvOrganization = null;
        activity.mScannerView = null;
        activity.progressbar = null;
        activity.ivLogo = null;
        activity.secondaryMenuLayout = null;
        activity.secondaryMenuBackground = null;
        activity.secondaryMenuIconLayout = null;
        activity.separatorView = null;
    }
}
