/*
 * Keeps one counter that both registerError and error raise; the other hooks only log fixed text.
 */
package app.logging

import android.util.Log

/**
 * App-wide log hooks: counts the errors that handlers swallowed.
 */
object AppLog {
    @JvmStatic
    var errorCount: Int = 0
        /**
         * The counter can be written only from inside the object.
         */
        private set

    @JvmStatic
    fun registerError() {
        // Logs the new count, so the first call logs "error registered (1)".
        errorCount++
        Log.w("AppLog", "error registered ($errorCount)")
    }

    @JvmStatic
    fun info() {
        Log.i("AppLog", "info")
    }

    @JvmStatic
    fun debug() {
        Log.d("AppLog", "debug")
    }

    @JvmStatic
    fun warn() {
        Log.w("AppLog", "warning")
    }

    @JvmStatic
    fun error(tag: String, message: String, error: Throwable?) {
        errorCount++
        Log.e(tag, message, error)
    }
}
