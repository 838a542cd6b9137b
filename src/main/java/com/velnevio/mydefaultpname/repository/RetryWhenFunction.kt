/*
 * Builds the retryWhen handler by sending each error through a delay function that shares
 * retryCount. Mode 0 uses DelayedRetryFunction and any other mode uses DelayedRetryFunctionAlt.
 * Each waits one second per retry, allows three retries, then re-emits the error.
 */
package com.velnevio.mydefaultpname.repository

import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.functions.Function
import kotlin.jvm.internal.Ref
import org.reactivestreams.Publisher

class RetryWhenFunction(private val retryCount: Ref.IntRef, private val mode: Int): Function<Flowable<Throwable>, Publisher<*>> {
    @Throws(Throwable::class)
    override fun apply(it: Flowable<Throwable>): Publisher<*> {
        // 0: Retries for chat token requests.
        // 1: Retries for event token requests.

        return if (mode == 0) {
            it.flatMap(DelayedRetryFunction(retryCount))
        } else {
            it.flatMap(DelayedRetryFunctionAlt(retryCount))
        }
    }
}
