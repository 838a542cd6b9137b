/*
 * Builds the RxJava pipelines that load event data for the service, choosing one branch of work
 * from a fixed integer mode. Mode 1 is the main pass. It starts about two dozen independent
 * queries and joins them in one zip. It then runs a list of prefetch tasks, at most 10 at a time,
 * and logs any error before completing. Modes 3 to 7 are follow-up steps that mode 1 itself chains
 * in with concatMap, by creating new instances of this class. Modes 0 and 2 turn a single value
 * into a chat-action Completable or a ConfigInfo read from the database. Almost every branch reads
 * service.conference and asserts it is non-null.
 */
package com.velnevio.mydefaultpname.service

import app.adapters.MultiFunctionAdapter
import api.ApiClient
import app.chat.callbacks.ActionConsumer
import app.home2.HomeScreenSyncTask
import app.velrivik.LeadProfileSyncFunction
import app.velrivik.LeadStepFunction
import app.velrivik.LeadTransformer
import app.velrivik.ResponseMapper
import app.leads.LeadConsumer
import app.menu.DatabaseHelper
import app.model.ConfigHolder
import app.sync.ConferenceSyncTask
import com.bumptech.glide.e_2
import com.velnevio.mydefaultpname.EventScribeApplication
import com.velnevio.mydefaultpname.appusers.AppUserQuery
import com.velnevio.mydefaultpname.appusers.PrefetchTask
import com.velnevio.mydefaultpname.chat.ChatTaskAction
import com.velnevio.mydefaultpname.config.ConfigInfo
import com.velnevio.mydefaultpname.config.ConfigManager
import com.velnevio.mydefaultpname.feed.FeedQuery
import com.velnevio.mydefaultpname.presentations.PresentationFilter
import com.velnevio.mydefaultpname.repository.ChatTokenConsumer
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.functions.BiFunction
import io.reactivex.rxjava3.functions.Function
import io.reactivex.rxjava3.schedulers.Schedulers
import org.greenrobot.eventbus.EventBus

/**
 * Holds no state beyond the service and the mode, so each nested step gets a new instance that
 * shares the same service. Any mode not matched from 0 to 6, including 7, takes the else branch.
 */
class RetrieveEventInfoStep(
    val service: RetrieveEventInfoRxWorkService,
    val mode: Int
) : Function<Any, Any> {

    /**
     * The type of param depends on the mode: a String for 0, a ConfigInfo for 1 and a Boolean for
     * 2, while modes 3 to 7 ignore it. A wrong type throws ClassCastException, and so do the
     * non-null assertions, inside apply itself before any Rx source exists.
     */
    override fun apply(param: Any): Any {
        return when ( mode) {
            0 -> {
                val notificationId = param as String
                // The conference and its eventId are read eagerly while the Completable is being
                // built, not when it is subscribed.
                val eventId = service.conference!!.eventId!!
                val action = ChatTaskAction(5, eventId, notificationId)
                // fromAction defers ChatTaskAction until subscription. doOnError only prints the
                // trace, so the error still reaches the subscriber.
                Completable.fromAction(action)
                    .doOnError(ResultLogger.PRINT_TRACE_HANDLER)
            }
            1 -> {
                val configInfo = param as ConfigInfo

                // The chat request is keyed by the application's cached event id. The token
                // consumers are keyed by the conference's own eventId.
                val chatId = EventScribeApplication.cachedEventId!!
                val conferenceEventId = service.conference!!.eventId!!
                // Only conferences whose config has app users run the chat chain.
                // onErrorReturnItem(true) turns any failure into true, so chat problems never fail
                // the zip below.
                val chatUserObservableCompletable = if (service.conference!!.config.hasAppUsers()) {
                    service.conferenceRepository // fails early if the chat repository was never set
                    // doOnError(ChatTokenConsumer(..., 2)) sits above the concatMap, so it sees
                    // only errors from the request and the first success consumer. Failures in
                    // LeadProfileSyncFunction or later skip it and reach onErrorReturnItem
                    // directly.
                    ApiClient.getService().getChatUserDetails(chatId)
                        .doOnSuccess(ChatTokenConsumer(conferenceEventId, 1))
                        .doOnError(ChatTokenConsumer(conferenceEventId, 2))
                        .doOnSuccess(ResultLogger.TOKEN_HANDLER_A)
                        .concatMap(
                            LeadProfileSyncFunction(2, service, chatId) as Function<Any, Single<Any>>
                        )
                        .doOnSuccess(ResultLogger.TOKEN_HANDLER_B)
                        .doOnSuccess(ActionConsumer(service, 5))
                        .map(TokenFunctions.CHAT_TOKEN_CHECK)
                        .onErrorReturnItem(true)
                } else {
                    // Emitting true keeps this slot filled, so the zip always gets the same number
                    // of sources whether or not chat is enabled.
                    Single.just(true)
                }

                // steps are declared as Function<Any, Any>, so they are cast for concatMap
                val appUserSingle = service.scheduleOnNewThread(
                    AppUserQuery(false, 3, service.conference),
                    2
                ).concatMap(
                    RetrieveEventInfoStep(
                        service,
                        4
                    ) as Function<Any, Single<Boolean>>
                )

                val favoritesSingle = service.scheduleOnNewThread(
                    AppUserQuery(5, service.conference!!),
                    7
                )

                // This query and the favorites query use the two-argument AppUserQuery constructor
                // with conference!!, so a null conference throws here while the chain is being
                // built.
                val wPresSingle = service.scheduleOnNewThread(
                    AppUserQuery(6, service.conference!!),
                    33
                )

                val configSingle: Single<*>
                // Example: homeScreenVersion 2 runs HomeScreenSyncTask(1) and then, through mode
                // 3, HomeScreenSyncTask(0) in sequence. Version 0 or 1 runs only
                // HomeScreenSyncTask(0).
                configSingle = if (configInfo.homeScreenVersion > 1) {
                    service.scheduleOnNewThread(
                        HomeScreenSyncTask(
                            1,
                            service.conference
                        ), 23
                    ).concatMap(
                        RetrieveEventInfoStep(
                            service,
                            3
                        ) as Function<Any, Single<Boolean>>
                    )
                } else {
                    service.scheduleOnNewThread(
                        HomeScreenSyncTask(
                            0,
                            service.conference
                        ), 24
                    )
                }


                // Each of these singles is independent. None waits on another, and they only meet
                // at the zip further down.
                val myMobileContentFiltersAll =
                    service.scheduleOnNewThread(
                        AppUserQuery(false, 0, service.conference),
                        3
                    )

                val myFilterContentFilters =
                    service.scheduleOnNewThread(
                        AppUserQuery(false, 4, service.conference),
                        1
                    )
                // Queries 4 and 7 run side by side and are merged by MultiFunctionAdapter(29).
                // Then modes 5, 6 and 7 run strictly one after another. Each concatMap waits for
                // the previous step's success, and any error stops the rest of this branch.
                val combinedMyFilters = Single.zip(
                    myFilterContentFilters,
                    service.scheduleOnNewThread(
                        AppUserQuery(false, 7, service.conference),
                        6
                    ),
                    MultiFunctionAdapter(29) as BiFunction<Any?, Any?, Boolean>
                )
                    .concatMap(
                        RetrieveEventInfoStep(
                            service,
                            5
                        ) as Function<Any, Single<Boolean>>
                    )
                    .concatMap(
                        RetrieveEventInfoStep(
                            service,
                            6
                        ) as Function<Any, Single<Boolean>>
                    )
                    .concatMap(
                        RetrieveEventInfoStep(
                            service,
                            7
                        ) as Function<Any, Single<Boolean>>
                    )

                val appIcons = service.scheduleOnNewThread(
                    AppUserQuery(
                        false,
                        22,
                        service.conference
                    ), 5
                )

                val doNotScan = service.scheduleOnNewThread(
                    AppUserQuery(
                        false,
                        15,
                        service.conference
                    ), 4
                )

                val personas = service.scheduleOnNewThread(
                    AppUserQuery(
                        false,
                        19,
                        service.conference
                    ), 14
                )

                val leadPermissions = service.scheduleOnNewThread(
                    AppUserQuery(
                        false,
                        8,
                        service.conference
                    ), 17
                )


                val sessionIgnore = service.scheduleOnNewThread(
                    AppUserQuery(
                        false,
                        23,
                        service.conference
                    ), 16
                )

                // Unlike its neighbours, this slot is driven by ConfigManager rather than
                // AppUserQuery.
                val googleAnalytics = service.scheduleOnNewThread(
                    ConfigManager(
                        false,
                        service.conference
                    ), 25
                )

                val myFavoriteBookmarkFilters = service.scheduleOnNewThread(
                    AppUserQuery(
                        false,
                        25,
                        service.conference
                    ), 18
                )

                val myNames = service.scheduleOnNewThread(
                    AppUserQuery(
                        false,
                        9,
                        service.conference
                    ), 19
                )

                val notificationSettings = service.scheduleOnNewThread(
                    AppUserQuery(
                        false,
                        24,
                        service.conference
                    ), 9
                )

                val cmeDataSyncSingle = service.scheduleOnNewThread(
                    AppUserQuery(
                        false,
                        21,
                        service.conference
                    ), 20
                )

                val bookmarkSingle = service.scheduleOnNewThread(
                    AppUserQuery(
                        false,
                        11,
                        service.conference
                    ), 21
                )

                val mySearches = service.scheduleOnNewThread(
                    AppUserQuery(
                        false,
                        16,
                        service.conference
                    ), 26
                )

                val documentsDownloadSingle = service.scheduleOnNewThread(
                    AppUserQuery(
                        false,
                        2,
                        service.conference
                    ), 27
                )

                val partnersSingle = service.scheduleOnNewThread(
                    AppUserQuery(
                        false,
                        12,
                        service.conference
                    ), 28
                )

                val messagesSingle = service.scheduleOnNewThread(
                    AppUserQuery(
                        false,
                        14,
                        service.conference
                    ), 29
                )

                val notificationsInboxSingle = service.scheduleOnNewThread(
                    AppUserQuery(
                        false,
                        20,
                        service.conference
                    ), 31
                )

                // The feed query is given the literal category "General", a null argument and
                // false.
                val scheduleInfoSingle = service.scheduleOnNewThread(
                    FeedQuery(
                        service.conference,
                        "General",
                        null, false
                    ),
                    30
                )

                // Declared as a val without a value, then assigned exactly once by the if/else
                // below.
                val handleLeadDataSingle: Single<Boolean>

                // Both the account and the config are read through conference!!, so a null
                // conference throws before the lead check.
                val accountDetails =
                    service.conference!!.account
                val configInfo1 =
                    service.conference!!.config
                // leads are only downloaded when the account has lead data and lead retrieval is configured
                handleLeadDataSingle =
                    if (accountDetails.leadJson != null && accountDetails.leadJson
                            .isNotEmpty() && configInfo1.velriVikMenu != null && configInfo1.velriVikMenu
                            .isNotEmpty() && configInfo1.velriVik != null
                    ) {
                        // Leads are fetched, transformed with the app's event and client IDs, and
                        // each item is run through LeadStepFunction one at a time. retry(3)
                        // resubscribes the whole chain from getLeadList, so there are up to four
                        // attempts in total, and steps that finished before a failure run again.
                        // If all attempts fail, the result is false instead of an error.
                        service.sessionSource!!
                            .repository
                            .getLeadList()
                            .compose(LeadTransformer( EventScribeApplication.getAppInfo().eventID, EventScribeApplication.getAppInfo().clientID, 1))
                            .concatMapCompletable(LeadStepFunction(service.sessionSource!!, 2) as io.reactivex.rxjava3.functions.Function<Any, io.reactivex.rxjava3.core.CompletableSource>)
                            .retry(3)
                            .andThen(Single.just(true))
                            .onErrorReturnItem(false)
                            .subscribeOn(Schedulers.newThread())
                    } else {
                        // When lead retrieval is not configured, the slot still reports success.
                        Single.just(true)
                    }


                // The 25 sources are zipped in this order, and ResponseMapper(1) receives their
                // values as an array in the same order. Inserting or reordering entries changes
                // which value sits at each position.
                val zippedSingles = listOf(
                    chatUserObservableCompletable,
                    appUserSingle,
                    favoritesSingle,
                    wPresSingle,
                    configSingle,
                    myMobileContentFiltersAll,
                    combinedMyFilters,
                    appIcons,
                    doNotScan,
                    personas,
                    leadPermissions,
                    sessionIgnore,
                    googleAnalytics,
                    myFavoriteBookmarkFilters,
                    myNames,
                    notificationSettings,
                    cmeDataSyncSingle,
                    bookmarkSingle,
                    mySearches,
                    documentsDownloadSingle,
                    partnersSingle,
                    messagesSingle,
                    notificationsInboxSingle,
                    scheduleInfoSingle,
                    handleLeadDataSingle
                )

                // The zip succeeds only if every source succeeds. The first error disposes the
                // rest, and then LeadConsumer and the prefetch stage are skipped.
                // Completable.fromSingle drops the zipped value once LeadConsumer has seen it. The
                // prefetch list starts only after the zip succeeds. flatMap runs at most 10
                // prefetches at once, so they can finish out of list order. Any error is logged
                // and then swallowed by onErrorComplete, so the returned Completable completes
                // rather than failing.
                Completable.fromSingle(
                    Single.zip(zippedSingles, ResponseMapper(1))
                        .doOnSuccess(
                            LeadConsumer(1, service, configInfo)
                        )
                )
                    .andThen(
                        Observable.fromIterable(
                            listOf(
                                PrefetchTask(0, service.conference),
                                PrefetchTask(1, service.conference),
                                PrefetchTask(11, service.conference),
                                PrefetchTask(10, service.conference),
                                PrefetchTask(2, service.conference),
                                PrefetchTask(20, service.conference),
                                PrefetchTask(12, service.conference),
                                PrefetchTask(19, service.conference),
                                PrefetchTask(4, service.conference),
                                PrefetchTask(14, service.conference),
                                PrefetchTask(15, service.conference),
                                PrefetchTask(7, service.conference),
                                PrefetchTask(6, service.conference),
                                PrefetchTask(5, service.conference),
                                PrefetchTask(18, service.conference),
                                PrefetchTask(13, service.conference),
                                PrefetchTask(8, service.conference),
                                PrefetchTask(17, service.conference),
                                PrefetchTask(16, service.conference),
                                PrefetchTask(3, service.conference),
                                PrefetchTask(9, service.conference),
                                PrefetchTask(0, service.conference),
                                PrefetchTask(0, service.conference),
                                PrefetchTask(0, service.conference),
                                PrefetchTask(0, service.conference),
                                PrefetchTask(0, service.conference),
                                PrefetchTask(0, service.conference),
                                PrefetchTask(0, service.conference)
                            )
                        ).flatMap(
                            ResponseMapper(service) as Function<Any, Observable<Boolean>>,
                            10
                        )
                    )
                    .ignoreElements()
                    .doOnError(ResultLogger.PRINT_TRACE_RETRY_HANDLER)
                    .onErrorComplete()
            }
            // Acts as a gate after a download step: true loads the stored config, and false fails.
            2 -> {
                val result = param as Boolean
                if (result) {
                    // The filter restricts the database lookup to rows whose appEventID equals
                    // service.conferenceId.
                    val databaseHelper = DatabaseHelper(
                        service.applicationContext,
                        7
                    )
                    val presentationFilter = PresentationFilter()
                    presentationFilter.putParam(
                        "appEventID",
                        service.conferenceId
                    )
                    // The result is cast as nullable because the lookup may find nothing.
                    val configInfo =
                        databaseHelper.i(
                            presentationFilter
                        ) as ConfigInfo?
                    EventBus.getDefault().post(ConfigHolder(configInfo))
                    // The safe call skips the assignment when there is no conference. The EventBus
                    // post above and this assignment both happen before the non-null assertion, so
                    // a missing row is still posted and assigned as null before the assertion
                    // throws.
                    service.conference?.config = configInfo
                    configInfo!!
                } else {
                    // Throwing from an Rx function is delivered downstream as onError, so a false
                    // input fails the surrounding chain.
                    throw Exception(
                        "Unable to download " + e_2.j(
                            8
                        ) + " data"
                    )
                }
            }
            // Runs as the second half of configSingle. It ignores the first sync's result and runs
            // the same HomeScreenSyncTask(0) that lower home-screen versions use.
            3 -> {
                service.scheduleOnNewThread(
                    HomeScreenSyncTask(
                        0,
                        service.conference
                    ), 24
                )
            }
            // Chained after the app-user query in mode 1. Schedulers.trampoline queues the work on
            // the calling thread instead of starting a new one.
            4 -> {
                service.fetchWithRetry(
                    AppUserQuery(
                        false,
                        13,
                        service.conference
                    ), 22,
                    Schedulers.trampoline()
                )
            }
            // Runs ServiceAction(service, 2) when subscribed and then emits true. An exception
            // from the action fails the step, so true is never emitted.
            5 -> {
                val appService = service
                Completable.fromAction(ServiceAction(appService, 2)).andThen(Single.just(true))
            }
            // The two tasks run in parallel, and ResultCombiner(0) merges their results. Either
            // one failing fails this step.
            6 -> {
                val appService = service
                val metadataSingle = appService.scheduleOnNewThread(
                    AppUserQuery("0", appService.conference),
                    32
                )
                val filterMetadataSingle = appService.scheduleOnNewThread(
                    sync.ScheduleDataTask(appService.conference),
                    12
                )
                Single.zip(metadataSingle, filterMetadataSingle, ResultCombiner(0))
            }
            else -> {
                // Last of the three sequential filter steps. As in mode 4, query 17 is fetched on
                // the trampoline scheduler.
                val appService = service
                appService.fetchWithRetry(
                    AppUserQuery(
                        false,
                        17,
                        appService.conference
                    ),
                    15,
                    Schedulers.trampoline()
                )
            }
        }
    }
}
