/*
 * Queries the leads pending under index 2, saves each one's tags in turn, and passes every reply
 * to VelmeLorFunction in mode 4.
 */
package com.velnevio.mydefaultpname.architecture.data.workmanager.velrivik

import android.content.Context
import androidx.work.ListenableWorker
import androidx.work.WorkerParameters
import app.velrivik.VelmeLorFunction
import com.velnevio.mydefaultpname.architecture.data.entity.local.velrivik.LeadEntity
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single

/**
 * Pushes the lead tags changed offline, one lead at a time; a confirmed save marks them synced.
 */
class LeadTagsSyncWorker(context: Context, params: WorkerParameters) : VelmeLorWorker(context, params) {
    override fun createWork(): Single<ListenableWorker.Result> =
        toWorkResult(
            pendingLeads(2).concatMap { item ->
                val lead = item as LeadEntity
                // Null tags go out as empty text; the same value reaches VelmeLorFunction, so what
                // is recorded matches what was sent.
                val value = lead.tags ?: ""
                // A lead without an id is sent with empty text in its place rather than skipped.
                apiService.saveTags(clientType, eventType, lead.id ?: "", clientId, value, deviceGuid)
                    .toObservable()
                    .concatMap { VelmeLorFunction(4, this, value, lead.accountID ?: "").apply(it as Any) as Observable<*> }
                    .map { it as Any }
            }
        )
}
