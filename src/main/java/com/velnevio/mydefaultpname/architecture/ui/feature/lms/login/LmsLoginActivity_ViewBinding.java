/*
 * Binds the login screen's loading layout and web view from a root view into the activity, and
 * releases them on unbind, which may be called once.
 */
package com.velnevio.mydefaultpname.architecture.ui.feature.lms.login;

import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velnevio.avacme.R;

public final class LmsLoginActivity_ViewBinding implements Unbinder {
    /**
     * The backing {@link LmsLoginActivity} instance bound by this class.
     */
    public LmsLoginActivity activity;

    public LmsLoginActivity_ViewBinding(final LmsLoginActivity activity, final View view) {
        this.activity = activity;

        activity.webViewLoading = Utils
            .findRequiredViewAsType(view, R.id.lms_login_webViewLoading, "field 'webViewLoading'",
                                    LinearLayout.class);
        activity.webView = Utils
            .findRequiredViewAsType(view, R.id.lms_login_webView, "field 'webView'", WebView.class);
    }

    @Override
    public final void unbind() {
        final LmsLoginActivity activity = this.activity;
        if (activity == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        // Dropping the reference before clearing the fields makes any later unbind call hit the
        // null check and throw instead of clearing twice.
        this.activity = null;

        activity.webViewLoading = null;
        activity.webView = null;
    }
}
