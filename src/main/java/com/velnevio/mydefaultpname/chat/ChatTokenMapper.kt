/*
 * A stateless mapper shared through INSTANCE; the private constructor keeps it the only instance.
 */
package com.velnevio.mydefaultpname.chat

import com.velnevio.mydefaultpname.json.model.ChatAccessTokenResponse
import io.reactivex.rxjava3.functions.Function

/** The chat token of a token response; a response without one fails the stream. */
class ChatTokenMapper private constructor() : Function<ChatAccessTokenResponse, String> {
    override fun apply(response: ChatAccessTokenResponse): String =
        response.accessToken ?: throw IllegalStateException("The chat token response holds no token.")

    companion object {
        @JvmField
        val INSTANCE: ChatTokenMapper = ChatTokenMapper()
    }
}
