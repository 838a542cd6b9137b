/*
 * Sends every error from the incoming stream through RetryDelayFunction with one shared counter,
 * so the emitted timers pace each retry and the count carries across the stream's errors.
 */
package com.velnevio.mydefaultpname.service

import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.functions.Function
import kotlin.jvm.internal.Ref

class RetryPolicy(@JvmField val attemptCounter: Ref.IntRef) :
    Function<Flowable<Throwable>, Flowable<Long>> {
    override fun apply(flowable: Flowable<Throwable>): Flowable<Long> {
        return flowable.flatMap(RetryDelayFunction(attemptCounter))
    }
}
