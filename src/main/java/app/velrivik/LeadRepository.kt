/*
 * Gives access to leads through a local store and a remote service, using event, client and
 * account ids read from EventScribeApplication. Reads return RxJava Singles and writes return
 * Completables, and the work runs only when subscribed. Extension functions next to the class
 * sort, group and filter leads by a sort key string: "Name", "Org", "Title", "State", "Rating", or
 * the full name for any other value. The two grouping builders assume leads with the same initial
 * sit next to each other, which is why they take a list that has already been sorted.
 */
package app.velrivik

import featureflags.FeatureFlags
import chat.ChatRepository
import com.velnevio.mydefaultpname.EventScribeApplication
import com.velnevio.mydefaultpname.architecture.data.entity.remote.velrivik.LeadSubmittedResponse
import com.velnevio.mydefaultpname.architecture.data.workmanager.velrivik.VelmeLorWorker
import com.velnevio.mydefaultpname.architecture.domain.model.velrivik.Lead
import data.license.LeadRepository as LeadLocalDataSource
import lead.repository.LeadRepository as LeadRemoteDataSource
import t7.LeadRepository as LeadRetrievalRepository
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single
import java.util.Locale
import java.util.concurrent.Callable
import data.license.LeadRepository as LeadLocalDataSourceImpl
import app.media2.ChatLogger
import app.poster.ui.PosterCallbacks
import lead.repository.LeadRepository as LeadRemoteDataSourceImpl
import app.binding.LabeledValue
import app.binding.SectionLabel
import app.background.BackgroundTask
import appusers.AppUsersRepository

class LeadRepository(
    localDS: LeadLocalDataSourceImpl,
    remoteDS: LeadRemoteDataSourceImpl,
    sharedPreferenceDS: ChatLogger,
    hardCodedDS: PosterCallbacks,
    appUsersRepository: AppUsersRepository,
    locationRepository: ChatRepository,
) : FeatureFlags(), LeadRetrievalRepository {

    val localDataSource: LeadLocalDataSource = localDS
    val remoteDataSource: LeadRemoteDataSource = remoteDS
    val sharedPreferences: ChatLogger = sharedPreferenceDS
    val hardCodedDataSource: PosterCallbacks = hardCodedDS
    val appUsers: AppUsersRepository = appUsersRepository
    val locationRepository: ChatRepository = locationRepository

    /**
     * These ids are captured once, at construction. fetchAllLeads and getLeadList use the captured
     * values, while fetchLeadsForAccount reads them again on every call.
     */
    val eventId = EventScribeApplication.getAppInfo().eventID
    val clientId = EventScribeApplication.getAppInfo().clientID
    val accountId = EventScribeApplication.getAccountDetails().accountID

    fun fetchLeadsForAccount(leadAccountId: String): Single<List<Lead>> {
        val appInfoeventID = EventScribeApplication.getAppInfo().eventID
        val appInfoclientID = EventScribeApplication.getAppInfo().clientID
        return (localDataSource as LeadLocalDataSourceImpl).findLead(
            appInfoeventID!!,
            appInfoclientID!!,
            leadAccountId
        )
            .map(LeadFieldMapper.ENTITY_TO_LEAD) as Single<List<Lead>>
    }

    fun fetchLeadLocal(leadAccountId: String): Single<Lead> {
         // The lookup runs inside fromCallable, so nothing happens until subscription. Success and
         // failure are logged before LeadChainTransformer reshapes the result.
         return Single.fromCallable(BackgroundTask(4, localDataSource, leadAccountId) as Callable<Any>)
            .doOnSuccess(LeadResponseLogger.LOG_ENTITY)
            .doOnError(LeadResponseLogger.LOG_ERROR_SYNC)
            .compose(LeadChainTransformer(this, 0)) as Single<Lead>
         }

    fun fetchAllLeads(): Single<List<Lead>> {
        return (localDataSource as LeadLocalDataSourceImpl).findLicense(
            eventId, clientId, accountId
        )
            .compose(LeadMapTransformer(0)) as Single<List<Lead>>
    }

    /**
     * The exhibitor's leads as the lead service holds them (a LeadListResponse), asked for with the
     * licence's exhibitor and staff ids and this device's Android ID.
     */
    fun getLeadList(): Single<Any> {
        val license = EventScribeApplication.getAccountDetails().leadJsonObject.license
        val deviceGuid = android.provider.Settings.Secure.getString(EventScribeApplication.instance.contentResolver, "android_id")
        // Throws a NullPointerException if the event or client id was null when the repository was
        // built.
        return (remoteDataSource as LeadRemoteDataSourceImpl).apiService.getLeadList(
            eventId!!, clientId!!, license.exhibitorId, license.licenseId, deviceGuid
        ).map { it as Any }
    }

    fun fetchLeadById(id: Int): Single<Lead> {
        // After a failed local lookup, onErrorResumeNext hands over to LeadSaveMapper. The update
        // and delete logs that follow therefore record the outcome of whichever path produced the
        // result.
        return Single.fromCallable(BackgroundTask(4, localDataSource, id.toString()) as Callable<Any>)
            .doOnSuccess(LeadResponseLogger.LOG_ENTITY)
            .doOnError(LeadResponseLogger.LOG_ERROR_SYNC)
            .onErrorResumeNext((LeadSaveMapper(this, id, 0) as io.reactivex.rxjava3.functions.Function<Any, io.reactivex.rxjava3.core.SingleSource<Any>>))
            .doOnSuccess(LeadResponseLogger.LOG_ENTITY_UPDATE)
            .doOnError(LeadResponseLogger.LOG_ERROR_DELETE) as Single<Lead>
    }
}

/**
 * Emits one SectionLabel per lead, in order, and flags the ones that start a new group. For
 * initials A, A, B the flags are true, false, true. When an initial fails the d_2.y check, the
 * label is empty, and it is flagged only at index 0 or right after a non-empty label. A null lead
 * throws.
 */
fun LeadRepository.buildSectionedLeads(getALll: List<Lead?>, sortYeah: String): Single<List<SectionLabel>> {
    val data: MutableList<SectionLabel> = ArrayList(getALll.size)
    var lastId: String? = ""
    for (index in getALll.indices) {
        val currentLetter = sortKeyInitial(getALll[index]!!, sortYeah)
        if (com.bumptech.glide.d_2.y(currentLetter)) {
            data.add(SectionLabel(currentLetter, lastId != currentLetter))
            lastId = currentLetter
        } else {
            data.add(SectionLabel("", index == 0 || lastId != ""))
            lastId = ""
        }
    }
    return Single.just(data)
}

/**
 * Emits one entry per run of equal initials, holding the index of the run's first lead, and
 * compares initials without regard to case. For initials A, a, C the result is (A,0),(C,2). A run
 * of null initials produces a single entry with a null label.
 */
fun LeadRepository.buildSectionIndex(getALll: List<Lead>, sortYeah: String): Single<List<LabeledValue>> {
    val data: MutableList<LabeledValue> = ArrayList()
    var lastId: String? = ""
    for (index in getALll.indices) {
        val lead = getALll[index]
        val currentLetter = sortKeyInitial(lead, sortYeah)
        if (lastId.equals(currentLetter, ignoreCase = true)) {
            continue
        }
        lastId = currentLetter
        data.add(LabeledValue(currentLetter, index))
    }
    return Single.just(data)
}

/**
 * "Rating" swaps the operands so higher ratings sort first. Only "Name" ignores case. A null field
 * on either lead throws.
 */
fun LeadRepository.compareLeads(contact1: Lead, contact2: Lead, sortYeah: String): Int {
    return when (sortYeah) {
        "Name" -> contact1.ln!!.compareTo(contact2.ln!!, ignoreCase = true)
        "Org" -> contact1.org!!.compareTo(contact2.org!!)
        "Title" -> contact1.pos!!.compareTo(contact2.pos!!)
        "State" -> contact1.state!!.compareTo(contact2.state!!)
        "Rating" -> contact2.stars!!.compareTo(contact1.stars!!)
        else -> contact1.fulln2!!.compareTo(contact2.fulln2!!)
    }
}

/**
 * Returns the first character upper-cased with Locale.ROOT, so "smith" gives "S". A null field
 * gives null, and an empty string makes substring throw.
 */
fun sortKeyInitial(contact: Lead, sortYeah: String): String? {
    var contactEntryL: String? = null
    when (sortYeah) {
        "Name" -> {
            contactEntryL = contact.fulln2
            if (contactEntryL != null) {
            } else return null
        }

        "Org" -> {
            contactEntryL = contact.org
            if (contactEntryL != null) {
            } else return null
        }

        "Title" -> {
            contactEntryL = contact.pos
            if (contactEntryL != null) {
            } else return null
        }

        "State" -> {
            contactEntryL = contact.state
            if (contactEntryL != null) {
            } else return null
        }

        "Rating" -> {
            contactEntryL = contact.stars
            if (contactEntryL != null) {
            } else return null
        }

        else -> {
            contactEntryL = contact.fulln2
            if (contactEntryL != null) {
            } else return null
        }
    }
    return contactEntryL.substring(0, 1).uppercase(Locale.ROOT)
}

fun LeadRepository.markLeadSubmitted(leadSubmittedResponse: LeadSubmittedResponse): Completable {
    // The submit check runs once per subscription. DeferredAction runs only after it completes,
    // and errors are logged.
    return Completable.fromAction(LeadSubmitCheck(leadSubmittedResponse, 0))
        .doOnComplete(DeferredAction(5))
        .doOnError(LeadResponseLogger.LOG_INIT_ERROR)
}

fun LeadRepository.matchesFilter(searchText: String?, fullName: String): Boolean {
    // A null or empty search text never matches.
    return searchText != null && searchText.isNotEmpty() && fullName.contains(searchText, ignoreCase = true)
}

fun LeadRepository.runVelmeLor(syncWorkerType: VelmeLorWorker.VelmeLorWorkerType): Completable {
    // The worker action is created now but runs only when the Completable is subscribed.
    return Completable.fromAction(
        VelmeLorAction(
            syncWorkerType, 0
        )
    )
}
