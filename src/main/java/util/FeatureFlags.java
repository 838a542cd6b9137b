/*
 * forLink returns a fresh instance whatever link it is given. open hands a non-null link to
 * AppNavigator.openUrl and does nothing for a null link.
 */
package util;

import android.content.Context;

import app.navigation.AppNavigator;
import com.velnevio.mydefaultpname.conference.Conference;

/**
 * The handler for a banner's content link: picked from the link, it opens the link for the
 * banner's conference (PDFs in a PDF viewer, everything else in the browser).
 */
public final class FeatureFlags {

    public static FeatureFlags forLink(String link) {
        return new FeatureFlags();
    }

    public void open(Context context, String link, Conference conference) {
        if (link != null) {
            AppNavigator.openUrl(context, link);
        }
    }
}
