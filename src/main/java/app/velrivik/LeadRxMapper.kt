/*
 * Supplies the Rx steps a LeadRepository chains to list, sort, submit and store leads and
 * licenses, with [type] selecting one branch of apply and [owner] giving access to the
 * repository's builders, ids and local data source. Several branches build further LeadRxMapper
 * instances, so the steps call each other: step 1 sorts and then runs step 0, and step 2 resolves
 * a license id through step 5 before submitting. Most branches return a Single or Completable, so
 * they belong in concatMap or flatMap rather than map.
 */
package app.velrivik

import android.provider.Settings
import com.velnevio.mydefaultpname.EventScribeApplication
import com.velnevio.mydefaultpname.architecture.data.entity.local.velrivik.LeadEntity
import com.velnevio.mydefaultpname.architecture.data.entity.local.velrivik.VelriVikLicenseEntity
import com.velnevio.mydefaultpname.architecture.data.entity.remote.velrivik.VelriVikLicenseResponse
import com.velnevio.mydefaultpname.architecture.data.entity.remote.velrivik.LeadSubmittedResponse
import com.velnevio.mydefaultpname.architecture.domain.model.velrivik.Lead
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.functions.Function
import java.util.HashMap
import java.util.UUID
import data.license.LeadRepository as LeadLocalDataSource
import data.license.LicenseEntityAction
import access.AccessChecker
import app.sync3.CompletableProvider
import app.services.MultiRoleHandler

/**
 * Rx mapping steps for lead retrieval; [type] selects which step [apply] runs.
 */
class LeadRxMapper(val owner: LeadRepository, val type: Int) : Function<Any, Any> {
    @Suppress("UNCHECKED_CAST")
    override fun apply(param: Any): Any = when (type) {
        // Runs the sectioned-lead builder and the section-index builder for the "Name" key as one
        // zip and joins both results through a MultiRoleHandler.
        0 -> Single.zip(
                    owner.buildSectionedLeads(param as List<Lead>, "Name"),
                    owner.buildSectionIndex(param, "Name"),
                    MultiRoleHandler(2, param, "Name")
                )
        // Sorts every item into one list and then hands that list to step 0; an empty input still
        // yields an empty list, so step 0 runs once.
        1 -> Observable.fromIterable(param as List<Any>)
                        .toSortedList(SwitchComparator(LeadSortKeyFactory(owner, 0), 0))
                        .concatMap(LeadRxMapper(owner, 0) as Function<Any, Single<Any>>)
        2 -> {
                    val leadToSubmit = param as LeadEntity

                    val existingId = leadToSubmit.id
                    // A positive numeric id marks a lead that already has a server id, so it skips
                    // submission: "42" takes this path, while "" or "0" go to submission, and a
                    // non-numeric id throws NumberFormatException.
                    if (existingId != null && existingId.isNotEmpty() && Integer.parseInt(existingId) > 0) {

                        Single.just(leadToSubmit)
                            .compose(LeadMapTransformer(1))

                    } else {

                        // All ids, the device id, the access hash and the guid are read when apply
                        // runs, not when the chain is subscribed, so resubscribing the returned
                        // Single reuses the same guid.
                        val accountId = leadToSubmit.accountID!!
                        val leadDateScanned = leadToSubmit.leadDateScanned!!
                        val eventId = EventScribeApplication.getAppInfo().eventID
                        val userAccountId = EventScribeApplication.getAccountDetails().accountID
                        val exhibitorId = EventScribeApplication.getAccountDetails().leadJsonObject.data.exhibitorId
                        val staffId = EventScribeApplication.getAccountDetails().leadJsonObject.data.staffId
                        val androidId = Settings.Secure.getString(
                            EventScribeApplication.instance.contentResolver,
                            Settings.Secure.ANDROID_ID
                        )
                        val accessCode = AccessChecker.getHash()
                        val guid = UUID.randomUUID().toString()
                        val beforeSubmit: Completable = Completable.fromCallable(SyncTask(6))

                        // Resolves the license id, looking it up when it is missing
                        val licenseIdSingle = Single.fromCallable(SyncTask(1))
                            .concatMap(LeadRxMapper(owner, 5) as Function<Any, Single<Any>>)
                            .doOnSuccess(LeadResponseLogger.LOG_STRING_RESULT)
                            .doOnError(LeadResponseLogger.LOG_ERROR_UPDATE)

                        // andThen holds back the license lookup until the pre-submit task
                        // completes; an error from that task ends the chain before any submission.
                        beforeSubmit.andThen(licenseIdSingle)
                            .concatMap(
                                LeadSubmitFunction(
                                    owner,
                                    eventId,
                                    exhibitorId,
                                    userAccountId,
                                    staffId,
                                    androidId,
                                    accessCode,
                                    accountId,
                                    guid,
                                    leadDateScanned
                                )
                            )
                            .compose(EntityMapTransformer(1, leadToSubmit))
                            .compose(LeadChainTransformer(owner, 1))
                            .compose(LeadMapTransformer(1))
                    }
                }
        3 -> {
                    val leadList = param as List<Any>

                    // Labels of the built-in lead columns
                    val labelMap = HashMap<String, String>()
                    labelMap.put("0", "Name")
                    labelMap.put("1", "Title")
                    labelMap.put("2", "Org")
                    labelMap.put("3", "State")
                    labelMap.put("4", "Rating")

                    val qlabels: Single<HashMap<String, String>> = Single.just(labelMap)

                    // The label map is wrapped in a Single so that LeadProfileSyncFunction can be
                    // attached with concatMap together with the lead list.
                    qlabels.concatMap(LeadProfileSyncFunction(0, leadList, owner) as Function<Any, Single<Any>>)
                }
        4 -> (param as VelriVikLicenseResponse)

                            .let { response ->
                                val leadEntity = VelriVikLicenseEntity()
                                // The new license entity takes its account, event and client ids
                                // from the repository and only the license id from the response.
                                leadEntity.accountId = owner.accountId
                                leadEntity.eventId = owner.eventId
                                leadEntity.clientId = owner.clientId
                                leadEntity.licenseId = response.licenseId
                                leadEntity
                            }
        5 -> {
                    // Mirrors the id check in step 2: "7" is emitted as is, while an empty string,
                    // "0" or "-1" trigger a lookup whose license id is turned into a String.
                    val id = param as String?
                    if (id != null && id.isNotEmpty() && Integer.parseInt(id) > 0) {
                        // If the ID is valid, just wrap it in a Single immediately.
                        Single.just(id)
                    } else {
                        // Otherwise take the id from the license data
                        owner.fetchAllLeads()
                            .concatMap(LeadFieldMapper.LICENSE_ID_TO_STRING as Function<Any, Single<Any>>)
                    }
                }
        6 -> {
                    val entity = param as VelriVikLicenseEntity
                    // Steps 6 and 7 cast the owner's data source to the local lead repository type
                    // and run the same LicenseEntityAction with modes 1 and 0; step 6 only
                    // completes, while step 7 then emits the entity.
                    val dataSource = owner.localDataSource as LeadLocalDataSource
                    Completable.fromAction(LicenseEntityAction(dataSource, entity, 1))
                }
        7 -> (param as VelriVikLicenseEntity)
                            .let { entity ->
                                val dataSource = owner.localDataSource as LeadLocalDataSource
                                Completable.fromAction(LicenseEntityAction(dataSource, entity, 0))
                                    .andThen(Single.just(entity))
                            }
        // If marking fails, andThen never subscribes to the response Single, so the error replaces
        // the response.
        8 -> (param as LeadSubmittedResponse)
                            .let { leadResponse ->

                                // Mark as submitted and complete after database update
                                owner
                                    .markLeadSubmitted(leadResponse)

                                    // After marking submitted, return the original response
                                    .andThen(Single.just(leadResponse))

                            }
        else -> (param as LeadEntity)

                            .let { leadEntity ->

                                (owner.localDataSource as LeadLocalDataSource)
                                    .saveLead(leadEntity)

                                    // After the save completes, return the original leadEntity
                                    .andThen(Single.just(leadEntity))

                            }
    }
}
