/*
 * Okio Timeout extended with the link, deadline and state that a watchdog needs. All nodes share
 * one list, lock and condition through the companion object.
 */
package app.io

import java.util.concurrent.TimeUnit
import java.util.concurrent.locks.Condition
import java.util.concurrent.locks.ReentrantLock
import okio.Timeout

/**
 * A timeout that a watchdog thread fires: nodes wait in a list ordered by [timeoutAt], behind the
 * sentinel [head]. The list is guarded by [lock]; [condition] wakes the watchdog.
 */
open class TimeoutNode : Timeout() {
    @JvmField
    var next: TimeoutNode? = null

    @JvmField
    var timeoutAt: Long = 0L

    /** 0 idle, 1 in the list, 2 timed out. */
    @JvmField
    var state: Int = 0

    /** Runs on the watchdog thread once the node has expired. */
    open fun timedOut() {
    }

    companion object {
        @JvmField
        val lock: ReentrantLock = ReentrantLock()

        @JvmField
        val condition: Condition = lock.newCondition()

        /**
         * 60 s, which is 60000 ms here and 60000000000 ns in idleTimeoutNanos.
         */
        @JvmField
        val idleTimeoutMillis: Long = TimeUnit.SECONDS.toMillis(60)

        @JvmField
        val idleTimeoutNanos: Long = TimeUnit.MILLISECONDS.toNanos(idleTimeoutMillis)

        /**
         * Shared by every node, so there is one list per process; the watchdog reads and clears it
         * only while holding lock.
         */
        @JvmField
        var head: TimeoutNode? = null
    }
}
