/*
 * Queries the leads pending under index 4, skips any without a server id, and uploads each one's
 * contact fields in turn; every reply goes through LeadPairTransformer with the lead and this
 * worker before toWorkResult collects it.
 */
package com.velnevio.mydefaultpname.architecture.data.workmanager.velrivik

import android.content.Context
import androidx.work.ListenableWorker
import androidx.work.WorkerParameters
import app.velmelor.LeadPairTransformer
import com.velnevio.mydefaultpname.architecture.data.entity.local.velrivik.LeadEntity
import io.reactivex.rxjava3.core.Single

/**
 * Pushes the lead contact details edited offline, one lead at a time.
 */
class LeadProfileSyncWorker(context: Context, params: WorkerParameters) : VelmeLorWorker(context, params) {
    override fun createWork(): Single<ListenableWorker.Result> =
        toWorkResult(
            pendingLeads(4).filter { (it as LeadEntity).id != null }.concatMap { item ->
                val lead = item as LeadEntity
                // Positional arguments: clientType here carries the exhibitor id, as
                // VelmeLorWorker maps it, and the final null fills the last parameter.
                apiService.uploadLeadDetails(
                    lead.id, clientId, clientType.toString(), lead.fn, lead.ln, lead.pos, lead.org, lead.country,
                    lead.cell, lead.office, lead.email, lead.bio, lead.lin, lead.fb, lead.twitter, lead.web,
                    lead.city, lead.state, lead.pronouns, lead.photoDeleteFlag, null
                )
                    .toObservable()
                    .map { it as Any }
                    .compose(LeadPairTransformer(0, lead, this))
            }
        )
}
