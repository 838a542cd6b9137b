/*
 * Base for IntentService subclasses that keeps the service in the foreground with an ongoing
 * notification titled by the concrete subclass's simple name. onCreate, every onStartCommand and
 * every onHandleIntent each build and post a fresh notification under a new random id, so a single
 * start request can post it up to three times. Either onTimeout variant lets the superclass handle
 * the timeout and then calls stopSelf.
 */
package com.velnevio.mydefaultpname.service

import android.app.IntentService
import android.content.Intent
import android.os.Build

import androidx.annotation.RequiresApi
import androidx.core.view.Api29Calls

import com.velnevio.avacme.R

import notification.NotificationBuilder

import java.util.Random

abstract class BaseIntentService(name: String?) : IntentService(name) {
    override fun onCreate() {
        super.onCreate()
        startForegroundNotification()
    }

    /**
     * Builds the notification on the "default" channel with category "service". The title is the
     * runtime class name passed through limitCharSequenceLength, so a subclass named FooService
     * gets the title FooService.
     */
    fun startForegroundNotification() {
        val className = javaClass.simpleName
        val builder = NotificationBuilder(this, "default")
        builder.notification.icon = R.mipmap.icon
        builder.contentTitle = NotificationBuilder.limitCharSequenceLength(className)
        builder.category = "service"
        // mark the notification as ongoing
        builder.setFlag(2, true)
        val notification = builder.build()
        // From API 29 the start goes through Api29Calls; older releases call startForeground directly. A
        // fresh random id is drawn on each call.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            Api29Calls.startIntentServiceForeground(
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

    override fun onHandleIntent(intent: Intent?) {
        startForegroundNotification()
    }

    /**
     * Marked final so subclasses cannot skip the foreground call before the superclass queues the
     * intent.
     */
    final override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        startForegroundNotification()
        return super.onStartCommand(intent, flags, startId)
    }

    @RequiresApi(Build.VERSION_CODES.S)
    final override fun onTimeout(startId: Int) {
        super.onTimeout(startId)
        stopSelf()
    }

    @RequiresApi(Build.VERSION_CODES.TIRAMISU)
    final override fun onTimeout(startId: Int, fgsType: Int) {
        super.onTimeout(startId, fgsType)
        stopSelf()
    }
}
