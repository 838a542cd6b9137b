/*
 * Wraps ApiService calls for lead data: scan records, question answers, notes and tags are passed
 * straight to the service, and the service's Single is returned unchanged. uploadLeadDetails works
 * differently. It loads and compresses the photo on the calling thread at call time, builds a
 * parameter map, and defers only the BackgroundTask upload until the returned Single is
 * subscribed. Callers choose the scheduler, because no method here sets one.
 */
package lead.repository

import android.graphics.Bitmap
import app.background.BackgroundTask
import app.webview2.FileNames
import com.velnevio.mydefaultpname.architecture.data.network.rest.ApiService
import app.imageloader.ImageLoaderFactory
import io.reactivex.rxjava3.core.Single
import kotlin.jvm.internal.Ref
import leadapi.LeadApiClient

class LeadRepository(
    val apiService: ApiService
) : LeadApiClient {
    /**
     * Does no local work. Every argument is forwarded in order, with the fixed method string "put"
     * inserted as the seventh service argument.
     */
    fun sendLeadData(
        eventId: String,
        clientId: Int,
        accountId: String,
        scale: Int,
        deviceGuid: String,
        deviceName: String,
        scanStatus: Int,
        syncStatus: Int,
        leadGuid: String,
        leadDateScanned: String
    ): Single<*> {
        // "put" sits between deviceName and scanStatus, so adding or reordering parameters here
        // must keep it in that slot.
        return apiService.sendLeadDataToServer(
            eventId,
            clientId,
            accountId,
            scale,
            deviceGuid,
            deviceName,
            "put",
            scanStatus,
            syncStatus,
            leadGuid,
            leadDateScanned
        )
    }

    /**
     * The photo load and compression run when this method is called, before anyone subscribes.
     * Only BackgroundTask's work is deferred.
     */
    fun uploadLeadDetails(
        leadId: String?,
        eventId: String?,
        exhibitorId: String?,
        fn: String?,
        ln: String?,
        pos: String?,
        org: String?,
        country: String?,
        cellPhone: String?,
        officePhone: String?,
        email: String?,
        biography: String?,
        li: String?,
        fb: String?,
        tw: String?,
        website: String?,
        city: String?,
        state: String?,
        pronouns: String?,
        photoDeleteFlag: String,
        photoPath: String?
    ): Single<*> {
        val imageLoaderHelper = ImageLoaderFactory.create(0)
        // A mutable holder is handed to BackgroundTask. Its element stays null when loadImageSync
        // returns null, for example when photoPath is null.
        val actualImage = Ref.ObjectRef<Any?>()
        val bitmap: Bitmap? = imageLoaderHelper.imageLoader.loadImageSync(photoPath, imageLoaderHelper.displayOptions)
        if (bitmap != null) {
            // The compressed result, not the decoded bitmap, is what BackgroundTask receives.
            actualImage.element = FileNames.compress(bitmap, 1000000, 3200)
        }

        // Keys are the server's field names and must be kept as written, including the capitalised
        // "PhotoDeleteFlag". All values except photoDeleteFlag may be null.
        val params = hashMapOf<String, String?>()
        params["leadID"] = leadId
        params["eventID"] = eventId
        params["exhibitorID"] = exhibitorId
        params["firstname"] = fn
        params["lastname"] = ln
        params["position"] = pos
        params["org"] = org
        params["city"] = city
        params["state"] = state
        params["country"] = country
        params["cellphone"] = cellPhone
        params["officephone"] = officePhone
        params["email"] = email
        params["biography"] = biography
        params["linkedin"] = li
        params["facebook"] = fb
        params["twitter"] = tw
        params["website"] = website
        params["pronouns"] = pronouns
        params["PhotoDeleteFlag"] = photoDeleteFlag

        // fromCallable runs BackgroundTask only on subscription. Each further subscription runs it
        // again with the same map and image holder.
        return Single.fromCallable(BackgroundTask(5, params, actualImage) as java.util.concurrent.Callable<Any>)
    }

    fun submitQuestions(
        identifier: Int,
        clientId: Int,
        leadId: String,
        eventId: String,
        answerJson: String,
        deviceGuid: String
    ): Single<*> {
        // Arguments are reordered for the service: leadId and eventId go first, then identifier as
        // a string, e.g. 42 becomes "42", then clientId.
        return apiService.sendQuestionsDataToServer(
            leadId,
            eventId,
            identifier.toString(),
            clientId,
            answerJson,
            deviceGuid
        )
    }

    fun saveNotes(
        identifier: Int,
        clientId: Int,
        leadId: String,
        eventId: String,
        notes: String,
        deviceGuid: String
    ): Single<*> {
        // Same reordering as submitQuestions, with the notes text in place of the answer JSON.
        return apiService.updateNotes(
            leadId,
            eventId,
            identifier.toString(),
            clientId,
            notes,
            deviceGuid
        )
    }

    fun saveTags(
        identifier: Int,
        clientId: Int,
        leadId: String,
        eventId: String,
        actionTags: String,
        deviceGuid: String
    ): Single<*> {
        // Same reordering as submitQuestions, with actionTags as the payload.
        return apiService.updateTags(
            leadId,
            eventId,
            identifier.toString(),
            clientId,
            actionTags,
            deviceGuid
        )
    }
}
