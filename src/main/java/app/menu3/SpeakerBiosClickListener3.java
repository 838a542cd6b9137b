/*
 * Opens speaker biographies when the item is clicked, preferring the item's presentation over its
 * poster. A presentation starts the bios activity with the presentation's ID under
 * "presentationId". A poster opens poster speaker details by its HarvPresenterID.
 */
package app.menu3;

import android.view.View;

import launcher.ExtraActivityStarter;
import app.navigation.AppNavigator;
import com.velnevio.mydefaultpname.presenters.ui.PresentationSpeakerBiosActivity;

public final class SpeakerBiosClickListener3 implements View.OnClickListener {
    public final PresenterMenuItem item;

    public SpeakerBiosClickListener3(PresenterMenuItem presenterMenuItem) {
        this.item = presenterMenuItem;
    }

    @Override
    public void onClick(View view) {
        SecondaryMenuItem menuItem = this.item;
        // When the item has neither a presentation nor poster data, the click does nothing.
        if (menuItem.presentation != null) {
            ExtraActivityStarter.startWithExtra(view.getContext(), PresentationSpeakerBiosActivity.class, "presentationId", menuItem.presentation.getId());
        } else if (menuItem.posterData != null) {
            AppNavigator.openPosterSpeakerDetails(view.getContext(), menuItem.posterData.getHarvPresenterID());
        }
    }
}
