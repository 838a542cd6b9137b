/*
 * A gate built on the object's own monitor: block() and blockUninterruptible() wait on it until
 * open() sets the flag and wakes every waiter with notifyAll, and close() sets it back so later
 * callers wait again. block, blockUninterruptible, open and close all synchronize on the instance.
 * The private unsupported helper throws for the constructor that must not be used.
 */
package androidx.media3.exoplayer

import android.content.Context
import android.os.Looper

import io.reactivex.rxjava3.core.Completable

import app.velrivik.DeferredAction
import app.conference.util.BadgeManager
import app.poster.ui.PosterCallbacks
import app.sync3.CompletableProvider
import androidx.media3.common.util.Clock

/**
 * A condition that threads can block on until it is opened.
 */
class ConditionVariable : CompletableProvider {

    /** Selects the variant of this instance. */
    @JvmField
    val mode: Int

    /** Whether the condition is open. */
    @JvmField
    var opened: Boolean

    constructor() {
        // Default variant 4, starting closed.
        mode = 4
        opened = false
    }

    /**
     * Lets a caller start the condition already open, in which case block() returns at once until
     * close() is called.
     */
    constructor(isOpened: Boolean, mode: Int) {
        this.mode = mode
        opened = isOpened
    }

    constructor(context: Context, looper: Looper, env: Clock, mode: Int) {
        var context = context
        this.mode = mode
        // The condition starts closed in both modes, and only the application context is used.
        opened = false
        // Mode 1 builds a BadgeManager and every other mode a PosterCallbacks, each on the
        // application context; both paths then ask the clock for a handler on the given looper.
        when (mode) {
            1 -> {
                context = context.applicationContext
                BadgeManager(context, 5)
                env.createHandler(looper, null)
            }
            else -> {
                context = context.applicationContext
                PosterCallbacks(context)
                env.createHandler(looper, null)
            }
        }
    }

    /**
     * The open state read from a track's codec initialization data; that parse is the media
     * library's internal code and no app code creates this kind.
     */
    constructor(candidateDecoders: Any?, format: Any?) : this() {
        // this() has already set mode 4 and a closed state, so every call to this constructor ends
        // with UnsupportedOperationException.
        unsupported("codec initialization data: library internals")
    }

    /**
     * Ignores its argument and reports the same flag as isOpen().
     */
    fun a(size: coil.size.Size): Boolean {
        return opened
    }

    fun isOpen(): Boolean {
        return opened
    }

    /**
     * Blocks until the condition is opened.
     */
    @Synchronized
    @Throws(InterruptedException::class)
    fun block() {
        // The loop re-checks after each wakeup, so a spurious wakeup cannot return early. wait
        // releases the monitor so open() can open the condition.
        while (!opened) (this as java.lang.Object).wait()
    }

    /**
     * Blocks uninterruptibly until the condition is opened, restoring the interrupt flag if
     * the thread was interrupted while waiting.
     */
    @Synchronized
    fun blockUninterruptible() {
        var wasInterrupted = false
        while (!opened) {
            try {
                (this as java.lang.Object).wait()
            } catch (e: InterruptedException) {
                // The interrupt is noted rather than thrown, and the loop goes back to waiting
                // until the condition is open.
                wasInterrupted = true
            }
        }
        if (wasInterrupted) {
            // Restoring the interrupt status once the wait is over lets code further up still see
            // that the thread was interrupted.
            Thread.currentThread().interrupt()
        }
    }

    /**
     * Closes the condition.
     */
    @Synchronized
    fun close() {
        // Threads that were already released stay released; only later calls to block() wait for
        // the next open().
        opened = false
    }

    /**
     * Opens the condition and releases all threads that are blocked.
     *
     * @return True if the condition was opened, false if the condition was already open.
     */
    @Synchronized
    fun open(): Boolean {
        // Waiters are notified only when the state actually changes from closed to open.
        if (opened) {
            return false
        }
        // The flag is set before notifyAll under the same monitor, so each woken waiter's loop
        // re-check sees true and exits.
        opened = true
        (this as java.lang.Object).notifyAll()
        return true
    }

    fun setOpen(condition: Boolean) {
        when (mode) {
            0 -> {
                if (opened != condition) {
                    opened = condition
                }
            }
            else -> {
                if (opened != condition) {
                    opened = condition
                }
            }
        }
    }

    /**
     * Completable.fromAction runs the action only on subscription, and each call returns a new
     * Completable around a new DeferredAction.
     */
    override fun getCompletable(): Completable {
        val completable = Completable.fromAction(DeferredAction(12))
        return completable
    }
}

// A constructor body ending in a throw trips the compiler's check that every property is set, so
// the constructor cut for library internals throws through this call.
private fun unsupported(what: String) {
    throw UnsupportedOperationException(what)
}
