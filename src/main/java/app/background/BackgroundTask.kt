/*
 * Runs one of several background jobs, chosen by taskId, on two untyped arguments that each job
 * casts to the types it needs. The result comes back through Callable.call, so the task can run on
 * an executor. The jobs cover delivering a messaging intent to the app's own service and saving
 * presentations, schedules, leads and messages through ORMLite DAOs. Others query a lead or a
 * country's states, upload form fields with a file, load the home grid, or write content to a
 * file. Arguments are checked only by these casts, so a mismatch surfaces as ClassCastException
 * when call() runs.
 */
package app.background

import android.content.Context
import android.content.Intent
import android.util.Log
import app.contact.UploadClient
import app.home.listeners.GridDatabaseHelper
import app.messages.MessageImporter
import com.velnevio.mydefaultpname.ProfileLocations.Country
import com.velnevio.mydefaultpname.ProfileLocations.State
import com.velnevio.mydefaultpname.architecture.data.entity.local.velrivik.LeadEntity
import com.velnevio.mydefaultpname.home.HomeScreenGrid
import com.velnevio.mydefaultpname.messages.MessageData
import com.velnevio.mydefaultpname.presentations.PresentationFilter
import com.velnevio.mydefaultpname.presentations.PresentationList
import com.velnevio.mydefaultpname.presentations.PresentationRepository
import com.velnevio.mydefaultpname.presenters.PosterPresenterManager
import com.velnevio.mydefaultpname.presenters.PosterPresenterScheduleData
import com.j256.ormlite.dao.Dao
import data.license.LeadRepository
import java.util.ArrayDeque
import java.util.concurrent.Callable
import kotlin.jvm.internal.Ref
import app.country.list.LocationSource
import storage.ContentHolder
import storage.FileWriteTask

/** Callable whose work on [first] and [second] is selected by [taskId]. */
class BackgroundTask : Callable<Any?> {

    /**
     * Only stores the job selector and its arguments; no work happens until call().
     */
    constructor(taskId: Int, first: Any?, second: Any?) : super() {
        this.taskId = taskId
        this.first = first
        this.second = second
    }

    /**
     * Values 0 to 8 pick a named branch in call(); any other value runs the file write.
     */
    val taskId: Int
    /**
     * The meaning of first and second depends on taskId: for example a Context and an Intent for
     * 0, or a LeadRepository and an account ID for 4.
     */
    val first: Any?
    val second: Any?

    override fun call(): Any? {
        when (taskId) {
            0 -> {
                // Hands the intent to the app's messaging service; yields -1 on success or an error code.
                val context = first as Context
                val eventIntent = second as Intent
                // The shared bundle holds the queue of pending intents and the cached service
                // class name, so later calls can reuse the earlier lookup.
                val listenerBundle = ListenerBundle.getInstance()
                if (Log.isLoggable("FirebaseMessaging", 3)) {
                    Log.d("FirebaseMessaging", "Starting service")
                }
                (listenerBundle.pendingIntents as ArrayDeque<Intent>).offer(eventIntent)
                // Setting the package limits delivery to services inside this app.
                val intent = Intent("com.google.firebase.MESSAGING_EVENT")
                intent.setPackage(context.packageName)
                val className = run {
                    var resolvedName: String? = null
                    // The lookup runs under the bundle's lock, and a resolved name is cached in
                    // target. A failed resolution leaves target null, so the next call tries
                    // again.
                    synchronized(listenerBundle) {
                        resolvedName = listenerBundle.target as String?
                        if (resolvedName == null) {
                            val resolveInfo = context.getPackageManager().resolveService(intent, 0)
                            if (!(resolveInfo == null || resolveInfo.serviceInfo == null)) {
                                val serviceInfo = resolveInfo.serviceInfo
                                val serviceName = serviceInfo.name
                                // Only a service in this app's own package is used to enforce a
                                // class name.
                                if (context.packageName == serviceInfo.packageName && serviceName != null) {
                                    // A manifest name that begins with "." is relative to the
                                    // package: package a.b with name .Svc gives a.b.Svc.
                                    if (serviceName.startsWith(".")) {
                                        listenerBundle.target = context.packageName + serviceInfo.name
                                    } else {
                                        listenerBundle.target = serviceInfo.name
                                    }
                                    resolvedName = listenerBundle.target as String?
                                } else {
                                    Log.e("FirebaseMessaging", "Error resolving target intent service, skipping classname enforcement. Resolved service was: " + serviceInfo.packageName + "/" + serviceInfo.name)
                                }
                            } else {
                                Log.e("FirebaseMessaging", "Failed to resolve target intent service, skipping classname enforcement")
                            }
                        }
                    }
                    resolvedName
                }
                // With no resolved name, the intent is still limited to this package but not to
                // one class.
                if (className != null) {
                    if (Log.isLoggable("FirebaseMessaging", 3)) {
                        Log.d("FirebaseMessaging", "Restricting intent to a specific service: $className")
                    }
                    intent.setClassName(context.packageName, className)
                }
                return try {
                    // The wake lock helper is used only when the permission check passes;
                    // otherwise a plain startService is used.
                    val componentName = if (listenerBundle.hasWakeLockPermission(context)) {
                        WakeLockHelper.startWithWakeLock(context, intent)
                    } else {
                        val startedName = context.startService(intent)
                        Log.d("FirebaseMessaging", "Missing wake lock permission, service start may be delayed")
                        startedName
                    }
                    // Result codes: -1 means the service started, 404 means no service matched,
                    // 401 a SecurityException and 402 an IllegalStateException on start.
                    if (componentName == null) {
                        Log.e("FirebaseMessaging", "Error while delivering the message: ServiceIntent not found.")
                        404
                    } else {
                        -1
                    }
                } catch (e: SecurityException) {
                    Log.e("FirebaseMessaging", "Error while delivering the message to the serviceIntent", e)
                    401
                } catch (e: IllegalStateException) {
                    Log.e("FirebaseMessaging", "Failed to start service while in background: $e")
                    402
                }
            }
            1 -> {
                val presentationRepository = first as PresentationRepository
                for (presentation in second as PresentationList) {
                    // dao.update changes rows that already exist and does not insert missing ones.
                    presentationRepository.dao.update(presentation.getPresentationData())
                }
            }
            2 -> {
                val list = first as Iterable<PosterPresenterScheduleData?>?
                val posterPresenterManager = second as PosterPresenterManager
                // A null list saves nothing. createOrUpdate inserts new rows and overwrites
                // existing ones by id.
                if (list != null) {
                    for (posterPresenterScheduleData in list) {
                        posterPresenterManager.dao.createOrUpdate(posterPresenterScheduleData)
                    }
                }
            }
            3 -> {
                for (leadEntity in first as List<LeadEntity>) {
                    (second as Dao<LeadEntity?, *>).createOrUpdate(leadEntity)
                }
                // This job returns Unit, while the other write jobs fall through to null.
                return Unit
            }
            4 -> {
                val leadRepository = first as LeadRepository
                val accountId = second as String
                val dao = leadRepository.database.daoFor(LeadEntity::class.java)
                val queryBuilder = dao.queryBuilder()
                // Takes the first lead whose accountID column matches. No match throws instead of
                // returning null, so the caller gets an exception from the Callable.
                queryBuilder.where().eq("accountID", accountId)
                return dao.queryForFirst(queryBuilder.prepare()) as LeadEntity?
                    ?: throw Exception("unable to retrieve lead details from DB")
            }
            // The byte array is read from the ObjectRef when call() runs, not when the task is
            // built.
            5 -> return UploadClient.uploadWithFile("https://api.leadcapture.example/app/velriVik/profilePush2021-01.asp", first as HashMap<String, String?>, (second as Ref.ObjectRef<ByteArray?>).element, 0)
            // Returns whatever loadGrid produces for the given filter, which may be null.
            6 -> return (first as GridDatabaseHelper).loadGrid(second as PresentationFilter) as HomeScreenGrid?
            7 -> {
                val source = first as LocationSource
                val countryName = second as String
                val dao = source.database.daoFor(Country::class.java)
                val queryBuilder = dao.queryBuilder()
                queryBuilder.where().eq("countryName", countryName)
                val country = dao.queryForFirst(queryBuilder.prepare()) as Country?
                val result = ArrayList<String?>()
                // A missing country, null states or an empty states array all produce an empty
                // list, never null.
                if (!(country == null || country.states == null || country.states.isEmpty())) {
                    val states: Array<State> = country.states
                    val stateNames = ArrayList<String?>(states.size)
                    for (state in states) {
                        stateNames.add(state.stateName)
                    }
                    // Names keep array order: states A then B give [A, B].
                    result.addAll(stateNames)
                }
                return result
            }
            8 -> {
                val messageImporter = first as MessageImporter
                val objectRef = second as Ref.ObjectRef<Dao<MessageData?, *>?>
                // messages must be non-null, and the DAO reference must be filled before this job
                // runs, or the !! operators throw NullPointerException.
                val iterator = messageImporter.messages!!.iterator()
                val conference = messageImporter.conference
                while (iterator.hasNext()) {
                    val messageData = iterator.next() as MessageData
                    // Every imported message is stamped with the current conference's client and
                    // event IDs before it is saved or deleted.
                    messageData.setAppClientID(conference.getClientId())
                    messageData.setAppEventID(conference.getEventId())
                    // Messages whose id is in ids are kept and carry over the viewed and
                    // bookmarked flags of the stored copy. All others are deleted from the
                    // database.
                    if (messageImporter.ids.contains(messageData.getId())) {
                        val storedMessage = objectRef.element!!.queryForSameId(messageData) as MessageData?
                        if (storedMessage != null) {
                            messageData.setViewed(storedMessage.getViewed())
                            messageData.setBookmarked(storedMessage.getBookmarked())
                        }
                        objectRef.element!!.createOrUpdate(messageData)
                    } else {
                        objectRef.element!!.delete(messageData)
                    }
                }
            }
            else -> {
                // Writes the holder's content as UTF-8 text to the store's file. Mode 0 is
                // MODE_PRIVATE without append, so each write replaces the file.
                val fileWriteTask = first as FileWriteTask
                val headerItem = second as ContentHolder
                val fileStore = fileWriteTask.store
                // Locking the store keeps two writes to the same file from interleaving.
                synchronized(fileStore) {
                    val stream = fileStore.context.openFileOutput(fileStore.fileName, 0)
                    try {
                        stream.write(headerItem.content.toString().toByteArray(Charsets.UTF_8))
                    } finally {
                        // Closing in finally releases the stream even when the write throws.
                        stream.close()
                    }
                }
            }
        }
        // Jobs 1, 2 and 8 and the file write do not return inside the when, so they yield null.
        return null
    }
}
