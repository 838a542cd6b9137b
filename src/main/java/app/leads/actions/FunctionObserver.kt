/*
 * Adapts a Kotlin function into a LiveData Observer that passes each value straight to fn, with
 * equality and hash taken from fn.
 */
package app.leads.actions

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

class FunctionObserver(val kind: Int, val fn: (Any?) -> Unit) : Observer<Any?>, FunctionAdapter {
    override fun onChanged(value: Any?) = fn(value)

    override fun getFunctionDelegate(): Function<*> = fn

    // Observers wrapping the same function compare equal
    override fun equals(other: Any?): Boolean =
        if (other is Observer<*> && other is FunctionAdapter) {
            // Any Observer that implements FunctionAdapter can match, not only FunctionObserver.
            fn == other.functionDelegate
        } else {
            false
        }

    override fun hashCode(): Int = fn.hashCode()
}
