/*
 * Fetches the token when started. Tasks.await blocks until FirebaseMessaging returns the current
 * token, so onHandleIntent must run off the main thread. The token is then passed to g_2.G under a
 * key made of "gcmRegistrationId" followed by g_2.r("loadedEventID"). If the fetch fails or is
 * interrupted, the trace is printed and nothing is passed on.
 */
package com.velnevio.mydefaultpname.gcm;

import android.content.Intent;
import android.support.v4.media.session.g_2;

import com.google.android.gms.tasks.Tasks;
import com.google.firebase.messaging.FirebaseMessaging;
import com.velnevio.mydefaultpname.service.BaseIntentService;

import java.util.concurrent.ExecutionException;

/**
 * Started by GcmIntentService when Firebase hands out a new token: fetches the install's current
 * token and keeps it as "gcmRegistrationId" + the loaded event's id, where ChatHelper reads it to
 * register the chat push device.
 */
public class FcmRegistrationService extends BaseIntentService {

    public FcmRegistrationService() {
        super("FcmRegistrationService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        super.onHandleIntent(intent);
        try {
            String token = Tasks.await(FirebaseMessaging.getInstance().getToken());
            g_2.G("gcmRegistrationId" + g_2.r("loadedEventID"), token);
        } catch (ExecutionException | InterruptedException e) {
            e.printStackTrace();
        }
    }
}
