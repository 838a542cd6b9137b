/*
 * trees is a copy-on-write list, so callers can walk it while others plant trees, without
 * concurrent-modification errors.
 */
package logging

import android.util.Log
import java.util.concurrent.CopyOnWriteArrayList

/**
 * The app's planted log trees, and a trace call for callbacks that log only that they ran.
 */
object LogForest {
    /** Planted trees; callers walk them to release, reload or flush each one. */
    @JvmField
    val trees: MutableList<Any> = CopyOnWriteArrayList()

    /** Logs, at debug level, the method that called it. */
    @JvmStatic
    fun log() {
        // Frame 3 is taken as the caller, past the stack-capturing calls and log itself. If the
        // stack is shorter, getOrNull returns null and "trace" is logged.
        val caller = Thread.currentThread().stackTrace.getOrNull(3)
        Log.d("LogForest", caller?.let { it.className + "." + it.methodName } ?: "trace")
    }
}
