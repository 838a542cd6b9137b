package com.velnevio.mydefaultpname.repository

import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.functions.Function
import java.util.concurrent.TimeUnit
import kotlin.jvm.internal.Ref
import org.reactivestreams.Publisher

class DelayedRetryFunctionAlt(private val retryCounter: Ref.IntRef) : Function<Throwable, Publisher<*>> {
    @Throws(Throwable::class)
    override fun apply(e: Throwable): Publisher<*> {
        // retry at most three times.
        return if (retryCounter.element < 3) {
            // The counter only grows, so after three retries every later error is passed on at
            // once.
            retryCounter.element++
            Flowable.timer(1, TimeUnit.SECONDS)
        } else {
            // if passed three times, then forward the error to onError.
            Flowable.error<Long>(e)
        }
    }
}
