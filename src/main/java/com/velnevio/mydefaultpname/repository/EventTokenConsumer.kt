package com.velnevio.mydefaultpname.repository

import com.velnevio.mydefaultpname.json.model.EventTokenResponse
import io.reactivex.rxjava3.functions.Consumer
import org.greenrobot.eventbus.EventBus
import app.model.EventTokenEvent
import app.model.EventAccessTokenEvent
import app.pool.ExecutorHolder

/**
 * Mode 0 expects a Throwable; 1 and 2 expect an EventTokenResponse with a non-null access token.
 */
class EventTokenConsumer(private val mode: Int) : Consumer<Any> {
    override fun accept(obj: Any) {
        // 0: Log.
        // 1: Post token event.
        // Else: Post token-ready event.

        if (mode == 0) {
            // Log request error.
            val throwable = obj as Throwable
            ExecutorHolder.start()
            throwable.printStackTrace()
        } else if (mode == 1) {
            // Post the event token.
            val eventTokenResponse = obj as EventTokenResponse
            // A null token throws here, failing the Single that called it.
            EventBus.getDefault().post(EventTokenEvent(eventTokenResponse.accessToken!!))
        } else {
            // Post the event token as a ready event.
            val eventTokenResponse = obj as EventTokenResponse
            EventBus.getDefault().post(EventAccessTokenEvent(eventTokenResponse.accessToken!!))
        }
    }

    companion object {
        /** Logs a request error. */
        @JvmField
        val LOG_ERROR = EventTokenConsumer(0)

        /** Posts the event token. */
        @JvmField
        val TOKEN_SUCCESS = EventTokenConsumer(1)

        /** Posts the event token as a ready event. */
        @JvmField
        val EVENT_SUCCESS = EventTokenConsumer(2)
    }
}
