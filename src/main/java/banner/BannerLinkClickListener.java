/*
 * Runs the same tap flow as BannerClickListener but ends in AppNavigator.openUrl instead of
 * openLink: it tracks ItemTapped for banners with a positive id, then opens the web link.
 */
package banner;

import android.view.View;

import app.navigation.AppNavigator;
import app.webview2.AnalyticsTracker;

import com.velnevio.mydefaultpname.banners.Banner;

import io.getstream.chat.android.offline.repository.domain.user.internal.BannerClickData;

public final class BannerLinkClickListener implements View.OnClickListener {
    public final BannerClickData holder;

    public BannerLinkClickListener(BannerClickData banner) {
        this.holder = banner;
    }

    @Override
    public void onClick(View v) {
        var banner = (Banner) holder.banner;

        // analytics tracking
        if (banner.getId() > 0) {
            // Tracking is skipped for ids of zero or less; the id is sent as its decimal text,
            // e.g. 7 as "7".
            AnalyticsTracker analyticsTracker = (AnalyticsTracker) holder.analytics;
            analyticsTracker.trackEvent("" + banner.getId(), "ItemTapped");
        }

        // The URL opens even when no event was tracked.
        AppNavigator.openUrl(v.getContext(), banner.getWebLink());
    }
}
