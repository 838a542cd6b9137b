/*
 * Serves as a reusable RxJava consumer whose mode chooses between reporting an error and
 * restarting ExecutorHolder. Modes 4 and 5 expect a Throwable and print its trace, and mode 5 also
 * posts a new SectionFactory event. Mode 0 restarts and posts that event, and every other mode
 * only restarts.
 */
package com.velnevio.mydefaultpname.service

import org.greenrobot.eventbus.EventBus
import app.model.SectionFactory
import app.pool.ExecutorHolder
import io.reactivex.rxjava3.functions.Consumer

class ResultLogger(@JvmField val mode: Int) : Consumer<Any> {
    /**
     * The first argument is ignored, so this builds the same instance as the primary constructor
     * with mode.
     */
    constructor(unused: Int, mode: Int) : this(mode)

    override fun accept(value: Any) {
        when (mode) {
            5 -> {
                val throwable = value as Throwable
                throwable.printStackTrace()
                EventBus.getDefault().post(SectionFactory())
            }
            4 -> {
                val throwable = value as Throwable
                throwable.printStackTrace()
            }
            3, 2, 1, 6 -> ExecutorHolder.start()
            0 -> {
                ExecutorHolder.start()
                EventBus.getDefault().post(SectionFactory())
            }
            else -> ExecutorHolder.start()
        }
    }

    companion object {
        @JvmField
        val PRINT_TRACE_HANDLER = ResultLogger(4)

        @JvmField
        val PRINT_TRACE_RETRY_HANDLER = ResultLogger(5)

        @JvmField
        val LOG_ERROR_HANDLER = ResultLogger(0)

        @JvmField
        val TOKEN_HANDLER_A = ResultLogger(1)

        @JvmField
        val TOKEN_HANDLER_B = ResultLogger(2)

        @JvmField
        val TOKEN_HANDLER_C = ResultLogger(3)
    }
}
