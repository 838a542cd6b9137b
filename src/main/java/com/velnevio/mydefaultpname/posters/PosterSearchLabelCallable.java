/*
 * Supplies a label string for a poster search binding by reading one of two fields of the search
 * activity, chosen by mode.
 */
package com.velnevio.mydefaultpname.posters;

import app.binding.StringFormatter;

public final class PosterSearchLabelCallable implements StringFormatter {
    public final int mode;
    public final PosterSearchActivity activity;

    public PosterSearchLabelCallable(
            PosterSearchActivity activity,
            int MODE
    ) {
        this.mode = MODE;
        this.activity = activity;
    }
    @Override
    public final String call(Object posterDataObj) {
        // The poster argument is ignored. Mode 0 yields trackFilter and any other mode yields
        // extraFieldValue, each read at call time, so later changes to those fields show up.
        switch (mode) {
            case 0:
                return this.activity.trackFilter;
            default:
                return this.activity.extraFieldValue;
        }
    }
}
