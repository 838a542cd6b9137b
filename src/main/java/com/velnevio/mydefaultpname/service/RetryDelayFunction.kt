/*
 * Turns each error into a five-second timer and counts calls in the shared counter; the fourth
 * call pushes it past 3 and throws a plain Exception instead of delaying.
 */
package com.velnevio.mydefaultpname.service

import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.functions.Function
import java.util.concurrent.TimeUnit
import kotlin.jvm.internal.Ref

class RetryDelayFunction(@JvmField val attemptCounter: Ref.IntRef) :
    Function<Throwable, Flowable<Long>> {
    @Throws(Exception::class)
    override fun apply(throwable: Throwable): Flowable<Long> {
        attemptCounter.element++
        if (attemptCounter.element > 3) {
            throw Exception()
        }
        return Flowable.timer(5000, TimeUnit.MILLISECONDS)
    }
}
