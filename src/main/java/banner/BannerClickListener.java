/*
 * Handles a tap on a banner by reading the Banner and AnalyticsTracker out of the BannerClickData
 * holder, logging an ItemTapped event for banners with a positive id, then opening the web link
 * through AppNavigator.openLink.
 */
package banner;

import android.view.View;

import app.navigation.AppNavigator;
import app.webview2.AnalyticsTracker;

import com.velnevio.mydefaultpname.banners.Banner;

import io.getstream.chat.android.offline.repository.domain.user.internal.BannerClickData;

public final class BannerClickListener implements View.OnClickListener {
    public final BannerClickData holder;

    public BannerClickListener (BannerClickData banner) {
        this.holder = banner;
    }

    @Override
    public void onClick(View v) {
        final var banner = (Banner) holder.banner;

        // analytics tracking
        if (banner.getId() > 0) {
            // Only reached for ids above zero; the event label is the id as text, e.g. 42 becomes
            // "42".
            final var analytics = (AnalyticsTracker) holder.analytics;
            analytics.trackEvent("" + banner.getId(), "ItemTapped");
        }

        // The link opens whether or not an event was tracked.
        AppNavigator.openLink(v.getContext(), banner.getWebLink());
    }
}
