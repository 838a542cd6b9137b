/*
 * Each start command is handled on its own. With no event id it stops at once and asks not to be
 * restarted; otherwise it starts one worker thread for that start.
 */
package com.velnevio.mydefaultpname.login

import android.content.Intent
import android.util.Log
import app.login2.LoginService2
import com.velnevio.mydefaultpname.service.BaseService

/**
 * Foreground service that signs into the event named by the "eventIdExtra" extra (from an event
 * QR code): LoginService2 loads or downloads the event's app info, then opens the next screen.
 * The work runs off the main thread; the service stops itself when it is done.
 */
class LoginService : BaseService() {

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // The base class handles the start first, and its return value is passed back unchanged
        // when an event id is present.
        val result = super.onStartCommand(intent, flags, startId)
        val eventId = intent?.getStringExtra("eventIdExtra")
        if (eventId == null) {
            // Without an event there is nothing to sign into.
            stopSelf(startId)
            return START_NOT_STICKY
        }
        // Every start gets its own thread. stopSelf(startId) in finally runs even when login
        // throws, and it stops the service only if no later start is still pending.
        Thread {
            try {
                LoginService2(applicationContext, eventId).login()
            } catch (e: Exception) {
                Log.e("LoginService", "login failed for event $eventId", e)
            } finally {
                stopSelf(startId)
            }
        }.start()
        return result
    }
}
