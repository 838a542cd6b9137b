/*
 * Has the shape that RxJava's flatMap takes. apply returns the repository's Single for the
 * conference's event id and the incoming token, widened to Any to fit the chain's types.
 */
package com.velnevio.mydefaultpname.chat

import com.velnevio.mydefaultpname.conference.Conference
import com.velnevio.mydefaultpname.json.model.EventTokenResponse
import com.velnevio.mydefaultpname.repository.ChatRepository
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.core.SingleSource
import io.reactivex.rxjava3.functions.Function

/**
 * The chat token step of a sync chain: the event token that arrives (a response or the token
 * itself) is traded for the chat access token of the conference's event.
 */
class ChatSyncFunction(private val repository: ChatRepository, private val conference: Conference) :
    Function<Any, SingleSource<Any>> {
    override fun apply(value: Any): SingleSource<Any> {
        // A response with a null token sends an empty string; any other value is used through
        // toString.
        val eventToken = if (value is EventTokenResponse) value.accessToken ?: "" else value.toString()
        return repository.fetchChatAccessToken(conference.eventId, eventToken).map { it as Any }
    }
}
