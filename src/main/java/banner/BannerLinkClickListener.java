package banner;

import android.view.View;

import app.navigation.AppNavigator;
import app.webview2.AnalyticsTracker;

import com.velnevio.mydefaultpname.banners.Banner;

import io.getstream.chat.android.offline.repository.domain.user.internal.c_2;

public final class BannerLinkClickListener implements View.OnClickListener {
    public final c_2 holder;

    public BannerLinkClickListener(c_2 banner) {
        this.holder = banner;
    }

    @Override
    public void onClick(View v) {
        var banner = (Banner) holder.b;

        // analytics tracking
        if (banner.getId() > 0) {
            AnalyticsTracker analyticsTracker = (AnalyticsTracker) holder.e;
            analyticsTracker.trackEvent("" + banner.getId(), "ItemTapped");
        }

        // Unlike BannerClickListener this goes through openUrl rather than openLink.
        AppNavigator.openUrl(v.getContext(), banner.getWebLink());
    }
}
