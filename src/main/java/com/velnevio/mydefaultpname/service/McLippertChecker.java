/*
 * Intent service that enqueues a one-time CheckInternetWorkService run under the unique name
 * "CheckInternet".
 */
package com.velnevio.mydefaultpname.service;

import android.content.Intent;

import androidx.work.ExistingWorkPolicy;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

/**
 * The keep-alive check the background sync starts every five minutes when the event's config
 * sets an iNetKa key (and that the log-out cancels): it runs the connection check again, so the
 * open screens learn whether the servers can be reached.
 */
public class McLippertChecker extends BaseIntentService {

    public McLippertChecker() {
        super("McLippertChecker");
    }

    @Override
    public void onHandleIntent(Intent intent) {
        startForegroundNotification();
        OneTimeWorkRequest request = new OneTimeWorkRequest.Builder(CheckInternetWorkService.class).build();
        // REPLACE cancels any pending or running CheckInternet work and queues this one, so at
        // most one check waits at a time.
        WorkManager.getInstance(getApplicationContext())
                .enqueueUniqueWork("CheckInternet", ExistingWorkPolicy.REPLACE, request);
    }
}
