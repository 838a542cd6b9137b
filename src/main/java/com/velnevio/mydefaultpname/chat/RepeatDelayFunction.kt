/*
 * Handler for Rx repeatWhen: on each subscription it increments the shared counter, delays every
 * completion signal by one second, and ends repeating once UnreadCountPredicate(counter) rejects a
 * signal.
 */
package com.velnevio.mydefaultpname.chat

import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.functions.Function
import java.util.concurrent.TimeUnit
import kotlin.jvm.internal.Ref
import org.reactivestreams.Publisher

class RepeatDelayFunction(
    val counter: Ref.IntRef,
) : Function<Flowable<Any>, Publisher<*>> {
    override fun apply(flowable: Flowable<Any>): Publisher<*> {
        counter.element++
        return flowable
            .delay(1, TimeUnit.SECONDS)
            .takeWhile(UnreadCountPredicate(counter))
    }
}
