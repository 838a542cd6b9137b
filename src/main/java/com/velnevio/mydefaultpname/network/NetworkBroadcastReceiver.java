/*
 * Each broadcast enqueues a fresh CheckInternetWorkService run under one unique work name,
 * whatever the intent carries.
 */
package com.velnevio.mydefaultpname.network;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import androidx.work.ExistingWorkPolicy;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import com.velnevio.mydefaultpname.service.CheckInternetWorkService;

/**
 * Registered by the event finder while it is shown: when the connection changes, the connection
 * check runs again so the screen shows the list or the offline state.
 */
public final class NetworkBroadcastReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        OneTimeWorkRequest request = new OneTimeWorkRequest.Builder(CheckInternetWorkService.class).build();
        WorkManager.getInstance(context.getApplicationContext())
                .enqueueUniqueWork("CheckInternet", ExistingWorkPolicy.REPLACE, request);
    }
}
