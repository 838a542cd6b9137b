/*
 * Opens speaker bios. A set presentation opens its bios by presentation id; otherwise poster data
 * opens the poster's bios by its harvPresenterID. When both are null, nothing opens.
 */
package app.menu3;

import android.view.View;

import com.velnevio.mydefaultpname.posters.speakers.PosterSpeakerBiosActivity;
import com.velnevio.mydefaultpname.presenters.ui.PresentationSpeakerBiosActivity;

import launcher.ExtraActivityStarter;

public final class SpeakerBiosClickListener implements View.OnClickListener {
    public final SecondaryMenuItem host;

    public SpeakerBiosClickListener(SecondaryMenuItem host) {
        this.host = host;
    }

    /** Opens the speaker bios of the presentation, or of the poster. */
    @Override
    public void onClick(View v) {
        SecondaryMenuItem h = host;
        // Presentation is checked first, so a row carrying both opens the presentation bios.
        if (h.presentation != null) {
            ExtraActivityStarter.startWithExtra(
                    v.getContext(),
                    PresentationSpeakerBiosActivity.class,
                    "presentationId",
                    h.presentation.getId());
        } else if (h.posterData != null) {
            // Poster bios are keyed by the poster's presenter id rather than by a poster id.
            ExtraActivityStarter.startWithExtra(
                    v.getContext(),
                    PosterSpeakerBiosActivity.class,
                    "harvPresenterID",
                    h.posterData.getHarvPresenterID());
        }
    }
}
