/*
 * Handles two kinds of click on the poster detail screen, using state held in the activity. Mode 0
 * toggles the poster's bookmark, shows or hides its icon and writes the poster row back through
 * the DAO. Any other mode flips the caption toggle and swaps its image.
 */
package com.velnevio.mydefaultpname.posters;

import android.view.View;

import com.velnevio.avacme.R;
import com.velnevio.mydefaultpname.EventScribeApplication;

import java.sql.SQLException;

import logging.Utils;

public final class PosterShowClickListener implements View.OnClickListener {
    public final int mode;
    public final PosterShowActivity activity;

    public PosterShowClickListener(PosterShowActivity activity, int MODE) {
        this.mode = MODE;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (mode) {
            case 0:
                // Set first, so it stays true even when the database update below throws.
                activity.notesChanged = true;

                // When the helper returns true for the current bookmark value, the poster is
                // unbookmarked and the icon hidden; otherwise it is bookmarked and the icon shown.
                if (com.bumptech.glide.d_2.x(activity.posterData.getBookmarked())) {
                    activity.posterData.toggleBookmark(EventScribeApplication.getAccountDetails(), false);
                    activity.bookmarkIcon.setVisibility(View.GONE);
                } else {
                    activity.posterData.toggleBookmark(EventScribeApplication.getAccountDetails(),
                            true);
                    activity.bookmarkIcon.setVisibility(View.VISIBLE);
                }

                // A SQLException here is only reported, and the bookmark change already made in
                // memory and on screen is kept.
                try {
                    activity.posterDao.update(activity.posterData);
                } catch (SQLException e) {
                    Utils.report();
                }
                return;
            default:
                // Turning captions off also hides the subtitle card at once. Turning them on only
                // swaps the icon, and PosterShowLoadTask shows the card later when it has
                // non-empty text.
                activity.isActive = !activity.isActive;
                if (activity.isActive) {
                    activity.ccToggle.setImageDrawable(androidx.core.content.res.ResourcesCompat.getDrawable(activity.getResources(),
                            R.drawable.image_cc_on, null));
                } else {
                    activity.subTitleCardView.setVisibility(View.GONE);
                    activity.ccToggle
                            .setImageDrawable(androidx.core.content.res.ResourcesCompat.getDrawable(activity.getResources(),
                                    R.drawable.image_cc_off, null));
                }
                return;
        }
    }
}
