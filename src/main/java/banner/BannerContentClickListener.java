package banner;

import android.view.View;

import com.velnevio.mydefaultpname.banners.Banner;
import com.velnevio.mydefaultpname.conference.Conference;

import io.getstream.chat.android.offline.repository.domain.user.internal.c_2;

import util.FeatureFlags;

public final class BannerContentClickListener implements View.OnClickListener {
    public final c_2 holder;

    public BannerContentClickListener(c_2 banner) {
        holder = banner;
    }

    @Override
    public void onClick(View v) {
        // The handler is chosen from the content link itself, and the conference is looked up from
        // the holder's string field.
        var feature = FeatureFlags.forLink (((Banner) holder.b).getContentLink ());
        feature.open (v.getContext (),
                ((Banner) holder.b).getContentLink (), Conference.getConference((String) holder.f));
    }
}
