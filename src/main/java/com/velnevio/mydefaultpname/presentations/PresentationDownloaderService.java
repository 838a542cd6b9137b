/*
 * Downloads an event's data: after the base handling, it resolves the conference from the intent's
 * eventId and calls downloadData for seven type codes in a fixed order. Each call gets the same
 * retry count from the intent, 0 when absent. An exception from any call stops the remaining calls
 * and is discarded.
 */
package com.velnevio.mydefaultpname.presentations;

import android.content.Intent;

import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.service.RetrieveData;

/**
 * Downloads presentation-related data for an event in the background.
 * @see RetrieveData
 */
public class PresentationDownloaderService extends RetrieveData {

    public PresentationDownloaderService() {}

    @Override
    public final void onHandleIntent(Intent intent) {
        super.onHandleIntent(intent);
        Conference conference = Conference.getConference(intent.getStringExtra("eventId"));
        try {
            int retries = intent.getIntExtra("retryCounter", 0);

            downloadData(1, retries, conference);
            downloadData(7, retries, conference);
            downloadData(33, retries, conference);
            downloadData(6, retries, conference);
            downloadData(12, retries, conference);
            downloadData(3, retries, conference);
            downloadData(27, retries, conference);

        } catch (Exception e) {
        }
    }

}
