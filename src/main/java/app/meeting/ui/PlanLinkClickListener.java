/*
 * On click, reads the plan bar URL from PresentationSettings and, if it is valid, opens it through
 * AppNavigator. It uses openLink or openUrl depending on what d_2.x returns for the external-link
 * setting.
 */
package app.meeting.ui;

import android.content.Context;
import android.view.View;
import android.webkit.URLUtil;

import app.navigation.AppNavigator;

import com.bumptech.glide.d_2;
import com.velnevio.mydefaultpname.presentations.PresentationSettings;

public final class PlanLinkClickListener implements View.OnClickListener {

    public final PresentationSettings settings;

    public PlanLinkClickListener(PresentationSettings settings) {
        this.settings = settings;
    }

    @Override
    public void onClick(View v) {
        PresentationSettings s = this.settings;
        final String url = s.getMyPlanBarURL();
        // An invalid, empty or null URL makes the click do nothing.
        if (URLUtil.isValidUrl(url)) {
            final Context context = v.getContext();
            if (d_2.x(s.getMyPlanLinkIsExternal())) {
                /* External URL */
                AppNavigator.openLink(context, url);
            } else {
                /* Internal URL */
                AppNavigator.openUrl(context, url);
            }
        }
    }
}
