/*
 * Each click defers to the navigator's speaker browse, passing only the clicked view's context.
 */
package app.menu3;

import android.view.View;

import app.navigation.AppNavigator;

/**
 * Opens the speaker browser that fits the event's content.
 */
public final class SpeakersClickListener implements View.OnClickListener {
    public final PresenterMenuItem item;

    public SpeakersClickListener(PresenterMenuItem item) {
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        AppNavigator.openSpeakerBrowse(v.getContext());
    }
}
