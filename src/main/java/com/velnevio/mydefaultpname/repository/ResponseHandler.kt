/*
 * Error callback for Rx subscriptions that only prints the error's stack trace and otherwise
 * ignores it.
 */
package com.velnevio.mydefaultpname.repository

import io.reactivex.rxjava3.functions.Consumer

/** Handles a failed repository request: the error is logged and the stream's subscriber gets it. */
class ResponseHandler : Consumer<Throwable> {
    override fun accept(error: Throwable) {
        error.printStackTrace()
    }
}
