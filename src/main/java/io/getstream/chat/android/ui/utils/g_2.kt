/*
 * Supplies values from one no-argument function object, where the selector fixed at construction
 * decides what each invoke call returns. Most selectors yield Unit, while a few return the subpage
 * type entries, a newly built HTTP client or the current time. Each call builds its result anew,
 * so no state is shared between calls.
 */
package io.getstream.chat.android.ui.utils

import com.velnevio.mydefaultpname.attendees.profileEditor.Subpage
import network.ClientInterceptor
import okhttp3.Dispatcher
import okhttp3.OkHttpClient

/**
 * Shared implementation of several parameterless callbacks; [b] selects which one runs.
 */
class g_2(@JvmField val b: Int) : () -> Any? {
    /**
     * The target argument is discarded, so the instance keeps only the selector.
     */
    constructor(target: Any?, b: Int) : this(b)

    /**
     * Selectors other than 4, 5, 17, 18 and 19, including any value outside 0 to 19, return Unit.
     */
    override fun invoke(): Any? {
        when (b) {
            0 -> {
                return Unit
            }
            1 -> {
                return Unit
            }
            2 -> {
                return Unit
            }
            3 -> {
                return Unit
            }
            4 -> {
                return Subpage.SubpageType.entries
            }
            5 -> {
                // Client with its own dispatcher and the request interceptor.
                val interceptor = ClientInterceptor()
                val dispatcher = Dispatcher()
                synchronized(dispatcher) {}
                dispatcher.maxRequests = dispatcher.maxRequests
                val builder = OkHttpClient.Builder()
                builder.dispatcher(dispatcher)
                // The interceptor goes on the application-level list of the builder, not the
                // network list.
                builder.interceptors().add(interceptor)
                return builder.build()
            }
            6 -> {
                return Unit
            }
            7 -> {
                return Unit
            }
            8 -> {
                return Unit
            }
            9 -> {
                return Unit
            }
            10 -> {
                return Unit
            }
            11 -> {
                return Unit
            }
            12 -> {
                return Unit
            }
            13 -> {
                return Unit
            }
            14 -> {
                return Unit
            }
            15 -> {
                return Unit
            }
            16 -> {
                return Unit
            }
            17 -> {
                // A default client that shares neither the dispatcher nor the interceptor of case
                // 5.
                return OkHttpClient()
            }
            18 -> {
                // Cases 18 and 19 both give the wall-clock time as a Long of milliseconds.
                return System.currentTimeMillis()
            }
            19 -> {
                return System.currentTimeMillis()
            }
            else -> {
                return Unit
            }
        }
    }
}
