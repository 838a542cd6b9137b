/*
 * Looks up the home screen's loading layout, table and scroll container in a root view and stores
 * them in the activity's fields, then clears those fields on unbind. The constructor must run
 * first, and unbind works only once after it: a second call finds the activity reference null and
 * throws.
 */
package com.velnevio.mydefaultpname.architecture.ui.feature.lms.home;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TableLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velnevio.avacme.R;

public final class LmsHomeActivity_ViewBinding implements Unbinder {
    /**
     * The backing {@link LmsHomeActivity} instance bound by this class.
     */
    public LmsHomeActivity activity;

    public LmsHomeActivity_ViewBinding(final LmsHomeActivity activity, final View view) {
        this.activity = activity;

        // Each lookup fails if the id is missing under the root view or the view is not of the
        // given class, and the error names the quoted field.
        activity.progressbar = Utils
            .findRequiredViewAsType(view, R.id.lms_home_webViewLoading, "field 'progressbar'",
                                    LinearLayout.class);
        activity.brickWall = Utils.findRequiredViewAsType(view, R.id.brickwall, "field 'brickWall'", TableLayout.class);
        activity.scrollView = Utils.findRequiredViewAsType(view, R.id.brickwall_scroller, "field 'scrollView'", ScrollView.class);
    }

    @Override
    public final void unbind() {
        final LmsHomeActivity activity = this.activity;
        if (activity == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        this.activity = null;

        activity.progressbar = null;
        activity.brickWall = null;
        activity.scrollView = null;
    }
}
