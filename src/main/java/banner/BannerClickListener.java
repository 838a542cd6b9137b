package banner;

import android.view.View;

import app.navigation.AppNavigator;
import app.webview2.AnalyticsTracker;

import com.velnevio.mydefaultpname.banners.Banner;

import io.getstream.chat.android.offline.repository.domain.user.internal.c_2;

public final class BannerClickListener implements View.OnClickListener {
    public final c_2 holder;

    public BannerClickListener (c_2 banner) {
        this.holder = banner;
    }

    @Override
    public void onClick(View v) {
        final var banner = (Banner) holder.b;

        // analytics tracking
        if (banner.getId() > 0) {
            final var analytics = (AnalyticsTracker) holder.e;
            analytics.trackEvent("" + banner.getId(), "ItemTapped");
        }

        AppNavigator.openLink(v.getContext(), banner.getWebLink());
    }
}
