package com.velnevio.mydefaultpname.repository

import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.functions.Function
import java.util.concurrent.TimeUnit
import kotlin.jvm.internal.Ref
import org.reactivestreams.Publisher

class DelayedRetryFunction(private val retryCounter: Ref.IntRef): Function<Throwable, Publisher<*>> {
    @Throws(Throwable::class)
    override fun apply(e: Throwable): Publisher<*> {
        // retry at most three times.
        return if (retryCounter.element < 3) {
            // The counter is never reset here, so one IntRef allows three retries in total across
            // the stream's life, one second apart.
            retryCounter.element++
            Flowable.timer(1, TimeUnit.SECONDS)
        } else {
            // if passed three times, then forward the error to onError.
            Flowable.error<Long>(e)
        }
    }
}
