/*
 * Packs many unrelated callbacks into one class: a lead search predicate, a list combiner, a
 * background job listener, a permission callback, a transport stream section reader and several
 * helper methods. Each constructor records an integer kind and fills two untyped slots, first and
 * second. Each method casts those slots to the types its role needs, so an instance must come from
 * the constructor that matches the method being called, or a ClassCastException follows. The
 * permission methods branch on kind, while most others ignore it. loadBackendFactory and
 * readOnlyCopy fill second lazily on first use and reuse it on later calls. Several methods only
 * throw UnsupportedOperationException.
 */
package app.services

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.os.Environment
import android.os.Handler
import android.util.Log
import android.view.View
import androidx.media3.exoplayer.DecoderCounters
import androidx.media3.common.util.ParsableBitArray
import com.bumptech.glide.e_2
import com.velnevio.avacme.R
import com.velnevio.mydefaultpname.EventInfoActivity
import com.velnevio.mydefaultpname.architecture.domain.model.velrivik.Lead
import com.velnevio.mydefaultpname.background.BackgroundSyncContext
import com.velnevio.mydefaultpname.background.BackgroundLog
import com.velnevio.mydefaultpname.background.BackgroundJobListener
import com.velnevio.mydefaultpname.base.BaseActivity
import com.velnevio.mydefaultpname.booths.BoothDownloaderService
import com.velnevio.mydefaultpname.qrcodes.SimpleScannerActivity
import com.velnevio.mydefaultpname.qrcodes.TaskScannerActivity
import com.google.android.datatransport.cct.CctBackendFactory
import com.google.android.datatransport.runtime.backends.TransportBackendDiscovery
import com.nostra13.universalimageloader.core.DisplayImageOptions
import com.permissionx.guolindev.request.ChainTask
import androidx.core.content.ContextCompat
import androidx.media3.extractor.ExtractorOutput
import files.FileOpener
import app.imageloader.ImageLoaderFactory
import app.cache.ImageCache
import io.getstream.chat.android.models.User
import io.getstream.log.Priority
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.functions.BiFunction
import io.reactivex.rxjava3.functions.Predicate
import java.io.BufferedReader
import java.io.File
import java.io.IOException
import java.io.InputStreamReader
import java.io.UncheckedIOException
import java.lang.reflect.InvocationTargetException
import java.nio.charset.StandardCharsets
import java.time.YearMonth
import java.util.Collections
import java.util.Objects
import java.util.TreeSet
import listindex.IndexedListData
import io.getstream.log.taggedLogger
import androidx.media3.common.util.ParsableByteArray
import androidx.media3.common.util.TimestampAdjuster
import permissions.PermissionCallback
import app.dispatch.DispatchRunnable
import app.velrivik.LeadRepository
import app.velrivik.matchesFilter
import app.menu3.SecondaryMenuItem
import androidx.media3.extractor.ts.SectionPayloadReader
import androidx.media3.extractor.ts.TsExtractor
import androidx.media3.extractor.ts.TsPayloadReader.TrackIdGenerator
import events.UserUpdatedEvent
import app.webview2.FileNames
import androidx.work.impl.utils.taskexecutor.TaskExecutor
import androidx.work.impl.Processor
import androidx.work.impl.StartStopToken
import androidx.work.impl.utils.StopWorkRunnable

/**
 * Shared implementation behind several small callbacks; [kind] selects the behaviour.
 */
class MultiRoleHandler : Predicate<Lead>, BiFunction<List<*>, List<*>, IndexedListData>, BackgroundJobListener,
    PermissionCallback, SectionPayloadReader {

    /**
     * Chooses which branch the when-based methods take; it never changes after construction.
     */
    private val kind: Int
    private var first: Any? = null
    private var second: Any? = null

    /**
     * Kind 7 builds an image loader and a cache holding disk, memory and EXIF display options.
     * Kind 22 starts an empty map for readOnlyCopy. Every other kind loads a sorted set of
     * year-months from a classpath resource.
     */
    constructor(kind: Int) {
        this.kind = kind
        when (kind) {
            7 -> {
                first = ImageLoaderFactory.create(0)
                val builder = DisplayImageOptions.Builder()
                builder.cacheOnDisk(true)
                builder.considerExifParams(true)
                builder.cacheInMemory(true)
                val holder = ImageCache()
                holder.options = builder.build()
                second = holder
            }
            19 -> throw UnsupportedOperationException("UserStateService state machine: library internals")
            22 -> first = HashMap<Any?, Any?>()
            else -> {
                // Loads the known leap-second months from the bundled resource.
                first = TreeSet<YearMonth>()
                // A missing resource makes requireNonNull throw a NullPointerException carrying
                // the message below.
                try {
                    MultiRoleHandler::class.java.classLoader
                        .getResourceAsStream("leap_second_dates.csv").use { resourceAsStream ->
                            Objects.requireNonNull(
                                resourceAsStream,
                                "leap_second_dates.csv was not found on the classpath"
                            )
                            BufferedReader(InputStreamReader(resourceAsStream, StandardCharsets.UTF_8)).use { reader ->
                                while (true) {
                                    val line = reader.readLine() ?: break
                                    // Blank lines are skipped. Any other line must be an ISO
                                    // year-month such as 2016-12, or YearMonth.parse throws, and
                                    // that exception is not caught here.
                                    if (line.isNotEmpty()) {
                                        (first as TreeSet<YearMonth>).add(YearMonth.parse(line))
                                    }
                                }
                            }
                        }
                    // The TreeSet is sorted, so second holds the latest month. A resource with no
                    // non-blank lines makes last() throw NoSuchElementException.
                    second = (first as TreeSet<YearMonth>).last()
                } catch (e: IOException) {
                    // The constructor cannot declare checked exceptions, so read failures surface
                    // as UncheckedIOException.
                    throw UncheckedIOException(e)
                }
            }
        }
    }

    /**
     * A general form in which the caller supplies the kind and both slots directly.
     */
    constructor(
        kind: Int,
        first: Any?,
        second: Any?,
    ) {
        this.kind = kind
        this.first = first
        this.second = second
    }

    /**
     * The flag is ignored and both slots stay null.
     */
    constructor(kind: Int, flag: Boolean) {
        this.kind = kind
    }

    constructor(second: Any?, kind: Int) {
        this.kind = kind
        this.second = second
    }

    constructor(second: Any?, kind: Int, first: Any?, flag: Boolean) {
        this.kind = kind
        this.second = second
        this.first = first
    }

    // Kinds 12 (Stream chat state logic) and 26 (Stream gallery view binding) copied library
    // internals, and kind 4 took a range bound type that exists nowhere; no app code creates them,
    // so their constructors are not kept.

    constructor(leadAccountId: String, actionTags: String) {
        // Kind 23 keeps the lead account id in first and the action tags in second.
        kind = 23
        first = leadAccountId
        second = actionTags
    }

    /**
     * Kind 17 feeds stopWork, which casts first to Processor and second to TaskExecutor.
     */
    constructor(processor: Processor, workTaskExecutor: TaskExecutor) {
        kind = 17
        first = processor
        second = workTaskExecutor
    }

    constructor(context: Context) {
        // Kind 11 leaves second null so that loadBackendFactory builds and caches the backend map
        // on its first call.
        kind = 11
        second = null
        first = context
    }

    constructor(demuxer: TsExtractor) {
        // Kind 20 keeps the demuxer in second and a four-byte bit buffer in first.
        kind = 20
        second = demuxer
        first = ParsableBitArray(ByteArray(4))
    }

    override fun showStoragePermissionMessage() {
        // Kind 14 passes its EventInfoActivity and the storage permission text to e_2.v. Kind 15
        // has first as a BaseActivity. Any other kind needs second to be a SecondaryMenuItem.
        when (kind) {
            14 -> {
                val eventInfoActivity = second as EventInfoActivity
                e_2.v(
                    eventInfoActivity,
                    eventInfoActivity.getString(R.string.storage_required_permission_basic)
                )
            }
            15 -> (first as BaseActivity).showCameraDisabled()
            else -> ((second as SecondaryMenuItem).activity as BaseActivity).showCameraDisabled()
        }
    }

    override fun launchAction() {
        // Kind 14 looks in the public Downloads directory for the file name derived from the URL
        // in first, opening it if present and downloading it otherwise. Kind 15 starts the simple
        // scanner with a possibly null presenterId. Other kinds take the context from the View in
        // first.
        when (kind) {
            14 -> {
                val eventInfoActivity = second as EventInfoActivity
                val currentFile = File(
                    Environment.getExternalStoragePublicDirectory(
                        Environment.DIRECTORY_DOWNLOADS
                    ), FileNames.fromUrl(first as String)
                )
                if (currentFile.exists()) {
                    FileOpener.openFile(eventInfoActivity, currentFile)
                } else {
                    FileOpener.downloadFile(eventInfoActivity, first as String)
                }
            }
            15 -> {
                val context = first as BaseActivity
                val presenterId = second as String?
                val intent = Intent(context, SimpleScannerActivity::class.java)
                intent.putExtra("presenterId", presenterId)
                context.startActivity(intent)
            }
            else -> {
                val context = (first as View).context
                val account = (second as SecondaryMenuItem).account
                val accountId = account.accountID
                val intent = Intent(context, TaskScannerActivity::class.java)
                // The accountId extra is added only when the account has an id, so the scanner may
                // receive no such extra.
                if (accountId != null) {
                    intent.putExtra("accountId", accountId)
                }
                context.startActivity(intent)
            }
        }
    }

    override fun init(adjuster: TimestampAdjuster, output: ExtractorOutput, idGenerator: TrackIdGenerator) {}

    override fun apply(headerList: List<*>, sideIndexList: List<*>): IndexedListData {
        // first must hold a non-null list, or the !! below throws a NullPointerException. second
        // is passed as the optional fourth argument.
        val items = first as List<*>?
        return IndexedListData(items!!, headerList, sideIndexList, second as String?)
    }

    override fun run() {
        // Starts the booth downloader as a foreground service for the configured event.
        val downloader = second as BackgroundSyncContext
        val intent = BackgroundSyncContext.createDownloadIntent(
            downloader.context,
            BoothDownloaderService::class.java,
            downloader.configInfo.appEventID,
            5
        )
        ContextCompat.startForegroundService(downloader.context, intent)
    }

    override fun shouldRun(): Boolean {
        // Compares the last download time recorded in first with the update timer from the
        // configuration to decide whether the job is due.
        val downloader = second as BackgroundSyncContext
        return BackgroundSyncContext.isIntervalElapsed(
            (first as BackgroundLog).lastDownloadedTimestamp,
            downloader.configInfo.getUpdateTimer(4)
        )
    }

    /** Reads a program association table section and registers a reader for each program map. */
    override fun consume(data: ParsableByteArray) {
        throw UnsupportedOperationException("TsExtractor PAT reader: library internals")
    }

    fun addTask(task: ChainTask) {
        throw UnsupportedOperationException("permissionx RequestChain: library internals")
    }

    fun postUpdate(counters: DecoderCounters) {
        synchronized(counters) {}
        // With no Handler in first, nothing is posted. Otherwise the counters are passed to a
        // DispatchRunnable of kind 22 on that handler's thread.
        val handler = first as Handler?
        handler?.post(DispatchRunnable(22, this, counters))
    }

    fun loadBackendFactory(name: String): CctBackendFactory? {
        // second starts as null for kind 11, so the metadata is read only once. Even an empty
        // result is cached, so later calls never read the metadata again.
        if (second as Map<*, *>? == null) {
            val context = first as Context
            val bundle: Bundle? = try {
                val packageManager = context.packageManager
                if (packageManager == null) {
                    Log.w("BackendRegistry", "Context has no PackageManager.")
                    null
                } else {
                    // 128 is PackageManager.GET_META_DATA, which is needed for
                    // serviceInfo.metaData to be filled in.
                    val serviceInfo = packageManager.getServiceInfo(
                        ComponentName(context, TransportBackendDiscovery::class.java), 128
                    )
                    if (serviceInfo != null) {
                        serviceInfo.metaData
                    } else {
                        Log.w("BackendRegistry", "TransportBackendDiscovery has no service info.")
                        null
                    }
                }
            } catch (e: PackageManager.NameNotFoundException) {
                Log.w("BackendRegistry", "Application info not found.")
                null
            }
            val map: Map<String, String>
            if (bundle == null) {
                Log.w("BackendRegistry", "Could not retrieve metadata, returning empty list of transport backends.")
                map = Collections.emptyMap()
            } else {
                val backends = HashMap<String, String>()
                for (key in bundle.keySet()) {
                    val value = bundle.get(key)
                    // Each metadata entry whose key starts with backend: holds comma-separated
                    // names. For example, backend:com.example.Factory with the value "cct, legacy"
                    // maps both cct and legacy to com.example.Factory. A name listed under two
                    // keys keeps whichever key the loop reaches last.
                    if (value is String && key.startsWith("backend:")) {
                        for (entry in value.split(",")) {
                            // Trims spaces and control characters, and then skips empty entries
                            // such as the one produced by a trailing comma.
                            val backendName = entry.trim { it <= ' ' }
                            if (backendName.isNotEmpty()) {
                                // substring(8) removes the eight-character backend: prefix and
                                // leaves the class name.
                                backends[backendName] = key.substring(8)
                            }
                        }
                    }
                }
                map = backends
            }
            second = map
        }
        // A name that has no registered class yields null without any reflection.
        val className = (second as Map<*, *>)[name] as String? ?: return null
        // Reflection failures are logged and turn into the null return below. A class that is not
        // a CctBackendFactory throws ClassCastException from asSubclass, which is not caught here.
        try {
            return Class.forName(className).asSubclass(CctBackendFactory::class.java)
                .getDeclaredConstructor().newInstance()
        } catch (e: ClassNotFoundException) {
            Log.w("BackendRegistry", "Class $className is not found.", e)
        } catch (e: IllegalAccessException) {
            Log.w("BackendRegistry", "Could not instantiate $className.", e)
        } catch (e: InstantiationException) {
            Log.w("BackendRegistry", "Could not instantiate $className.", e)
        } catch (e: NoSuchMethodException) {
            Log.w("BackendRegistry", "Could not instantiate $className", e)
        } catch (e: InvocationTargetException) {
            Log.w("BackendRegistry", "Could not instantiate $className", e)
        }
        return null
    }

    @Synchronized
    fun readOnlyCopy(): Map<*, *> {
        if (second as Map<*, *>? == null) {
            second = Collections.unmodifiableMap(HashMap(first as HashMap<*, *>))
        }
        return second as Map<*, *>
    }

    fun currentState(): Any =
        throw UnsupportedOperationException("UserStateService state: library internals")

    suspend fun onUserUpdated(user: User) {
        throw UnsupportedOperationException("UserStateService user update: library internals")
    }

    fun stopWork(workSpecId: StartStopToken, reason: Int) {
        // Wraps the token and reason in a StopWorkRunnable, with false as its third argument, and
        // runs it on the executor's task thread rather than the caller's.
        val executor = second as TaskExecutor
        val task = StopWorkRunnable(first as Processor, workSpecId, false, reason)
        executor.executeOnTaskThread(task)
    }

    fun asCompletable(): Completable =
        throw UnsupportedOperationException("lead action tags update: library internals")

    override fun permissionCode(): Int {
        // Kind 14 reports code 3 and every other kind reports 1.
        return when (kind) {
            14 -> 3
            else -> 1
        }
    }

    override fun test(lead: Lead): Boolean {
        // No search text keeps every lead (a cleared search shows the whole list)
        return (second as String?).isNullOrEmpty() || (first as LeadRepository).matchesFilter(second as String?, lead.fulln2.orEmpty())
    }

    override fun toString(): String {
        // Every kind except 21 falls back to the default Object string.
        return when (kind) {
            21 -> throw UnsupportedOperationException("PriorityGoalRow variable accessor: library internals")
            else -> super.toString()
        }
    }

    fun provide(): Any =
        throw UnsupportedOperationException("datatransport backend registry factory: library internals")
}
