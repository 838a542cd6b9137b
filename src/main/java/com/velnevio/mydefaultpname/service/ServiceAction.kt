/*
 * Runs one of three steps as an RxJava Action, picked by kind: 0 starts ExecutorHolder and posts
 * the service's conferenceId, 1 checks the application context with g_2.u, and any other kind
 * queues a ConferenceSyncTask on SingleExecutorHolder's executor.
 */
package com.velnevio.mydefaultpname.service

import android.support.v4.media.session.g_2
import org.greenrobot.eventbus.EventBus
import app.pool.ExecutorHolder
import io.reactivex.rxjava3.functions.Action
import app.model.EventIdMessage
import app.executor.SingleExecutorHolder
import app.sync.ConferenceSyncTask

class ServiceAction(val service: RetrieveEventInfoRxWorkService, val kind: Int) :
        Action {

    override fun run() {
        when (kind) {
            0 -> {
                ExecutorHolder.start()
                // Throws NullPointerException if conferenceId is null, after
                // ExecutorHolder.start() has already run.
                EventBus.getDefault().post(EventIdMessage(service.conferenceId!!))
            }
            // A false result makes run() throw, which fails whichever Rx chain invokes this
            // Action.
            1 -> if (!g_2.u(service.applicationContext)) throw Exception()
            else -> SingleExecutorHolder.executor.execute(
                ConferenceSyncTask(service.applicationContext, 10, service.conference, false)
            )
        }
    }
}
