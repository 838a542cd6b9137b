/*
 * Runs one of a set of lead, license and user-list operations, chosen by an integer code, and
 * returns the result, in most cases as an Rx stream that does its work only when the caller
 * subscribes. Each branch casts `instance` to a particular view model and `data` to a particular
 * argument holder. It then takes repositories from that view model's use cases and chains local
 * database reads, network-gated remote calls and mapping transformers into one stream. Most write
 * branches follow the same order: a Completable gate built from SyncTask(6), then a local fetch of
 * the lead, then an update transformer, then two error transformers. Several codes only throw
 * UnsupportedOperationException, and any unlisted code falls through to the user-list query.
 */
package app.leads.actions

import android.graphics.ImageDecoder
import android.provider.Settings
import android.view.View
import android.widget.FrameLayout
import android.widget.ProgressBar
import androidx.cardview.widget.CardView
import app.background.BackgroundTask
import com.velnevio.avacme.R
import com.velnevio.mydefaultpname.EventScribeApplication
import com.velnevio.mydefaultpname.appusers.ui.BatchSaveTask
import com.velnevio.mydefaultpname.architecture.domain.model.velrivik.Lead
import com.velnevio.mydefaultpname.utils.ui.CustomMessageSendButton
import app.services.MultiRoleHandler
import app.dispatch5.ActivityHolder
import io.getstream.chat.android.models.Attachment
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import kotlin.jvm.internal.Ref
import data.license.LeadRepository as LeadDataSourceImpl
import app.leads2.LeadDetailsViewModel
import velrivik.settings.LicenseViewModel
import app.leads.LeadListViewModel
import app.velrivik.DeferredAction
import leadrepository.ConstantCallable
import app.velrivik.EntityMapTransformer
import app.velrivik.ErrorResumeTransformer
import app.velrivik.LeadErrorTransformer
import app.velrivik.LeadFieldMapper
import leadrepository.LeadFieldUpdateTransformer
import app.velrivik.LeadFilter
import app.velrivik.AccountTemplate
import app.velrivik.LeadPredicateFactory
import app.velrivik.LeadRepository as LeadRepositoryImpl
import app.velrivik.matchesFilter
import leadrepository.LeadUploadTransformer
import app.velrivik.LicenseChainFunction
import leadrepository.RatingUpdateTransformer
import app.velrivik.LeadRxMapper
import app.velrivik.SortedLeadMapper
import app.velrivik.SyncTask
import app.velrivik.LeadActionTransformer
import app.checkin2.LeadScannerViewModel
import leadquestions.LeadQuestionsViewModel
import rentatra.LeadTagsViewModel
import app.quavezo.LeadRequestFactory
import app.webview2.AccountUpdaterWorkRequestBuilder
import app.quavezo.VelmeLorPayload
import lead.repository.LeadRepository as LicenseDataSourceImpl
import app.dispatch2.MultiTypeHandler
import app.network.HttpResponse
import app.sync3.CompletableProvider
import app.webview2.AnalyticsTracker
import app.webview2.FailInfo
import app.velrivik.RatingResponseMapper
import app.userlist.UserListViewModel

/**
 * Holds the operation code, the receiver and the argument, and implements Function0 so it can be
 * passed wherever a no-argument lambda is expected. The code must match the runtime types of
 * `instance` and `data`, because branches cast with `as` and a mismatch throws ClassCastException
 * inside invoke.
 */
class LeadActionFunction(
    val function: Int,
    val instance: Any?,
    val data: Any?
) : Function0<Any?> {

    /**
     * Nothing is cached between calls, so each call rebuilds its stream. Event, client, account,
     * exhibitor and license IDs come from EventScribeApplication at invoke time, not at
     * construction or subscription.
     */
    override fun invoke(): Any? {
        val invokeArg = data
        return when (function) {
            // Saves the edited lead locally and turns the Completable into a Single<Boolean>. It
            // emits true once the save completes and false if the save errors, so a save failure
            // never reaches the subscriber as an error.
            0 -> {
            val viewModel = instance as LeadEditViewModel
            val params = invokeArg as ActivityHolder
            val repository = viewModel.updateLeadUseCase.repository as LeadRepositoryImpl
            val lead = params.target as Lead
            // Changes the caller's Lead in place before conversion, so the stored entity carries
            // isSync = false, and the caller's object keeps that flag afterwards.
            lead.isSync = false
            val entity = lead.transform()
            (repository.localDataSource as LeadDataSourceImpl).saveLead(entity).andThen(Single.just(true))
                .onErrorReturnItem(false)
        }
            // Loads the states for a country from the repository's local store.
            // Single.fromCallable defers the BackgroundTask until subscription, but a null
            // template makes `!!` throw while the stream is being built.
            1 -> {
            val viewModel = instance as LeadEditViewModel
            val request = invokeArg as AccountTemplate
            val countryRepository = viewModel.getStatesForCountryUseCase.repository
            val country = request.template!!
            val localStore = countryRepository.localStore
            Single.fromCallable(BackgroundTask(7, localStore, country) as java.util.concurrent.Callable<Any>)
        }
            // Sends the edited lead profile to the server. The steps are: pass the gate, read the
            // stored copy of the lead, merge it with the edited lead, upload, then post-process.
            2 -> {
            val viewModel = instance as LeadEditViewModel
            val multiTypeHandler = invokeArg as ActivityHolder
            val repo = viewModel.sendLeadProfileDataToServerUseCase.repository as LeadRepositoryImpl
            val lead = multiTypeHandler.target as Lead
            // If SyncTask(6) throws, the Completable errors and andThen never subscribes to the
            // local fetch, so nothing downstream runs.
            val networkCheck = Completable.fromCallable(SyncTask(6))
            val accountID = lead.accountID!!
            // fetchLeadLocal is called here, while the chain is built; only subscription to its
            // returned source waits for the gate.
            val localLead = networkCheck.andThen(repo.fetchLeadLocal(accountID)).compose(EntityMapTransformer(0, lead))
            val exhibitorId = EventScribeApplication.getAccountDetails().leadJsonObject.license.exhibitorId
            // Each compose wraps the stream produced so far, so the upload runs first, then
            // LeadActionTransformer 1, then 0. Reordering them changes which stage sees which
            // result.
            localLead.compose(LeadUploadTransformer(repo, exhibitorId))
                .compose(LeadActionTransformer(1, lead, repo))
                .compose(LeadActionTransformer(0, lead, repo))
        }
            // Builds the edit screen's data from three sources. Single.zip waits for all three,
            // passes them to COMBINE_LEAD_FIELDS, and errors if any one of them errors.
            3 -> {
            val viewModel = instance as LeadEditViewModel
            val request = invokeArg as AccountTemplate
            val repo = viewModel.getLeadEditDataUseCase.repository as LeadRepositoryImpl
            val leadAccountId = request.template!!
            val eventID = EventScribeApplication.getAppInfo().getEventID()
            val clientID = EventScribeApplication.getAppInfo().getClientID()
            val dataSource = repo.localDataSource
            // A null event or client ID makes `!!` throw here, before any stream exists.
            val remoteLead = (dataSource as LeadDataSourceImpl).findLead(eventID!!, clientID!!, leadAccountId)
            val localStore = repo.locationRepository.localStore
            val appUserFields = Single.fromCallable(BatchSaveTask(localStore, 6) as java.util.concurrent.Callable<Any>)
            // The pronoun resource array is read immediately, on the calling thread, and wrapped
            // in an already-completed Single.
            val pronouns = Single.just(
                EventScribeApplication.instance.resources.getStringArray(R.array.pronouns_list).toList()
            )
            Single.zip(remoteLead, appUserFields, pronouns, LeadPredicateFactory.COMBINE_LEAD_FIELDS)
        }
            // Filters the given list by a field and search string, then sorts it. `first`,
            // `second` and `third` must be the list, the field name and the query.
            4 -> {
            val viewModel = instance as LeadListViewModel
            val sortKeyHolder = invokeArg as AccountUpdaterWorkRequestBuilder
            val repository2 = viewModel.getFilteredLeadListUseCase.repository as LeadRepositoryImpl
            val list = sortKeyHolder.first as List<Lead>
            val filterBy = sortKeyHolder.second as String
            val str = sortKeyHolder.third as String
            // "Rating", "Org" and "Name" use LeadFilter with modes 2, 1 and 0. "State" and "Title"
            // use AccountTemplate with modes 1 and 0. Any other field name, for example "Date",
            // uses AccountTemplate mode 2.
            val filtered = when (filterBy) {
                "Rating" -> Observable.fromIterable(list).filter(LeadFilter(str, 2, false)).toList()
                "Org" -> Observable.fromIterable(list).filter(LeadFilter(str, 1, false)).toList()
                "Name" -> Observable.fromIterable(list).filter(LeadFilter(str, 0, false)).toList()
                "State" -> Observable.fromIterable(list).filter(AccountTemplate(str, 1, false)).toList()
                "Title" -> Observable.fromIterable(list).filter(AccountTemplate(str, 0, false)).toList()
                else -> Observable.fromIterable(list).filter(AccountTemplate(str, 2, false)).toList()
            }
            // The filtered list is collected into one Single before sorting, so SortedLeadMapper
            // gets the whole list and the field name at once.
            filtered.concatMap((SortedLeadMapper(1, repository2, filterBy) as io.reactivex.rxjava3.functions.Function<Any, io.reactivex.rxjava3.core.SingleSource<Any>>))
        }
            // Reads one lead from the local store by the filter's value, which must be non-null.
            5 -> {
            val viewModel = instance as LeadListViewModel
            val request = invokeArg as LeadFilter
            val repo = viewModel.getLeadUseCase.repository
            val leadAccountId = request.value!!
            (repo as LeadRepositoryImpl).fetchLeadLocal(leadAccountId)
        }
            // Builds the category list for one field. Leads are filtered by the query, then
            // distinct() keeps only the first lead for each field value. For example, three leads
            // with stars 5, 5 and 3 give two entries.
            6 -> {
            val viewModel = instance as LeadListViewModel
            val saveTask = invokeArg as AccountUpdaterWorkRequestBuilder
            val repository = viewModel.getCategoryListUseCase.repository as LeadRepositoryImpl
            val leads = saveTask.first as List<Lead>
            val name = saveTask.second as String
            val query = saveTask.third as String
            (when (name) {
                "Rating" -> Observable.fromIterable(leads).filter(FailInfo(1, repository, query))
                    .distinct(LeadFieldMapper.STARS)
                "Org" -> Observable.fromIterable(leads).filter(AnalyticsTracker(1, repository, query))
                    .distinct(LeadFieldMapper.ORG)
                "Name" -> Observable.fromIterable(leads)
                    .filter(MultiRoleHandler(1, repository, query))
                    .filter(LeadPredicateFactory.HAS_FULL_NAME)
                "State" -> Observable.fromIterable(leads).filter(FailInfo(1, repository, query))
                    .distinct(LeadFieldMapper.STATE)
                "Title" -> Observable.fromIterable(leads).filter { lead: Lead -> query.isEmpty() || repository.matchesFilter(query, lead.pos.orEmpty()) }
                    .distinct(LeadFieldMapper.POS)
                else -> Observable.fromIterable(leads).filter(MultiRoleHandler(1, repository, query))
            }).toList()
                    .concatMap((SortedLeadMapper(1, repository, name) as io.reactivex.rxjava3.functions.Function<Any, io.reactivex.rxjava3.core.SingleSource<Any>>))
        }
            // Codes 7 to 10 build nothing and throw UnsupportedOperationException as soon as they
            // are invoked.
            7 -> {
            throw UnsupportedOperationException("LeadActionFunction 7: library internals (Stream chat ChannelListView)")
        }
            8 -> {
            throw UnsupportedOperationException("LeadActionFunction 8: library internals (Stream chat audio player)")
        }
            9 -> {
            throw UnsupportedOperationException("LeadActionFunction 9: library internals (coil ImageDecoder decoder)")
        }
            10 -> {
            throw UnsupportedOperationException("LeadActionFunction 10: library internals (Stream chat message composer)")
        }
            // Loads the lead detail profile. No `!!` is applied to template here, so a null value
            // is passed straight to BackgroundTask(4).
            11 -> {
            val viewModel = instance as LeadDetailsViewModel
            val request = invokeArg as AccountTemplate
            val repository = viewModel.getLeadProfileDataUseCase.repository as LeadRepositoryImpl
            val leadAccountId = request.template
            val dataSource = repository.localDataSource as LeadDataSourceImpl
            // The stored entity is mapped to a Lead and zipped with the value from
            // ConstantCallable(0). LeadRequestFactory.combiner produces the single result.
            Single.zip(
                Single.fromCallable(BackgroundTask(4, dataSource, leadAccountId) as java.util.concurrent.Callable<Any>).map(
                    LeadFieldMapper.ENTITY_TO_LEAD
                ),
                Single.fromCallable(ConstantCallable(0)),
                LeadRequestFactory.combiner
            ) }
            // Saves a lead's notes. `first` must be the lead account ID and `second` the notes
            // text, or the String casts throw.
            12 -> {
            val viewModel = instance as LeadDetailsViewModel
            val params = invokeArg as Pair<*, *>
            val repository = viewModel.updateNotesUseCase.repository as LeadRepositoryImpl
            val leadAccountId = params.first as String
            val notes = params.second as String
            val lead = Completable.fromCallable(SyncTask(6)).andThen(repository.fetchLeadLocal(leadAccountId))
            // Reads the device's ANDROID_ID setting. Like the IDs below, it is read at invoke time
            // and captured in the transformers.
            val androidId = Settings.Secure.getString(EventScribeApplication.instance.contentResolver, "android_id")
            val eventID = EventScribeApplication.getAppInfo().getEventID()
            val exhibitorId = EventScribeApplication.getAccountDetails().leadJsonObject.license.exhibitorId
            val licenseId = EventScribeApplication.getAccountDetails().leadJsonObject.license.licenseId
            // In this file, the last LeadFieldUpdateTransformer argument is 0 for action tags, 1
            // for answers and 2 for notes. The two LeadErrorTransformer stages use 3 then 0 here.
            lead.compose(LeadFieldUpdateTransformer(repository, eventID, exhibitorId, licenseId, notes, androidId, 2))
                .compose(LeadErrorTransformer(repository, leadAccountId, notes, 3))
                .compose(LeadErrorTransformer(repository, leadAccountId, notes, 0))
        }
            // Saves a lead's ratings. It uses the same gate and local fetch as the notes update,
            // but with rating-specific transformers.
            13 -> {
            val viewModel = instance as LeadDetailsViewModel
            val httpResponse = invokeArg as HttpResponse
            val repository = viewModel.saveLeadRatingsUseCase.repository as LeadRepositoryImpl
            val leadAccountId = httpResponse.leadId
            val rating = httpResponse.ratings
            val lead = Completable.fromCallable(SyncTask(6)).andThen(repository.fetchLeadLocal(leadAccountId))
            val eventID = EventScribeApplication.getAppInfo().getEventID()
            val androidId = Settings.Secure.getString(EventScribeApplication.instance.contentResolver, "android_id")
            val exhibitorId = EventScribeApplication.getAccountDetails().leadJsonObject.license.exhibitorId
            val licenseId = EventScribeApplication.getAccountDetails().leadJsonObject.license.licenseId
            // Both ErrorResumeTransformer stages get the lead ID and rating, with codes 1 and then
            // 2, applied in that order.
            lead.compose(RatingUpdateTransformer(repository, eventID, exhibitorId, licenseId, rating, androidId))
                .compose(ErrorResumeTransformer(repository, leadAccountId, rating, 1))
                .compose(ErrorResumeTransformer(repository, leadAccountId, rating, 2))
        }
            // Reads the stored lead by event, client and account ID and maps it to its tags. A
            // null event or client ID makes `!!` throw at build time.
            14 -> {
            val viewModel = instance as LeadTagsViewModel
            val request = invokeArg as AccountTemplate
            val repository = viewModel.getLeadTagUseCase.repository as LeadRepositoryImpl
            val leadAccountId = request.template!!
            val eventID = EventScribeApplication.getAppInfo().getEventID()
            val clientID = EventScribeApplication.getAppInfo().getClientID()
            val dataSource = repository.localDataSource
            (dataSource as LeadDataSourceImpl).findLead(eventID!!, clientID!!, leadAccountId)
                .map(LeadFieldMapper.TAGS)
        }
            // Saves a lead's action tags, with update mode 0 and error stages 2 then 4.
            15 -> {
            val viewModel = instance as LeadTagsViewModel
            val multiRoleHandler = invokeArg as Pair<*, *>
            val repository = viewModel.updateActionTagsUseCase.repository as LeadRepositoryImpl
            val leadAccountId = multiRoleHandler.first as String
            val actionTags = multiRoleHandler.second as String
            val lead = Completable.fromCallable(SyncTask(6)).andThen(repository.fetchLeadLocal(leadAccountId))
            val eventID = EventScribeApplication.getAppInfo().getEventID()
            val androidId = Settings.Secure.getString(EventScribeApplication.instance.contentResolver, "android_id")
            val exhibitorId = EventScribeApplication.getAccountDetails().leadJsonObject.license.exhibitorId
            val licenseId = EventScribeApplication.getAccountDetails().leadJsonObject.license.licenseId
            lead.compose(LeadFieldUpdateTransformer(repository, eventID, exhibitorId, licenseId, actionTags, androidId, 0))
                .compose(LeadErrorTransformer(repository, leadAccountId, actionTags, 2))
                .compose(LeadErrorTransformer(repository, leadAccountId, actionTags, 4))
        }
            // Saves a lead's question answers as a JSON string, with update mode 1 and error
            // stages 1 then 5.
            16 -> {
            val viewModel = instance as LeadQuestionsViewModel
            val answerParams = invokeArg as Pair<*, *>
            val repository = viewModel.updateAnswersUseCase.repository as LeadRepositoryImpl
            val leadAccountId = answerParams.first as String
            val answerJson = answerParams.second as String
            val lead = Completable.fromCallable(SyncTask(6)).andThen(repository.fetchLeadLocal(leadAccountId))
            val androidId = Settings.Secure.getString(EventScribeApplication.instance.contentResolver, "android_id")
            val eventID = EventScribeApplication.getAppInfo().getEventID()
            val exhibitorId = EventScribeApplication.getAccountDetails().leadJsonObject.license.exhibitorId
            val licenseId = EventScribeApplication.getAccountDetails().leadJsonObject.license.licenseId
            lead.compose(LeadFieldUpdateTransformer(repository, eventID, exhibitorId, licenseId, answerJson, androidId, 1))
                .compose(LeadErrorTransformer(repository, leadAccountId, answerJson, 1))
                .compose(LeadErrorTransformer(repository, leadAccountId, answerJson, 5))
        }
            // Loads the stored answers for an account through fetchLeadsForAccount and maps the
            // result with LICENSE_TO_LEAD_DATA. The filter's value must be non-null.
            17 -> {
            val viewModel = instance as LeadQuestionsViewModel
            val request = invokeArg as LeadFilter
            val repository = viewModel.getLeadAnswersUseCase.repository as LeadRepositoryImpl
            repository.fetchLeadsForAccount(request.value!!).map(LeadFieldMapper.LICENSE_TO_LEAD_DATA)
        }
            // Sends a scanned lead to the server. The payload's fields map as eventKey to
            // exhibitorId, accountKey to licenseId, deviceKey to scan type and leadKey to scan
            // source. The String casts throw if those fields are null or not strings.
            18 -> {
            val viewModel = instance as LeadScannerViewModel
            val velmeLorPayload = invokeArg as VelmeLorPayload
            val repository = viewModel.scanLeadUseCase.repository as LeadRepositoryImpl
            val eventId = velmeLorPayload.eventId as String
            val exhibitorId = velmeLorPayload.eventKey
            val accountId = velmeLorPayload.accountId as String
            val licenseId = velmeLorPayload.accountKey
            val deviceGuid = velmeLorPayload.deviceGuid as String
            val deviceName = velmeLorPayload.deviceName as String
            val scanType = velmeLorPayload.deviceKey
            val scanSource = velmeLorPayload.leadKey
            val leadGuid = velmeLorPayload.leadGuid as String
            val leadDateScanned = velmeLorPayload.leadDateScanned as String
            // DeferredAction(4) runs when the gate completes, before andThen subscribes to the
            // sendLeadData source. sendLeadData itself is called while the chain is built.
            val scanned = Completable.fromCallable(SyncTask(6)).doOnComplete(DeferredAction(4))
                .andThen(
                    (repository.remoteDataSource as LicenseDataSourceImpl).sendLeadData(
                        eventId, exhibitorId, accountId, licenseId, deviceGuid, deviceName,
                        scanType, scanSource, leadGuid, leadDateScanned
                    )
                )
            // LeadRxMapper(repository, 8) handles each server response in turn. The scan type,
            // repository and scan date go to this ErrorResumeTransformer constructor, not the lead
            // ID and rating used in code 13.
            scanned.concatMap(LeadRxMapper(repository, 8) as io.reactivex.rxjava3.functions.Function<Any, io.reactivex.rxjava3.core.SingleSource<Any>>).compose(
                ErrorResumeTransformer(scanType, repository, leadDateScanned)
            )
        }
            // Passes the Triple argument unchanged to the license use case and returns whatever
            // fetchLicense returns.
            19 -> {
            val viewModel = instance as LicenseViewModel
            viewModel.getLicenseFromServerUseCase.fetchLicense(invokeArg as Triple<*, *, *>)
        }
            // Stores the scan-mode flag and returns a Single built from ConstantCallable(4).
            20 -> {
            val scanMode = invokeArg as Boolean
            // Unlike the stream branches, this preference write happens during invoke, not on
            // subscription. apply() saves to disk in the background and does not report failure.
            val editor = android.support.v4.media.session.g_2.p().edit()
            editor.putBoolean("velriVikScanMode", scanMode)
            editor.apply()
            Single.fromCallable(ConstantCallable(4))
        }
            // Gives up the license for the given device. `first` must be the device GUID and
            // `second` the device name.
            21 -> {
            val viewModel = instance as LicenseViewModel
            val deviceParams = invokeArg as Pair<*, *>
            val repository = viewModel.relinquishLicenseUseCase.repository as LeadRepositoryImpl
            val deviceGuid = deviceParams.first as String
            val deviceName = deviceParams.second as String
            val eventID = EventScribeApplication.getAppInfo().getEventID()
            val clientID = EventScribeApplication.getAppInfo().getClientID()
            val accountID = EventScribeApplication.getAccountDetails().getAccountID()
            val exhibitorId = EventScribeApplication.getAccountDetails().leadJsonObject.license.exhibitorId
            val licenseId = EventScribeApplication.getAccountDetails().leadJsonObject.license.licenseId
            val networkCheck = Completable.fromCallable(SyncTask(6))
            val licenseDataSource = repository.remoteDataSource
            // Null event, account or client IDs make these `!!` calls throw before the request is
            // built.
            val eventId = eventID!!
            val accountId = accountID!!
            val clientId = clientID!!
            val licenseData = licenseDataSource as LicenseDataSourceImpl
            // After the gate, the relinquish call is sent with the literal "put".
            // LicenseChainFunction then runs the follow-up work using the account, event and
            // client IDs, and the final response is mapped to a license ID.
            networkCheck.andThen(
                licenseData.apiService.relinquishLicense(eventId, exhibitorId, accountId, licenseId, deviceGuid, deviceName, "put")
            ).concatMap(LicenseChainFunction(accountId, eventId, clientId, repository)).map(LeadFieldMapper.RESPONSE_TO_LICENSE_ID)
        }
            // Code 22 throws UnsupportedOperationException when invoked.
            22 -> {
            throw UnsupportedOperationException("LeadActionFunction 22: library internals (Stream chat API)")
        }
            // Runs synchronously and returns no stream. It reads the StateFlow's current value
            // once, passes it to the Function1 held in `instance` and returns that function's
            // result.
            23 -> {
            (instance as Function1<Any?, Any?>).invoke((invokeArg as kotlinx.coroutines.flow.StateFlow<*>).value)
        }
            // Codes 24 to 28 throw UnsupportedOperationException when invoked.
            24 -> {
            throw UnsupportedOperationException("LeadActionFunction 24: library internals (Stream chat gallery)")
        }
            25 -> {
            throw UnsupportedOperationException("LeadActionFunction 25: library internals (Stream chat media attachment)")
        }
            26 -> {
            throw UnsupportedOperationException("LeadActionFunction 26: library internals (Stream chat audio player)")
        }
            27 -> {
            throw UnsupportedOperationException("LeadActionFunction 27: library internals (message source resolver)")
        }
            28 -> {
            throw UnsupportedOperationException("LeadActionFunction 28: library internals (message source resolver)")
        }
            else -> {
            // Every code not matched above, including negative values and values above 28, reaches
            // this branch. It fetches users from the remote source, sends a null template as an
            // empty string, and converts each response with toUsers.
            val viewModel = instance as UserListViewModel
            val request = invokeArg as AccountTemplate
            val userRepository = viewModel.getUsersUseCase.userRepository
            userRepository.userRemoteDataSource.getUsers(request.template ?: "").map { it.toUsers() }
        }
        }
    }
}
