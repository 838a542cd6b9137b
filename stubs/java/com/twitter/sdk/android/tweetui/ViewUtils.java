/*
 * Stand-in for Twitter Kit's tweetui ViewUtils (Twitter Kit is not served by the registry).
 * Written from the app's callers: only the member they call.
 */
package com.twitter.sdk.android.tweetui;

import android.content.res.Resources;

public final class ViewUtils {

    private ViewUtils() {
    }

    /** Density-independent pixels to pixels, on the device's display. */
    public static int dpToPx(int dp) {
        return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
    }
}
