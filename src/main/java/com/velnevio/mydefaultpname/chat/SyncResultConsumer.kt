/*
 * The kind set at construction decides whether accept handles values or errors, so one class can
 * serve both subscribe callbacks.
 */
package com.velnevio.mydefaultpname.chat

import io.getstream.result.Result
import io.reactivex.rxjava3.functions.Consumer

/**
 * Kind 0 takes a successful unread-count poll and keeps the count in ChatHelper.PENDING_COUNT
 * (the chat badge reads it); any other kind takes the poll's error.
 */
class SyncResultConsumer(private val kind: Int) : Consumer<Any> {
    override fun accept(value: Any) {
        if (kind == 0) {
            // The cast throws for anything but a success, so kind 0 must only receive values that
            // passed a success check such as SyncResultFilter.
            val count = (value as Result.Success<*>).value
            // A value that is not an Int leaves the stored count as it was.
            if (count is Int) {
                ChatHelper.PENDING_COUNT = count
            }
        } else {
            (value as? Throwable)?.printStackTrace()
        }
    }
}
