/*
 * The tested value is ignored; only the shared counter decides whether the sync repeats.
 */
package com.velnevio.mydefaultpname.chat

import io.reactivex.rxjava3.functions.Predicate
import kotlin.jvm.internal.Ref

/**
 * Lets the once-a-second unread-count sync repeat: it reads the run counter shared with
 * RepeatDelayFunction and stops after MAX_RUNS runs (an hour), so a forgotten poll ends.
 */
class UnreadCountPredicate(val counter: Ref.IntRef) : Predicate<Any> {
    /**
     * The sync repeats while the counter is at 3599 or below, and stops once it reaches 3600.
     */
    override fun test(value: Any): Boolean = counter.element < MAX_RUNS

    companion object {
        const val MAX_RUNS = 3600
    }
}
