/*
 * Picks a speaker screen from what the item holds, in priority order. A presentation opens
 * PresentationSpeakerBiosActivity by presentation id, poster data opens poster speaker details by
 * its presenter id, and with neither set, BrowsePosterSpeakersByBcf opens. A presentation wins
 * even when poster data is also set.
 */
package app.menu3;

import android.view.View;

import app.navigation.AppNavigator;
import com.velnevio.mydefaultpname.posters.speakers.ui.BrowsePosterSpeakersByBcf;
import com.velnevio.mydefaultpname.presenters.ui.PresentationSpeakerBiosActivity;
import launcher.ExtraActivityStarter;

public final class SpeakerBiosClickListener2 implements View.OnClickListener {
    
    public final PresenterMenuItem owner;

    public SpeakerBiosClickListener2(PresenterMenuItem presenterMenuItem) {
        this.owner = presenterMenuItem;
    }

    
    @Override
    public void onClick(View view) {
        PresenterMenuItem owner = this.owner;
        if (owner.presentation != null) {
            ExtraActivityStarter.startWithExtra(view.getContext(), PresentationSpeakerBiosActivity.class, "presentationId", owner.presentation.getId());
        } else if (owner.posterData != null) {
            AppNavigator.openPosterSpeakerDetails(view.getContext(), owner.posterData.getHarvPresenterID());
        } else {
            TextUtil.startActivity(view.getContext(), BrowsePosterSpeakersByBcf.class);
        }
    }
}
