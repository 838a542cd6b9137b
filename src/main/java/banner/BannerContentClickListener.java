/*
 * Opens a banner's content link: FeatureFlags picks a handler for that link, and the handler opens
 * it with the view's context and the Conference looked up from the holder's conference id.
 */
package banner;

import android.view.View;

import com.velnevio.mydefaultpname.banners.Banner;
import com.velnevio.mydefaultpname.conference.Conference;

import io.getstream.chat.android.offline.repository.domain.user.internal.BannerClickData;

import util.FeatureFlags;

public final class BannerContentClickListener implements View.OnClickListener {
    public final BannerClickData holder;

    public BannerContentClickListener(BannerClickData banner) {
        holder = banner;
    }

    @Override
    public void onClick(View v) {
        // The holder's banner and conferenceId are cast on every tap, so they must be a Banner and
        // a String or the click throws ClassCastException.
        var feature = FeatureFlags.forLink (((Banner) holder.banner).getContentLink ());
        feature.open (v.getContext (),
                ((Banner) holder.banner).getContentLink (), Conference.getConference((String) holder.conferenceId));
    }
}
