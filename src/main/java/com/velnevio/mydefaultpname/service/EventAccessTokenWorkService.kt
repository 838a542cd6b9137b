/*
 * WorkManager worker that fetches an event token for the eventId and accountId in its input data
 * and maps the outcome through TokenFunctions into a work Result.
 */
package com.velnevio.mydefaultpname.service

import android.content.Context

import androidx.work.ListenableWorker
import androidx.work.WorkerParameters
import androidx.work.rxjava3.RxWorker

import app.webview2.FileNames

import com.velnevio.mydefaultpname.repository.EventTokenRepository

import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.functions.Function

import javax.inject.Inject

class EventAccessTokenWorkService(context: Context, param: WorkerParameters) : RxWorker(context, param) {
    lateinit var eventId: String
    
    lateinit var accountId: String

    @Inject
    lateinit var tokenRepository: EventTokenRepository

    /**
     * tokenRepository is lateinit and read in createWork; this block passes the worker to
     * FileNames.inject at construction.
     */
    init {
        FileNames.inject(context, this)
    }

    public override fun createWork(): Single<ListenableWorker.Result> {
        // Both keys must be present, because a missing one makes !! throw from createWork before
        // any Single is returned.
        eventId = inputData.getString("eventId")!!
        accountId = inputData.getString("accountId")!!
        // A fetch error goes to ERROR_TOKEN_SINGLE and does not reach WorkManager as a stream
        // error.
        return tokenRepository.fetchEventToken(eventId, accountId)
            .flatMap(TokenFunctions.EVENT_TOKEN_SINGLE as Function<Any, Single<ListenableWorker.Result>>)
            .onErrorResumeNext(TokenFunctions.ERROR_TOKEN_SINGLE as Function<Throwable, Single<ListenableWorker.Result>>)
    }
}
