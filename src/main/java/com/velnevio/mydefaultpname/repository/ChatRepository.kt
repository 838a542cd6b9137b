package com.velnevio.mydefaultpname.repository

import com.velnevio.mydefaultpname.json.model.ChatAccessTokenResponse
import io.reactivex.rxjava3.core.Single
import kotlin.jvm.internal.Ref
import api.ApiClient

/** The chat repository for handling chats. */
object ChatRepository {
    /** Get chat token with event id and event token. **/
    fun fetchChatAccessToken(eventId: String, eventToken: String): Single<ChatAccessTokenResponse> {
        val retryCounter = Ref.IntRef()
        return ApiClient.getApiService()
            .getChatToken(eventToken)
            .doOnSuccess(ChatTokenConsumer(eventId, 0))
            .doOnError(EventTokenConsumer.LOG_ERROR)
            .retryWhen(RetryWhenFunction(retryCounter, 0))
    }
}
