/*
 * Applies audio playback state to the poster detail screen, with the mode choosing which change to
 * make.
 */
package com.velnevio.mydefaultpname.posters;

import android.view.View;

public final class PosterShowUiUpdater implements Runnable {
    public final int mode;
    public final PosterShowActivity activity;

    public PosterShowUiUpdater(PosterShowActivity activity, int MODE) {
        this.mode = MODE;
        this.activity = activity;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0:
                // Mode 0 shows the pause image because audio is now playing, and keeps
                // audioIsPlaying in step with the button.
                activity.audioToggle.setImageBitmap(activity.audioPauseBitmap);
                activity.audioIsPlaying = true;
                return;
            case 1:
                // Stopping also hides and clears any caption, so stale subtitle text does not stay
                // on screen.
                activity.audioToggle.setImageBitmap(activity.audioPlayBitmap);
                activity.audioIsPlaying = false;
                activity.subTitleCardView.setVisibility(View.GONE);
                activity.subTitleTextView.setText("");
                return;
            default:
                // Any other mode only marks audio as loaded.
                activity.audioLoadState = true;
                return;
        }
    }
}
