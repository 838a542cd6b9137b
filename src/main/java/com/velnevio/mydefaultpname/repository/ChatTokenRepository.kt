/*
 * Chains the event-token request into the chat-token request for the same event. The second
 * request runs only after the first succeeds, and gets an empty string when the event token has no
 * access token. An error in either step ends the returned Single.
 */
package com.velnevio.mydefaultpname.repository

import com.velnevio.mydefaultpname.json.model.ChatAccessTokenResponse
import io.reactivex.rxjava3.core.Single

/** The chat token of an account at an event: first the event token, then the chat token with it. */
object ChatTokenRepository {
    @JvmStatic
    fun requestChatToken(eventId: String, accountId: String): Single<ChatAccessTokenResponse> =
        EventTokenRepository.fetchEventToken(eventId, accountId)
            .flatMap { eventToken -> ChatRepository.fetchChatAccessToken(eventId, eventToken.accessToken ?: "") }
}
