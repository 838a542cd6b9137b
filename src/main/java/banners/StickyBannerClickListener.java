/*
 * Built for each drawn banner. onClick sends one ItemClicked event keyed by the banner's id
 * written as a string.
 */
package banners;

import android.view.View;
import android.widget.ImageView;

import com.velnevio.mydefaultpname.tiles.stickybanner.StickyBanner;

import app.webview2.AnalyticsTracker;
import io.getstream.chat.android.offline.repository.domain.message.internal.n_2;

/**
 * A tap on the home screen's sticky banner: banners with a server id are tracked as clicked, as
 * they are tracked as viewed when drawn.
 */
public final class StickyBannerClickListener implements View.OnClickListener {
    public final n_2 helper;
    public final StickyBanner banner;
    public final ImageView imageView;

    public StickyBannerClickListener(n_2 helper, StickyBanner banner, ImageView imageView) {
        this.helper = helper;
        this.banner = banner;
        this.imageView = imageView;
    }

    @Override
    public void onClick(View v) {
        // Ids of 0 or below, and a null e, skip tracking. Otherwise e must be an AnalyticsTracker
        // or the cast throws. For example, id 42 is sent as "42".
        if (this.banner.getId() > 0 && this.helper.e != null) {
            ((AnalyticsTracker) this.helper.e).track("" + this.banner.getId(), "ItemClicked");
        }
    }
}
