/*
 * Caches one initializer result per instance.
 */
package props

import app.webview2.FailInfo

/**
 * A value worked out once, on first read: the holder's primary slot holds the initializer, and
 * its result is kept for every later read.
 */
class LazyRef(private val holder: FailInfo) {
    private var computed = false
    private var value: Any? = null

    @Synchronized
    fun get(): Any? {
        if (!computed) {
            @Suppress("UNCHECKED_CAST")
            value = (holder.primary as () -> Any?).invoke()
            computed = true
        }
        return value
    }
}
