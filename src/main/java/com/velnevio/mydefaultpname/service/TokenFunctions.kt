/*
 * Maps RxJava values by mode: 0 and 1 ignore the input and return a Single of WorkManager success
 * or failure, 2 returns true, and any other mode turns an EventTokenResponse into a bearer header
 * value.
 */
package com.velnevio.mydefaultpname.service

import androidx.work.ListenableWorker

import com.velnevio.mydefaultpname.json.model.EventTokenResponse

import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.functions.Function

import app.dispatch.ValueUtils

class TokenFunctions(@JvmField val mode: Int) : Function<Any, Any> {
    override fun apply(o: Any): Any {
        return when (mode) {
            0 -> Single.just(ListenableWorker.Result.success())

            1 -> Single.just(ListenableWorker.Result.failure())

            2 -> true

            else -> {
                val tokenResponse = o as EventTokenResponse
                // accessToken!! throws NullPointerException when the response carries no token.
                ValueUtils.concatPair("Bearer ", tokenResponse.accessToken!!)
            }
        }
    }

    companion object {
        @JvmField
        val EVENT_TOKEN_SINGLE: TokenFunctions = TokenFunctions(0)

        @JvmField
        val ERROR_TOKEN_SINGLE: TokenFunctions = TokenFunctions(1)

        @JvmField
        val CHAT_TOKEN_CHECK: TokenFunctions = TokenFunctions(2)

        @JvmField
        val BEARER_HEADER_MAPPER: TokenFunctions = TokenFunctions(3)
    }
}
