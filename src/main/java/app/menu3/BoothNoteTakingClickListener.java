/*
 * Routes a click on a presenter row to note taking. A non-null presentation wins and opens its
 * slides through AppNavigator. Otherwise a non-null booth opens the exhibitor note-taking screen.
 * When neither is set, nothing happens.
 */
package app.menu3;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.velnevio.mydefaultpname.booths.BoothData;
import com.velnevio.mydefaultpname.booths.notes.ExhibitorNoteTakingActivity;

import app.navigation.AppNavigator;

public final class BoothNoteTakingClickListener implements View.OnClickListener {
    public final PresenterMenuItem host;

    public BoothNoteTakingClickListener(PresenterMenuItem host) {
        this.host = host;
    }

    /** Opens note taking for the presentation, or for the booth. */
    @Override
    public void onClick(View v) {
        SecondaryMenuItem h = host;
        if (h.presentation != null) {
            AppNavigator.openSlides(
                    v.getContext(), h.presentation, 1, h.conference, false, 1);
        } else if (h.boothData != null) {
            Context context = v.getContext();
            BoothData data = h.boothData;
            Intent boothIntent = new Intent(context, ExhibitorNoteTakingActivity.class);
            // The booth object itself travels under the "boothExtra" key, so it must be a type
            // that putExtra accepts.
            boothIntent.putExtra("boothExtra", data);
            context.startActivity(boothIntent);
        }
    }
}
