/*
 * Turns touch gestures on a sponsor or tutorial screen into navigation: a tap opens the image
 * set's web link, and a fling moves on to the next item. The listener keeps its host activity and
 * casts it to the screen type chosen by its mode, so a host that doesn't match the mode throws
 * ClassCastException on the first tap or fling. onDown returns true in every mode so the detector
 * goes on to report taps and flings.
 */
package com.velnevio.mydefaultpname.tiles.sponsors;

import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;

import com.bumptech.glide.d_2;
import com.velnevio.mydefaultpname.base.BaseActivity;
import com.velnevio.mydefaultpname.tutorial.TutorialActivity;

import app.navigation.AppNavigator;
import app.webview2.AnalyticsTracker;

// mode 0 handles the sponsor screen, any other mode the tutorial screen
public final class SponsorScreenGestureListener extends GestureDetector.SimpleOnGestureListener  {

    public final BaseActivity host;
    public final SponsorScreenImageSet imageSet;
    /**
     * Gates flings only; when false, a fling is still consumed but does nothing.
     */
    public final boolean finishOnFling;
    public final int mode;

    public SponsorScreenGestureListener(BaseActivity activity, SponsorScreenImageSet imageSet, boolean finishOnFling, int mode) {
        this.mode = mode;
        this.host = activity;
        this.imageSet = imageSet;
        this.finishOnFling = finishOnFling;
    }

    @Override
    public boolean onDown(MotionEvent e) {
        switch (mode) {
            case 0:
                return true;
            default:
                return true;
        }
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        switch (mode) {
            case 0:
                // On the sponsor screen the tap is first logged, keyed by the current widget's
                // server id with the action name ItemTapped.
                final SponsorScreenActivity eventActivity = (SponsorScreenActivity) host;

                AnalyticsTracker wTracker = eventActivity.widgetTracker;
                int asID = eventActivity.currentWidget.getId();
                Log.d("adTrackerClick:", "" + asID);
                wTracker.logAction("" + asID, "ItemTapped");

                // finish() only asks for the activity to close, so eventActivity can still serve
                // as the context for the link calls below.
                eventActivity.finish();

                // Nothing opens when there is no image set or when d_2.y rejects its link;
                // external links go through openLink and all others through openUrl.
                if (imageSet != null && d_2.y(imageSet.getWebLink())) {
                    if (imageSet.isExternalLink()) {
                        AppNavigator.openLink(eventActivity, imageSet.getWebLink());
                    } else {
                        AppNavigator.openUrl(eventActivity, imageSet.getWebLink());
                    }
                }
                return true;

            default:
                // The tutorial path opens the same link but neither logs the tap nor finishes the
                // activity.
                final TutorialActivity activity = (TutorialActivity) host;
                if (imageSet != null && d_2.y(imageSet.getWebLink())) {
                    if (imageSet.isExternalLink()) {
                        AppNavigator.openLink(activity, imageSet.getWebLink());
                    } else {
                        AppNavigator.openUrl(activity, imageSet.getWebLink());
                    }
                }
                return true;
        }
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        switch (mode) {
            case 0:
                // Sponsor flings go to the activity's static showNextWidget, and tutorial flings
                // go to advanceOrFinish.
                if (finishOnFling) SponsorScreenActivity.showNextWidget((SponsorScreenActivity) host);
                return true;
            default:
                if (finishOnFling) ((TutorialActivity) host).advanceOrFinish();
                return true;
        }
    }
}
