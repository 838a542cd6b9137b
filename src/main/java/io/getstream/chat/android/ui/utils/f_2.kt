package io.getstream.chat.android.ui.utils

import accessibility.ViewActionHandler
import app.schedule.Refreshable
import androidx.activity.result.ActivityResultCallback
import androidx.media3.exoplayer.analytics.AnalyticsListener
import analytics.PlaybackMetricsCollector
import android.content.ClipData
import android.content.Context
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.util.Log
import android.view.View
import android.webkit.MimeTypeMap
import androidx.appcompat.widget.AppCompatEditText
import androidx.core.view.ViewCompat
import androidx.core.view.accessibility.AccessibilityManagerCompat
import androidx.media3.common.PlaybackException
import androidx.media3.common.util.ListenerSet
import androidx.media3.common.util.ParsableByteArray
import androidx.media3.common.util.Util
import androidx.media3.exoplayer.DecoderCounters
import androidx.media3.extractor.CeaUtil
import androidx.media3.extractor.FlacStreamMetadata
import androidx.media3.extractor.TrackOutput
import androidx.sqlite.db.SupportSQLiteOpenHelper
import androidx.work.Constraints
import androidx.work.Data
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import attachmentpicker.FileAttachmentFragment
import attachments.PickedAttachment
import captions.SeiMessageConsumer
import com.velnevio.mydefaultpname.booths.BoothDisplayActivity
import com.velnevio.mydefaultpname.chat.LazyListProvider
import com.google.android.datatransport.runtime.TransportContext
import com.google.android.datatransport.runtime.firebase.transport.LogEventDropped
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard
import com.google.android.gms.tasks.SuccessContinuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.android.material.bottomsheet.BottomSheetDragHandleView
import com.google.android.material.search.SearchBar
import com.google.firebase.inject.Deferred
import com.google.firebase.inject.Provider
import com.nostra13.universalimageloader.core.e_2
import androidx.core.view.ContentInfoCompat
import androidx.core.view.inputmethod.InputContentInfoCompat
import continuations.ContinuationValue
import crashlytics.NativeComponent
import crashlytics.NativeComponentProxy
import events.BoothDisplayEvent
import org.greenrobot.eventbus.EventBus
import com.google.android.datatransport.runtime.scheduling.persistence.SQLiteEventStore
import com.google.android.datatransport.runtime.scheduling.jobscheduling.WorkInitializer
import io.getstream.chat.android.models.Attachment
import io.getstream.chat.android.state.sync.internal.SyncMessagesWork
import io.getstream.chat.android.ui.feature.messages.list.reactions.edit.internal.EditReactionsView
import io.getstream.chat.android.ui.feature.messages.list.w0_2
import io.getstream.chat.android.ui.feature.messages.list.y
import io.getstream.log.TaggedLogger
import lists.ItemListController
import lists.ListUpdateListener
import com.permissionx.guolindev.callback.RequestCallback as PermissionsResultCallback
import androidx.media3.extractor.BinarySearchSeeker
import java.io.File
import java.io.FileOutputStream
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Shared implementation of several small callbacks: [b] selects the behaviour where one entry point
 * serves more than one callback, and [c] holds the object the callback works on.
 */
class f_2(@JvmField val c: Any?, @JvmField val b: Int) :
    PermissionsResultCallback,
    SynchronizationGuard.CriticalSection<Any?>,
    SupportSQLiteOpenHelper.Factory,
    BinarySearchSeeker.SeekTimestampConverter,
    w0_2,
    SeiMessageConsumer,
    SuccessContinuation<Any?, Any?>,
    ActivityResultCallback<Any?>,
    Refreshable,
    io.getstream.chat.android.client.notifications.g_2,
    AccessibilityManagerCompat.TouchExplorationStateChangeListener,
    ListUpdateListener,
    ListenerSet.Event<Any?>,
    ViewActionHandler,
    Deferred.DeferredHandler<Any?> {

    /**
     * The event time is not kept; only the target and the selector are stored.
     */
    constructor(eventTime: AnalyticsListener.EventTime, c: Any?, b: Int) : this(c, b)

    override fun consume(presentationTimeUs: Long, seiBuffer: ParsableByteArray) {
        // Each SEI message is passed to every track output held by the target.
        CeaUtil.consume(presentationTimeUs, seiBuffer, (c as e_2).c as Array<TrackOutput>)
    }

    override fun onResult(
        allGranted: Boolean,
        granted: List<String>,
        denied: List<String>,
    ) {
        // Granted names map to true and denied names to false. A name in both lists ends up false,
        // because the right-hand map wins in the merge.
        val callback = c as (Map<String, Boolean>) -> Unit
        callback.invoke(granted.associateWith { true } + denied.associateWith { false })
    }

    override fun onActivityResult(result: Any?) {
        val fragment = c as io.getstream.chat.android.ui.feature.messages.composer.attachment.picker.factory.camera.internal.a_2
        val file = result as File?
        val attachments = if (file == null) {
            emptyList<PickedAttachment>()
        } else {
            val context = fragment.requireContext()
            listOf(PickedAttachment(context, file))
        }
        // Selection is reported before submission, so the handler has the list before it is asked
        // to submit.
        fragment.h?.onAttachmentsSelected(attachments)
        fragment.h?.onAttachmentsSubmitted()
    }

    override fun perform(view: View): Boolean {
        return (c as BottomSheetDragHandleView).a()
    }

    override fun e(channelType: String, channelId: String) {
        val pluginFactory = c as io.getstream.chat.android.state.plugin.factory.a_2
        val context: Context = pluginFactory.c
        // The channel id is "type:id", for example "messaging:123".
        val cid = "$channelType:$channelId"
        val logger = LazyListProvider(2).logger.value as TaggedLogger
        logger.d { "Starting the sync" }
        // The sync only runs while a network connection is available.
        val constraints = Constraints.Builder()
            .setRequiredNetworkType(NetworkType.CONNECTED)
            .build()
        val syncMessagesWork = OneTimeWorkRequest.Builder(SyncMessagesWork::class.java)
            .setConstraints(constraints)
            .setInputData(Data.Builder().putString("DATA_CID", cid).build())
            .build()
        // There is one unique work name for all channels. REPLACE cancels any pending or running
        // sync, even for another channel, so only the latest request is kept.
        WorkManager.getInstance(context)
            .enqueueUniqueWork("SYNC_MESSAGES_WORK_NAME", ExistingWorkPolicy.REPLACE, syncMessagesWork)
    }

    override fun execute(): Any? {
        return when (b) {
            // Loads the dropped-event metrics (the event store's own transaction).
            5 -> (c as SQLiteEventStore).loadClientMetrics()
            // Removes events older than the cleanup age, recording them as dropped, and returns
            // the number of deleted event rows.
            6 -> (c as SQLiteEventStore).cleanUp()
            // Clears the dropped-event metrics and stores the upload time, in one transaction
            // (the uploader's metrics store, which the store's own reset does).
            7 -> {
                (c as SQLiteEventStore).resetClientMetrics()
                null
            }
            // Schedules an upload for every active transport context.
            else -> {
                (c as WorkInitializer).ensureContextsScheduled()
                null
            }
        }
    }

    override fun timeUsToTargetTime(timeUs: Long): Long {
        val streamMetadata = c as FlacStreamMetadata
        // The time is converted to a sample index, multiplying before dividing to keep precision.
        // For example, 2_000_000 µs at 44100 Hz gives 88200. The result is clamped to [0,
        // totalSamples - 1].
        return Util.constrainValue(
            timeUs * streamMetadata.sampleRate / 1000000L,
            0L,
            streamMetadata.totalSamples - 1L
        )
    }

    override fun g(reactionType: String) {
        val view = c as EditReactionsView
        view.b1?.onReactionSelected(reactionType)
    }

    override fun onListUpdated() {
        val controller = c as ItemListController
        // After each update the list scrolls to its last item.
        controller.listView.scrollToPosition(controller.getItems().lastIndex)
    }

    override fun create(configuration: SupportSQLiteOpenHelper.Configuration): SupportSQLiteOpenHelper {
        val context = c as Context
        val name = configuration.name
        // Both the callback and the name are checked before the helper is built, so a bad
        // configuration fails here with IllegalArgumentException.
        val callback = configuration.callback as androidx.room.u_2?
            ?: throw IllegalArgumentException("Must set a callback to create the configuration.")

        if (name.isNullOrEmpty()) {
            throw IllegalArgumentException("Must set a non-null database name to a configuration that uses the no backup directory.")
        }

        return androidx.sqlite.db.framework.g_2(context, name, callback, true, true)
    }

    override fun invoke(listener: Any?) {
        // Selector 23 stores the player error on the collector. Any other value adds the decoder
        // counters to running totals, so repeated calls accumulate.
        when (b) {
            23 -> {
                val error = c as PlaybackException
                (listener as PlaybackMetricsCollector).pendingPlayerError = error
            }
            else -> {
                val counters = c as DecoderCounters
                val collector = listener as PlaybackMetricsCollector
                collector.droppedFrames += counters.droppedBufferCount
                collector.playedFrames += counters.renderedOutputBufferCount
            }
        }
    }

    override fun handle(provider: Provider<Any?>) {
        val proxy = c as NativeComponentProxy
        // Logs only when debug logging is enabled for the tag.
        if (Log.isLoggable("FirebaseCrashlytics", Log.DEBUG)) {
            Log.d("FirebaseCrashlytics", "Crashlytics native component now available.", null)
        }
        // The component becomes available to the proxy only once the deferred provider resolves.
        proxy.availableNativeComponent.set(provider.get() as NativeComponent)
    }

    override fun refresh() {
        val activity = c as BoothDisplayActivity
        EventBus.getDefault().post(BoothDisplayEvent(activity.booth))
    }

    /** Turns the picked files into attachments, copying content URIs into the cache first. */
    fun l(attachments: List<PickedAttachment>) {
        val fragment = c as FileAttachmentFragment
        // With no handler the picked files are ignored and nothing is copied.
        val handler = fragment.attachmentsHandler ?: return
        val result = ArrayList<Attachment>(attachments.size)
        for (metaData in attachments) {
            val context = fragment.requireContext()
            // The directory name uses the time of day down to milliseconds, for example
            // "STREAM_142530123" at 14:25:30.123.
            val dateFormat = SimpleDateFormat("HHmmssSSS", Locale.US)
            var file = metaData.file
            val uri = metaData.uri
            if (file == null && uri != null) {
                val directory = File(context.cacheDir, "STREAM_" + dateFormat.format(Date().time))
                directory.mkdirs()
                val mimeType = metaData.mimeType
                // substringAfterLast returns the whole title when it has no dot. A title like
                // "report" therefore counts as having an extension, and the MIME lookup is
                // skipped.
                val extension = metaData.title?.substringAfterLast('.')
                // Spaces and parentheses become underscores: "my file (1).pdf" becomes
                // "my_file__1_.pdf".
                val safeTitle = metaData.title
                    ?.replace(" ", "_")
                    ?.replace("(", "_")
                    ?.replace(")", "_")
                val fileName = if (!extension.isNullOrEmpty() || mimeType.isNullOrEmpty()) {
                    safeTitle ?: ""
                } else {
                    safeTitle + "." + MimeTypeMap.getSingleton().getExtensionFromMimeType(mimeType)
                }
                // Taking only the last path element drops directory parts. The canonical check
                // then rejects names such as ".." that would still resolve outside the cache
                // directory.
                val cacheFile = File(directory, File(fileName).name)
                if (cacheFile.canonicalFile.parentFile != directory.canonicalFile) {
                    throw IllegalArgumentException("Invalid attachment file name: $fileName")
                }
                context.contentResolver.openInputStream(uri)?.use { input ->
                    FileOutputStream(cacheFile).use { output -> input.copyTo(output) }
                }
                file = cacheFile
            }
            // The name falls back from the title, to the file name, to an empty string.
            val name = metaData.title ?: file?.name ?: ""
            result.add(
                Attachment(
                    mimeType = metaData.mimeType,
                    fileSize = metaData.size.toInt(),
                    title = metaData.title,
                    type = metaData.type,
                    name = name,
                    upload = file,
                )
            )
        }
        // All converted attachments are delivered in one call, in the picked order.
        handler.composerView.P.invoke(result)
    }

    /** Passes content committed by the input method on to the edit text. */
    fun m(content: InputContentInfoCompat, flags: Int, opts: Bundle?): Boolean {
        val view = c as AppCompatEditText
        val sdkInt = Build.VERSION.SDK_INT
        var extras = opts
        // On API 25 and later, flag bit 1 requires requestPermission before the content is used.
        // If that call fails, the content is rejected.
        if (sdkInt >= 25 && (flags and 1) != 0) {
            try {
                content.requestPermission()
            } catch (e: Exception) {
                Log.w("InputConnectionCompat", "Can't insert content from IME; requestPermission() failed", e)
                return false
            }
            val inputContentInfo = content.unwrap() as Parcelable
            // The extras are copied, so the caller's bundle is not modified.
            extras = if (extras == null) Bundle() else Bundle(extras)
            extras.putParcelable("androidx.core.view.extra.INPUT_CONTENT_INFO", inputContentInfo)
        }
        val clip = ClipData(content.description, ClipData.Item(content.contentUri))
        // The compat builder picks the platform or the compat form by SDK level; both get the
        // same clip and source value (2, the input method).
        val builder = ContentInfoCompat.Builder(clip, 2)
        builder.setLinkUri(content.linkUri)
        builder.setExtras(extras)
        // performReceiveContent returns whatever part it did not consume, so true means the view
        // took all of it.
        return ViewCompat.performReceiveContent(view, builder.build()) == null
    }

    override fun onTouchExplorationStateChanged(enabled: Boolean) {
        val searchBar: View = c as SearchBar
        // The bar can take focus in touch mode only while touch exploration is on.
        searchBar.isFocusableInTouchMode = enabled
    }

    override fun then(result: Any?): Task<Any?> {
        val value = c as ContinuationValue
        // The incoming result is ignored; the task always completes with the stored value.
        return Tasks.forResult<Any?>(value)
    }
}
