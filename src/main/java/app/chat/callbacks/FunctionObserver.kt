/*
 * Lets one Observer class wrap any of several function types and forward each observed value to
 * it. Each constructor stores the function and a kind number, and onChanged, equals, hashCode and
 * getFunctionDelegate all switch on that number to cast the function back. Because it implements
 * FunctionAdapter and compares by the wrapped function, two wrappers built around the same
 * function are equal, so lookups by observer equality match a fresh wrapper.
 */
package app.chat.callbacks

import androidx.lifecycle.Observer
import handlers.ChangeHandler
import io.getstream.chat.android.ui.feature.channels.actions.internal.a_2
import io.getstream.chat.android.ui.viewmodel.channels.n_2
import io.getstream.chat.android.ui.viewmodel.search.c_2
import kotlin.jvm.internal.FunctionAdapter
import observers.ChangeCallback

/**
 * Observer that forwards every value to the wrapped function; [kind] records
 * which constructor supplied it and therefore which function type it holds.
 */
internal class FunctionObserver : Observer<Any?>, FunctionAdapter {
    /**
     * Held as a bare Function1; kind says which concrete type to cast it back to.
     */
    val function: Function1<*, *>
    /**
     * Ranges from 0 to 8 and is fixed by the constructor.
     */
    val kind: Int

    constructor(function: ChangeCallback) : super() {
        kind = 0
        this.function = function
    }

    constructor(function: ChangeHandler) : super() {
        kind = 1
        this.function = function
    }

    /**
     * The Byte parameter only gives a distinct signature; it yields kind 2 for a ChangeCallback,
     * as the Char and Int variants yield 3 and 8.
     */
    constructor(function: ChangeCallback, byte: Byte) : super() {
        kind = 2
        this.function = function
    }

    constructor(function: ChangeCallback, ch: Char) : super() {
        kind = 3
        this.function = function
    }

    constructor(function: a_2) : super() {
        kind = 4
        this.function = function
    }

    constructor(function: n_2) : super() {
        kind = 5
        this.function = function
    }

    constructor(function: c_2) : super() {
        kind = 6
        this.function = function
    }

    constructor(function: ChangeHandler, byte: Byte) : super() {
        kind = 7
        this.function = function
    }

    constructor(function: ChangeCallback, i: Int) : super() {
        kind = 8
        this.function = function
    }

    /**
     * Passes the value through unchanged, null included, to the function that kind selects.
     */
    override fun onChanged(value: Any?) {
        when (this.kind) {
            0 -> (this.function as ChangeCallback).invoke(value)
            1 -> (this.function as ChangeHandler).invoke(value)
            2 -> (this.function as ChangeCallback).invoke(value)
            3 -> (this.function as ChangeCallback).invoke(value)
            4 -> (this.function as a_2).invoke(value)
            5 -> (this.function as n_2).invoke(value)
            6 -> (this.function as c_2).invoke(value)
            7 -> (this.function as ChangeHandler).invoke(value)
            else -> (this.function as ChangeCallback).invoke(value)
        }
    }

    /**
     * Matches any Observer that is also a FunctionAdapter whose delegate equals the wrapped
     * function, whatever the kind; wrappers built from one ChangeCallback with kind 0 and with
     * kind 2 compare equal.
     */
    override fun equals(other: Any?): Boolean {
        return when (this.kind) {
            0 -> other is Observer<*> && other is FunctionAdapter && (this.function as ChangeCallback) == other.functionDelegate
            1 -> other is Observer<*> && other is FunctionAdapter && (this.function as ChangeHandler) == other.functionDelegate
            2 -> other is Observer<*> && other is FunctionAdapter && (this.function as ChangeCallback) == other.functionDelegate
            3 -> other is Observer<*> && other is FunctionAdapter && (this.function as ChangeCallback) == other.functionDelegate
            4 -> other is Observer<*> && other is FunctionAdapter && (this.function as a_2) == other.functionDelegate
            5 -> other is Observer<*> && other is FunctionAdapter && (this.function as n_2) == other.functionDelegate
            6 -> other is Observer<*> && other is FunctionAdapter && (this.function as c_2) == other.functionDelegate
            7 -> other is Observer<*> && other is FunctionAdapter && (this.function as ChangeHandler) == other.functionDelegate
            else -> other is Observer<*> && other is FunctionAdapter && (this.function as ChangeCallback) == other.functionDelegate
        }
    }

    /**
     * Uses the wrapped function's hash so that it agrees with equals.
     */
    override fun hashCode(): Int {
        return when (this.kind) {
            0 -> (this.function as ChangeCallback).hashCode()
            1 -> (this.function as ChangeHandler).hashCode()
            2 -> (this.function as ChangeCallback).hashCode()
            3 -> (this.function as ChangeCallback).hashCode()
            4 -> (this.function as a_2).hashCode()
            5 -> (this.function as n_2).hashCode()
            6 -> (this.function as c_2).hashCode()
            7 -> (this.function as ChangeHandler).hashCode()
            else -> (this.function as ChangeCallback).hashCode()
        }
    }

    /**
     * Returns the stored function; kind 8 reaches it through the else branch.
     */
    override fun getFunctionDelegate(): Function<*> {
            return when (this.kind) {
                0 -> this.function as ChangeCallback
                1 -> this.function as ChangeHandler
                2 -> this.function as ChangeCallback
                3 -> this.function as ChangeCallback
                4 -> this.function as a_2
                5 -> this.function as n_2
                6 -> this.function as c_2
                7 -> this.function as ChangeHandler
                else -> this.function as ChangeCallback
            }
        }
}
