/*
 * Deferred work that hands search results to the activity's showDayFilter. The mode decides
 * whether the call is limited to the first load and which flag is passed.
 */
package com.velnevio.mydefaultpname.posters;

import java.util.List;

public final class PosterSearchRunnable implements Runnable {

	public final int mode;
	public final PosterSearchActivity activity;
	public final List results;

	public PosterSearchRunnable(
			PosterSearchActivity ctx,
			List searchResults,
			int MODE
	) {
		this.mode = MODE;
		this.activity = ctx;
		this.results = searchResults;
	}

	@Override
	public final void run() {
        switch (mode) {
            case 0:
                activity.showDayFilter(results, false);
                return;

            case 1:
                // Modes 1 and 2 clear firstLoad before calling, so only the first such runnable to
                // run updates the filter, and later ones return with no effect.
                if (activity.firstLoad) {
                    activity.firstLoad = false;
                    activity.showDayFilter(results, false);
                }
                return;

            case 2:
                if (activity.firstLoad) {
                    activity.firstLoad = false;
                    // Mode 2 is the only path that passes true.
                    activity.showDayFilter(results, true);
                }
                return;

            default:
                activity.showDayFilter(results, false);
                return;
        }
    }
}
