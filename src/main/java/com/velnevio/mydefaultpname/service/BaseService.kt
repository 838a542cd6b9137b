/*
 * Base for started services that put themselves in the foreground with an ongoing notification
 * named after the concrete subclass. onCreate posts it once. Each onStartCommand posts it again
 * under a new random id and then returns Service's default result.
 */
package com.velnevio.mydefaultpname.service

import android.app.Service
import android.content.Intent
import android.os.Build
import android.os.IBinder

import androidx.core.view.Api29Calls

import com.velnevio.avacme.R

import notification.NotificationBuilder

import java.util.Random

abstract class BaseService : Service() {
    override fun onCreate() {
        super.onCreate()
        startForegroundNotification()
    }

    fun startForegroundNotification() {
        // javaClass resolves to the runtime subclass, so the title names that subclass rather than
        // BaseService.
        val className = javaClass.simpleName
        val builder = NotificationBuilder(this, "default")
        builder.notification.icon = R.mipmap.icon
        builder.contentTitle = NotificationBuilder.limitCharSequenceLength(className)
        builder.category = "service"
        // mark the notification as ongoing
        builder.setFlag(2, true)
        val notification = builder.build()
        // From API 29 the start goes through Api29Calls; older releases call startForeground directly.
        // Each call uses a new random notification id.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            Api29Calls.startServiceForeground(
                this,
                Random().nextInt(),
                notification
            )
        } else {
            startForeground(
                Random().nextInt(),
                notification
            )
        }
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        startForegroundNotification()
        return super.onStartCommand(intent, flags, startId)
    }

    /**
     * Returns null, so a client that binds gets no interface and the service is driven only
     * through start requests.
     */
    override fun onBind(intent: Intent): IBinder? {
        return null
    }
}
