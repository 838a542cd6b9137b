/*
 * WorkManager worker that looks up a Conference by the id in its input data and runs a chain of
 * steps for it. createWork builds one Rx pipeline. First it runs ServiceAction 1 under
 * RetryPolicy. Then it passes the event token to step 0. Finally it runs two branches in parallel:
 * an app-user query mapped through steps 2 and 1, and a 60-second timer that ends in ServiceAction
 * 0. Each helper receives this worker.
 */
package com.velnevio.mydefaultpname.service

import android.content.Context

import androidx.work.ListenableWorker
import androidx.work.WorkerParameters
import androidx.work.rxjava3.RxWorker

import app.pool.ExecutorHolder
import app.webview2.FileNames

import com.velnevio.mydefaultpname.appusers.AppUserQuery
import com.velnevio.mydefaultpname.conference.Conference
import com.velnevio.mydefaultpname.repository.ChatRepository
import com.velnevio.mydefaultpname.repository.EventTokenRepository

import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Scheduler
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.functions.Function
import io.reactivex.rxjava3.schedulers.Schedulers

import java.util.concurrent.TimeUnit

import javax.inject.Inject

import kotlin.jvm.internal.Ref

import app.session.ActivityHolder

import app.requests.AppUserRequest

class RetrieveEventInfoRxWorkService(context: Context, param: WorkerParameters) : RxWorker(context, param) {
    @JvmField
    @Inject
    var conferenceRepository: ChatRepository? = null
    
    @Inject
    lateinit var tokenRepository: EventTokenRepository
    
    var conference: Conference? = null
    
    var sessionSource: ActivityHolder? = null
    
    var conferenceId: String? = null
    /**
     * Delay before ServiceAction 0. mergeArray completes only when both branches finish, so
     * success comes no earlier than 60 s after step 0 finishes.
     */
    val delaySeconds = 60L

    init {
        FileNames.inject(context, this)
    }

    /**
     * Same pipeline as fetchWithRetry, but subscribed on a new thread for each subscription.
     */
    fun scheduleOnNewThread(
        request: AppUserRequest,
        value: Int
    ): Single<*> {
        return fetchWithRetry(request, value, Schedulers.newThread())
    }

    /**
     * Order: run ServiceAction 1 with retries, fetch the access token, then run the user query and
     * the delayed ServiceAction 0 in parallel, and finish with ListenableWorker.Result.success().
     */
    public override fun createWork(): Single<ListenableWorker.Result> {
        return try {
            // A missing id or conference throws at conference!! in fetchAccessToken; the catch
            // returns ListenableWorker.Result.failure() after ExecutorHolder.resume().
            conferenceId = inputData.getString("conferenceIdExtra")
            conference = Conference.getConference(conferenceId)
            // A fresh IntRef for each run is handed to RetryPolicy, so any count it keeps there
            // starts from 0.
            val value = Ref.IntRef()
            val completable = Completable.fromAction(ServiceAction(this, 1))
                .retryWhen(RetryPolicy(value))
            val completable1 =
                completable.andThen(fetchAccessToken()).concatMapCompletable(RetrieveEventInfoStep(this, 0) as Function<Any?, Completable>)
            val request = AppUserQuery(false, 1, conference)
            // The value 8 goes to CallableTask and to both ResultLogger calls, and the emitted
            // item is then mapped through step 2.
            val single =
                fetchWithRetry(request, 8, Schedulers.io()).map(RetrieveEventInfoStep(this, 2))
            completable1
                .andThen(
                    Completable.mergeArray(
                        single.concatMapCompletable(
                            RetrieveEventInfoStep(
                                this,
                                1
                            ) as Function<Any, Completable>
                        ),
                        Completable.timer(delaySeconds, TimeUnit.SECONDS)
                            .andThen(Completable.fromAction(ServiceAction(this, 0)))
                    )
                )
                .andThen(Single.just(ListenableWorker.Result.success()))
        } catch (e: Exception) {
            // Only exceptions thrown while the chain is being assembled land here. Errors emitted
            // later by the returned Single bypass this catch.
            ExecutorHolder.resume()
            Single.just(ListenableWorker.Result.failure())
        }
    }

    fun fetchWithRetry(
        request: AppUserRequest,
        value: Int,
        scheduler: Scheduler
    ): Single<*> {
        // retry(3) resubscribes up to three times, so CallableTask runs at most four times.
        // doOnError sees only the error left after the last attempt, and onErrorReturnItem turns
        // it into false, so this Single never errors.
        return Single.fromCallable(
            CallableTask(
                this,
                request,
                value
            )
        ).retry(3L)
            .doOnSuccess(ResultLogger(value, 6))
            .doOnError(ResultLogger(value, 7))
            .onErrorReturnItem(false)
            .subscribeOn(scheduler)
    }

    fun fetchAccessToken(): Single<*> {
        // Both ids are asserted non-null. createWork calls this while assembling the chain, so a
        // null throws there and not inside the stream.
        val eventId = conference!!.eventId!!
        val accountId = conference!!.account.accountID!!
        return tokenRepository.fetchEventToken(
            eventId,
            accountId
        )
            .map(TokenFunctions.BEARER_HEADER_MAPPER)
            .doOnError(ResultLogger.PRINT_TRACE_HANDLER)
    }
}
