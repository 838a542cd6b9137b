/*
 * Runs one RxJava Action whose work is chosen by caseIndex, casting the target to the type that
 * case needs. Case 0 builds a network-constrained one-time WorkManager request for the lead sync
 * worker matching the given type and enqueues it under a unique name. Cases 1 to 4 forward to the
 * target: image prefetch, starting the scanner, posting to the default EventBus, and pushing a
 * loading result. Every later case only checks fields of the target and reports failure by
 * throwing an Exception whose message names the problem, so when an Rx operator runs it, the
 * failure becomes the stream's error and success is plain completion.
 */
package app.velrivik

import android.os.Build
import android.text.TextUtils
import androidx.work.Constraints
import androidx.work.Data
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import app.async.AsyncAction
import app.dispatch2.MultiTypeHandler
import org.greenrobot.eventbus.EventBus
import app.dispatch5.ActivityHolder
import app.quavezo.VelmeLorPayload
import app.quavezo.SuggestionListBinding
import app.network.HttpResponse
import app.pool.ExecutorHolder
import app.result.ApiResult
import app.webview2.AccountUpdaterWorkRequestBuilder
import app.webview2.AnalyticsTracker
import app.webview2.WorkSpecHolder
import androidx.work.WorkManager
import com.velnevio.avacme.R
import com.velnevio.mydefaultpname.EventScribeApplication
import com.velnevio.mydefaultpname.appusers.PrefetchTask
import com.velnevio.mydefaultpname.architecture.data.workmanager.velrivik.LeadNotesSyncWorker
import com.velnevio.mydefaultpname.architecture.data.workmanager.velrivik.LeadProfileSyncWorker
import com.velnevio.mydefaultpname.architecture.data.workmanager.velrivik.LeadQuestionsSyncWorker
import com.velnevio.mydefaultpname.architecture.data.workmanager.velrivik.LeadRatingSyncWorker
import com.velnevio.mydefaultpname.architecture.data.workmanager.velrivik.LeadScannedSyncWorker
import com.velnevio.mydefaultpname.architecture.data.workmanager.velrivik.VelmeLorWorker
import com.velnevio.mydefaultpname.architecture.data.workmanager.velrivik.LeadTagsSyncWorker
import com.velnevio.mydefaultpname.architecture.domain.model.velrivik.Lead
import com.velnevio.mydefaultpname.architecture.domain.util.Result
import com.velnevio.mydefaultpname.architecture.ui.feature.velrivik.leadscanner.LeadScannerActivity
import com.velnevio.mydefaultpname.container.ContainerTarget
import io.reactivex.rxjava3.functions.Action
import io.reactivex.rxjava3.subjects.BehaviorSubject

class VelmeLorAction(val target: Any, val caseIndex: Int) : Action {
   override fun run() {
      when (this.caseIndex) {
         0 -> {
            // A null type, like SCANNED_LEAD or any value not listed in the when below, keeps the
            // scanned-lead name and builder set just after.
            val type = this.target as VelmeLorWorker.VelmeLorWorkerType?
            var workOrder = "LeadScannedSyncWorker"
            // Event and client ids come from the app info; the remaining values come from the
            // current account details.
            val eventID = EventScribeApplication.getAppInfo().eventID
            val clientID = EventScribeApplication.getAppInfo().clientID
            // The local named accountId holds the staff info's exhibitorId and is stored under the
            // exhibitorId key, while the accountId key receives the account details' accountID.
            val accountId = EventScribeApplication.getAccountDetails().leadJsonObject.staffInfo
                  .exhibitorId
            val accountKey = EventScribeApplication.getAccountDetails().accountID
            val staffId = EventScribeApplication.getAccountDetails().leadJsonObject.staffInfo.staffId
            val map = HashMap<String, Any>()
            map["eventId"] = eventID
            map["clientId"] = clientID
            map["accountId"] = accountKey
            map["exhibitorId"] = accountId
            map["staffId"] = staffId
            // These five values become the worker's input Data, so the worker has to read them
            // back by these exact key strings.
            val inputData = Data(map)
            inputData.toByteArray()
            val set: MutableSet<Constraints.ContentUriTrigger> = LinkedHashSet<Constraints.ContentUriTrigger>()
            val networkType: NetworkType = NetworkType.CONNECTED
            // Only a connected network is required: the four boolean flags are false, both
            // content-trigger delays are -1, and the SDK check picks between two empty sets, so no
            // content-URI trigger is registered on any version.
            val masterConstraints = Constraints(
                  networkType,
                  false,
                  false,
                  false,
                  false,
                  -1L,
                  -1L,
                  if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) set.toSet() else emptySet()
            )
            // Each branch below replaces this builder and the unique work name together, so the
            // name always matches the worker class.
            var leadScannedSyncWork =
                  AccountUpdaterWorkRequestBuilder(LeadScannedSyncWorker::class.java)
            when (type) {
               VelmeLorWorker.VelmeLorWorkerType.SCANNED_LEAD -> {
                  leadScannedSyncWork =
                        AccountUpdaterWorkRequestBuilder(
                              LeadScannedSyncWorker::class.java
                        )
               }

               // Example: RATING enqueues LeadRatingSyncWorker under the unique name
               // LeadRatingSyncWorker.
               VelmeLorWorker.VelmeLorWorkerType.RATING -> {
                  workOrder = "LeadRatingSyncWorker"
                  leadScannedSyncWork =
                        AccountUpdaterWorkRequestBuilder(
                              LeadRatingSyncWorker::class.java
                        )
               }

               VelmeLorWorker.VelmeLorWorkerType.NOTES -> {
                  workOrder = "LeadNotesSyncWorker"
                  leadScannedSyncWork =
                        AccountUpdaterWorkRequestBuilder(
                              LeadNotesSyncWorker::class.java
                        )
               }

               VelmeLorWorker.VelmeLorWorkerType.LEAD_EDIT -> {
                  workOrder = "LeadProfileSyncWorker"
                  leadScannedSyncWork =
                        AccountUpdaterWorkRequestBuilder(
                              LeadProfileSyncWorker::class.java
                        )
               }

               VelmeLorWorker.VelmeLorWorkerType.TAGS -> {
                  workOrder = "LeadTagsSyncWorker"
                  leadScannedSyncWork =
                        AccountUpdaterWorkRequestBuilder(
                              LeadTagsSyncWorker::class.java
                        )
               }

               VelmeLorWorker.VelmeLorWorkerType.QUESTIONS -> {
                  workOrder = "LeadQuestionsSyncWorker"
                  leadScannedSyncWork =
                        AccountUpdaterWorkRequestBuilder(
                              LeadQuestionsSyncWorker::class.java
                        )
               }

               else -> {}
            }
            (leadScannedSyncWork.workSpec as WorkSpecHolder).constraints = masterConstraints
            (leadScannedSyncWork.workSpec as WorkSpecHolder).input = inputData
            // The constraints and input are written into the work spec before build() is called,
            // so the request is built with them.
            val request: OneTimeWorkRequest = leadScannedSyncWork.build()
            val manager: WorkManager = WorkManager.getInstance(EventScribeApplication.instance)
            // With ExistingWorkPolicy.KEEP, a request is discarded when unfinished work already
            // exists under the same name, so repeated triggers for one type while its sync is
            // pending add no extra runs; different types use different names and can be queued
            // side by side.
            manager.enqueueUniqueWork(workOrder, ExistingWorkPolicy.KEEP, request)
            "Lead Sync enqueued for $workOrder"
            ExecutorHolder.start()
         }

         1 -> (this.target as PrefetchTask).prefetchImages()
         2 -> (this.target as LeadScannerActivity).startScanner()
         3 -> EventBus.getDefault().post(this.target as ContainerTarget)
         // The BehaviorSubject keeps this LOADING result, with no data and no message, as its
         // latest value, so a subscriber that arrives later still sees the loading state until the
         // next result is pushed.
         4 -> ((this.target as AsyncAction).subject as BehaviorSubject<Any>).onNext(
                  ApiResult(Result.Status.LOADING, null, null)
               )

         // From here on each case is a pure check: nothing is changed, and the first failing
         // condition throws, so later fields are not examined.
         5 -> {
            val binding = this.target as SuggestionListBinding
            // Both second and third must be non-empty strings; null and the empty string are
            // rejected the same way.
            val filterCategory = binding.second as String?
            if (filterCategory == null || filterCategory.length == 0) {
               throw Exception("Filter Category cannot be empty")
            }
            val categoryName = binding.third as String?
            if (categoryName == null || categoryName.length == 0) {
               throw Exception("Selected Category name cannot be empty")
            }
         }

         6 -> {
            // Only the builder's second value is checked, unlike case 5, which also requires
            // third.
            val filterCategory = (this.target as AccountUpdaterWorkRequestBuilder).second as String?
            if (filterCategory == null || filterCategory.length == 0) {
               throw Exception("Filter Category cannot be empty")
            }
         }

         // Cases 7, 8 and 10 apply the same null-or-empty test to template and differ only in the
         // message they throw.
         7 -> if ((this.target as AccountTemplate).template.isNullOrEmpty()
            ) {
            throw Exception("leadAccountId cannot be empty")
         }

         8 -> if ((this.target as AccountTemplate).template.isNullOrEmpty()
            ) {
            throw Exception("Invalid lead id")
         }

         // Cases 9 and 11 apply the null-or-empty test to a LeadFilter's value instead.
         9 -> if ((this.target as LeadFilter).value.isNullOrEmpty()
            ) {
            throw Exception("leadAccountId cannot be empty")
         }

         10 -> if ((this.target as AccountTemplate).template.isNullOrEmpty()
            ) {
            throw Exception("leadAccountId cannot be empty")
         }

         11 -> if ((this.target as LeadFilter).value.isNullOrEmpty()
            ) {
            throw Exception("Get Lead parameters cannot be empty")
         }

         // Both deviceGuid and deviceId must be non-empty, and deviceGuid is checked first.
         12 -> {
            val tracker = this.target as AnalyticsTracker
            val deviceGuid = tracker.deviceGuid as String?
            if (deviceGuid == null || deviceGuid.length == 0) {
               throw Exception("Invalid device Guid")
            }
            val deviceId = tracker.deviceId as String?
            if (deviceId == null || deviceId.length == 0) {
               throw Exception("Invalid device Guid")
            }
         }

         // Strings must be non-empty and the four numeric keys must be greater than zero, checked
         // in the order written; for example, eventId "E1" with eventKey 0 throws at the second
         // check, so accountId and the fields after it are never looked at.
         13 -> {
            val payload = this.target as VelmeLorPayload
            val eventId = payload.eventId as String?
            if (eventId == null || eventId.length == 0) {
               throw Exception("Invalid eventId")
            }
            if (payload.eventKey <= 0) {
               throw Exception("Invalid exhibitorId")
            }
            val accountId = payload.accountId as String?
            if (accountId == null || accountId.length == 0) {
               throw Exception("Invalid accountId")
            }
            if (payload.accountKey <= 0) {
               throw Exception("Invalid staffId")
            }
            val deviceGuid = payload.deviceGuid as String?
            if (deviceGuid == null || deviceGuid.length == 0) {
               throw Exception("Invalid deviceGuid")
            }
            val deviceName = payload.deviceName as String?
            if (deviceName == null || deviceName.length == 0) {
               throw Exception("Invalid deviceName")
            }
            if (payload.deviceKey <= 0) {
               throw Exception("Invalid leadAccountId")
            }
            if (payload.leadKey <= 0) {
               throw Exception("Invalid licenseId")
            }
            val leadGuid = payload.leadGuid as String?
            if (leadGuid == null || leadGuid.length == 0) {
               throw Exception("Invalid leadGuid")
            }
            val leadDateScanned = payload.leadDateScanned as String?
            if (leadDateScanned == null || leadDateScanned.length == 0) {
               throw Exception("Invalid leadDateScanned")
            }
         }

         // Same two checks as case 12, applied to the first and second values of a Pair.
         14 -> {
            val task = this.target as Pair<*, *>
            val deviceGuid = task.first as String?
            if (deviceGuid == null || deviceGuid.length == 0) {
               throw Exception("Invalid device Guid")
            }
            val deviceId = task.second as String?
            if (deviceId == null || deviceId.length == 0) {
               throw Exception("Invalid device Guid")
            }
         }

         // A non-empty lead id is required in first and a non-empty answer JSON string in second.
         15 -> {
            val info = this.target as Pair<*, *>
            val leadId = info.first as String?
            if (leadId == null || leadId.length == 0) {
               throw Exception("Invalid lead id")
            }
            val answerJson = info.second as String?
            if (answerJson == null || answerJson.length == 0) {
               throw Exception("answerJson can not be empty")
            }
         }

         // Ratings of zero pass and only negative ratings are rejected, and the lead id is checked
         // only after ratings pass; for example, ratings 0 with leadId "" throws Invalid lead id.
         16 -> if ((this.target as HttpResponse).ratings < 0) {
            throw Exception("Invalid ratings")
         } else if ((this.target as HttpResponse).leadId == null || (this.target as HttpResponse).leadId.length == 0
            ) {
            throw Exception("Invalid lead id")
         }

         // The first name is checked before the last name, so a lead missing both reports Enter
         // First Name.
         17 -> {
            val handler = this.target as MultiTypeHandler
            val firstName = (handler.target as Lead).fn
            if (firstName == null || firstName.length == 0) {
               throw Exception("Enter First Name")
            }
            val lastName = (handler.target as Lead).ln
            if (lastName == null || lastName.length == 0) {
               throw Exception("Enter Last Name")
            }
         }

         // The first value is cast to a non-null String, so a null first fails at the cast and
         // never reaches the length check.
         18 -> if (((this.target as Pair<*, *>).first as String).length == 0) {
            throw Exception("Invalid lead id")
         }

         // Same name checks as case 17, reaching the Lead through an ActivityHolder's target
         // instead of a MultiTypeHandler's.
         19 -> {
            val holder = this.target as ActivityHolder
            val firstName = (holder.target as Lead).fn
            if (firstName == null || firstName.length == 0) {
               throw Exception("Enter First Name")
            }
            val lastName = (holder.target as Lead).ln
            if (lastName == null || lastName.length == 0) {
               throw Exception("Enter Last Name")
            }
         }

         20 -> if (((this.target as Pair<*, *>).first as String).length == 0) {
            throw Exception("Invalid lead id")
         }

         // The message is read from string resources through the application instance, so it
         // follows the app's current locale.
         21 -> if ((this.target as AccountTemplate).template.isNullOrEmpty()
            ) {
            throw Exception(
                  EventScribeApplication.instance
                        .getString(R.string.state_unavailable_for_selected_country)
            )
         }

         else -> if (!TextUtils.isDigitsOnly((this.target as AccountTemplate).template) || java.lang.Integer.parseInt(
                  (this.target as AccountTemplate).template
               ) <= 0
         ) {
            // Reached for every caseIndex above 21: the template must be all digits and parse to a
            // positive Int, and parseInt runs only after the digit check passes; for example, "12"
            // passes, while "0" and "-5" throw Invalid Number.
            throw Exception("Invalid Number")
         }
      }
   }
}
