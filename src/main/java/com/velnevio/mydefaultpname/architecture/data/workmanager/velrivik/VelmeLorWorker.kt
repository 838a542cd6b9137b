/*
 * Gives the lead sync workers their shared plumbing: services injected in init, input getters that
 * reread inputData on every access, a query of pending leads, and a fold of per-lead outcomes into
 * one work result. A subclass calls pendingLeads with its query index, maps each lead to a
 * request, and passes the stream to toWorkResult, which waits for the whole list before deciding
 * the result.
 */
package com.velnevio.mydefaultpname.architecture.data.workmanager.velrivik

import android.content.Context
import android.provider.Settings
import androidx.work.ListenableWorker
import androidx.work.WorkerParameters
import androidx.work.rxjava3.RxWorker
import app.velmelor.LeadFunction
import app.webview2.FileNames
import data.license.LeadQueryTask
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import lead.repository.LeadRepository

/**
 * Base of the lead sync workers that push what was saved while offline. VelmeLorAction enqueues
 * one per kind with the input keys eventId, clientId, accountId, exhibitorId and staffId; Dagger
 * sets apiService (the lead service) and dataStore (the local lead store).
 */
abstract class VelmeLorWorker(context: Context, params: WorkerParameters) : RxWorker(context, params) {

    enum class VelmeLorWorkerType {
        SCANNED_LEAD,
        RATING,
        NOTES,
        LEAD_EDIT,
        TAGS,
        QUESTIONS
    }

    /**
     * Filled by FileNames.inject in init; reading it before that throws
     * UninitializedPropertyAccessException rather than giving null.
     */
    lateinit var apiService: LeadRepository

    /**
     * Written fully qualified because its simple name matches the LeadRepository imported above;
     * pendingLeads queries it.
     */
    lateinit var dataStore: data.license.LeadRepository

    /** The licence id once the submit chain has looked it up. */
    var licenseId: String? = null

    val context: Context
        get() = applicationContext

    /** The event id, sent as eventID (the sync chain reads it under this name). */
    val clientId: String
        get() = input("eventId")

    /** The client id of the event. */
    val eventId: String
        get() = input("clientId")

    /** The account id, sent as accountID. */
    val apiKey: String
        get() = input("accountId")

    /** The exhibitor id, sent as exhibitorID. */
    val clientType: Int
        get() = input("exhibitorId").toIntOrNull() ?: 0

    /** The staff id, sent as staffID. */
    val eventType: Int
        get() = input("staffId").toIntOrNull() ?: 0

    /** The device id sent as deviceGUID. */
    val deviceGuid: String
        get() = Settings.Secure.getString(applicationContext.contentResolver, "android_id") ?: ""

    /**
     * Runs during construction, so apiService and dataStore are set before WorkManager can call
     * createWork.
     */
    init {
        FileNames.inject(context, this)
    }

    /**
     * Values are turned to text, so an Int 42 becomes "42"; an absent key gives "", which the Int
     * getters turn into 0.
     */
    private fun input(key: String): String = inputData.keyValueMap[key]?.toString() ?: ""

    /**
     * The stored leads that this kind still has to push: index is a LeadQueryTask index.
     */
    protected fun pendingLeads(index: Int): Observable<Any> =
        Single.fromCallable(LeadQueryTask(dataStore, clientId, eventId, index))
            .toObservable()
            .flatMap(LeadFunction.listFlattener as io.reactivex.rxjava3.functions.Function<Any, io.reactivex.rxjava3.core.ObservableSource<Any>>)

    /**
     * One result per lead; any lead that failed makes the work retry later.
     */
    protected fun toWorkResult(results: Observable<Any>): Single<ListenableWorker.Result> =
        results.toList().map(LeadFunction.workResultMapper).map { it as ListenableWorker.Result }

    /**
     * syncResult wraps one flag in a single-item Observable so it can join the stream that
     * toWorkResult collects.
     */
    companion object {
        /** The outcome of pushing one lead, collected into the work result. */
        @JvmStatic
        fun syncResult(success: Boolean): Observable<Boolean> = Observable.just(success)
    }
}
