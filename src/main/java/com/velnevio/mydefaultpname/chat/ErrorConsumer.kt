/*
 * Provides Rx error consumers. The class itself, and its PRINT_STACK_TRACE and
 * FALLBACK_ERROR_HANDLER instances, print the throwable's stack trace. DEBUG_LOG_ERROR instead
 * calls ExecutorHolder.pause().
 */
package com.velnevio.mydefaultpname.chat

import app.pool.ExecutorHolder
import io.reactivex.rxjava3.functions.Consumer

class ErrorConsumer : Consumer<Throwable> {
    companion object {
        val PRINT_STACK_TRACE = ErrorConsumer()
        val DEBUG_LOG_ERROR = object :
            Consumer<Throwable> {
            override fun accept(e: Throwable) {
                e.toString()
                ExecutorHolder.pause()
            }
        }
        val FALLBACK_ERROR_HANDLER = object : Consumer<Throwable> {
            override fun accept(throwable: Throwable) {
                throwable.printStackTrace()
            }
        }
    }

    override fun accept(throwable: Throwable) {
        throwable.printStackTrace()
    }
}
