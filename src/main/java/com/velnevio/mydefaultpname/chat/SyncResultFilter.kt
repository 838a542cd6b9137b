/*
 * Stateless, so one shared INSTANCE serves every chain.
 */
package com.velnevio.mydefaultpname.chat

import io.getstream.result.Result
import io.reactivex.rxjava3.functions.Predicate

/** Lets through only the unread-count polls that succeeded. */
class SyncResultFilter private constructor() : Predicate<Any> {
    /**
     * Failed polls are filtered out here rather than raised as errors.
     */
    override fun test(result: Any): Boolean = result is Result.Success<*>

    companion object {
        @JvmField
        val INSTANCE: SyncResultFilter = SyncResultFilter()
    }
}
