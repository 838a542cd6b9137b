/*
 * Hands the whole download to RetrieveData and only tags the intent with the leaderboard type
 * first.
 */
package com.velnevio.mydefaultpname.tasks.players;

import android.content.Intent;

import com.velnevio.mydefaultpname.service.RetrieveData;

/**
 * The background download of the scavenger hunt's leaderboard (download type 21) for the event
 * in "eventId"; like the other downloads it posts CountValue(21) when it worked and
 * IndexValue(21) when it failed.
 */
public class PlayerDownloadService extends RetrieveData {
    public static final int LEADERBOARD_TYPE = 21;

    @Override
    public void onHandleIntent(Intent intent) {
        // A type already on the intent wins, and a null intent is passed on untouched.
        if (intent != null && !intent.hasExtra("downloadTypeExtra")) {
            intent.putExtra("downloadTypeExtra", LEADERBOARD_TYPE);
        }
        super.onHandleIntent(intent);
    }
}
