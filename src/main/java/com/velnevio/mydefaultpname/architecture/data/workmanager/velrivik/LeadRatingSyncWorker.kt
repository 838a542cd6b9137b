/*
 * Queries the leads pending under index 6 and saves each one's star rating in turn through the
 * repository's inner apiService, then hands the reply, account id and stars to
 * LeadRatingTransformer.
 */
package com.velnevio.mydefaultpname.architecture.data.workmanager.velrivik

import android.content.Context
import androidx.work.ListenableWorker
import androidx.work.WorkerParameters
import app.velmelor.LeadRatingTransformer
import com.velnevio.mydefaultpname.architecture.data.entity.local.velrivik.LeadEntity
import io.reactivex.rxjava3.core.Single

/**
 * Pushes the ratings changed offline, one lead at a time.
 */
class LeadRatingSyncWorker(context: Context, params: WorkerParameters) : VelmeLorWorker(context, params) {
    override fun createWork(): Single<ListenableWorker.Result> =
        toWorkResult(
            pendingLeads(6).concatMap { item ->
                val lead = item as LeadEntity
                // Stars are stored as text: "4" sends 4, while null, empty or non-numeric text
                // sends 0.
                val stars = lead.stars?.toIntOrNull() ?: 0
                apiService.apiService.saveRatings(lead.id ?: "", clientId, clientType.toString(), eventType, stars, deviceGuid)
                    .toObservable()
                    .map { it as Any }
                    .compose(LeadRatingTransformer(this, lead.accountID ?: "", stars))
            }
        )
}
