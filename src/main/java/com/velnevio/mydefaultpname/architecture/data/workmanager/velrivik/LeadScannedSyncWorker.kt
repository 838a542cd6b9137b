/*
 * Queries the leads pending under index 0 and runs them through two transformers before
 * toWorkResult collects the outcome.
 */
package com.velnevio.mydefaultpname.architecture.data.workmanager.velrivik

import android.content.Context
import androidx.work.ListenableWorker
import androidx.work.WorkerParameters
import app.velmelor.LeadErrorTransformer
import app.velmelor.LeadWorkerTransformer
import io.reactivex.rxjava3.core.Single

/**
 * Pushes the leads scanned offline (no server id yet): each is submitted under the device licence
 * and saved with the id the server gives it.
 */
class LeadScannedSyncWorker(context: Context, params: WorkerParameters) : VelmeLorWorker(context, params) {
    /**
     * Order matters: LeadWorkerTransformer receives what LeadErrorTransformer emits, so swapping
     * them changes each stage's input.
     */
    override fun createWork(): Single<ListenableWorker.Result> =
        toWorkResult(
            pendingLeads(0)
                .compose(LeadErrorTransformer(this, 1))
                .compose(LeadWorkerTransformer(this, 3))
        )
}
