/*
 * Bundles many unrelated callback roles into one class, where an integer tag plus two untyped
 * slots, first and second, carry whatever objects a role needs. Each constructor fixes the tag and
 * fills the slots. Each interface method then casts first or second to the type its role expects,
 * so an instance only works for the methods that match how it was built; any other call fails with
 * ClassCastException. A few methods branch on the tag, and the rest rely only on the slot
 * contents.
 */
package app.webview2

import app.availability.AccessCheckClickListener
import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Rect
import android.media.MediaCodec
import android.media.MediaCrypto
import android.media.MediaFormat
import android.os.Bundle
import android.os.HandlerThread
import android.os.Trace
import android.provider.CalendarContract
import android.text.TextUtils
import android.util.Log
import androidx.appcompat.view.ActionMode
import android.view.Menu
import android.view.Surface
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.core.view.ViewCompat
import androidx.media3.common.ParserException
import androidx.recyclerview.widget.RecyclerView
import androidx.room.RoomSQLiteQuery
import androidx.room.util.query
import androidx.work.impl.WorkDatabase_Impl
import androidx.collection.ArrayMap
import com.bumptech.glide.load.resource.bitmap.Downsampler
import com.bumptech.glide.load.resource.bitmap.RecyclableBufferedInputStream
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import io.getstream.result.Result
import androidx.media3.exoplayer.mediacodec.DefaultMediaCodecAdapterFactory
import androidx.media3.exoplayer.mediacodec.MediaCodecAdapter
import com.velnevio.avacme.R
import com.velnevio.mydefaultpname.architecture.domain.model.velrivik.Lead
import com.velnevio.mydefaultpname.background.BackgroundLog
import com.velnevio.mydefaultpname.background.BackgroundSyncContext
import com.velnevio.mydefaultpname.background.BackgroundTask
import com.velnevio.mydefaultpname.base.BaseActivity
import com.velnevio.mydefaultpname.config.ConfigInfo
import com.velnevio.mydefaultpname.presentations.PresentationDownloaderService
import androidx.core.content.ContextCompat
import com.velnevio.mydefaultpname.documents.DocumentData
import com.velnevio.mydefaultpname.documents.DocumentsListener
import com.velnevio.mydefaultpname.home.HomeScreenWidget
import com.velnevio.mydefaultpname.meeting.MeetingActivity
import com.velnevio.mydefaultpname.meeting.MeetingData
import com.google.android.gms.tasks.SuccessContinuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.common.collect.ImmutableList
import app.leads.actions.DismissDialogListener
import app.home.WidgetTapListener
import app.home.ClickListenerFactory
import androidx.core.graphics.Insets
import io.getstream.chat.android.models.Message
import io.getstream.chat.android.models.Reaction
import io.reactivex.rxjava3.functions.Predicate
import java.io.IOException
import java.nio.charset.StandardCharsets
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.concurrent.Executor
import java.util.concurrent.atomic.AtomicReference
import listitems.ListItem
import listitems.ListItemFactory
import keys.ClassTripleKey
import com.bumptech.glide.util.ExceptionPassthroughInputStream
import androidx.media3.common.util.ParsableByteArray
import mediautil.Checks
import androidx.media3.common.util.Consumer
import camera.ViewUtils
import androidx.media3.extractor.text.CuesWithTiming
import androidx.media3.extractor.text.webvtt.WebvttParser
import vtt.VttStyleParser
import app.crash.StackTraceTrimmer
import androidx.media3.extractor.text.SubtitleParser
import trimming.FallbackTrimmer
import viewbounds.ChildBoundsCallback

class TaggedHolder : Predicate<Any>, MediaCodecAdapter.Factory, SuccessContinuation<Any?, Any?>, ListItem, ListItemFactory,
    ClickListenerFactory, StackTraceTrimmer, com.bumptech.glide.load.data.DataFetcher.DataCallback<Any?>, SubtitleParser,
    Downsampler.DecodeCallbacks, BackgroundTask, permissions.PermissionCallback {

    /**
     * Only showStoragePermissionMessage, launchAction, permissionCode and toString branch on this
     * value; every other method ignores it.
     */
    @JvmField
    val tag: Int

    /**
     * Left mutable so holders can swap the payload after construction; the cast happens at each
     * call, so a wrong type surfaces only when a method runs.
     */
    @JvmField
    var first: Any? = null

    @JvmField
    var second: Any? = null

    /**
     * General form for roles whose caller supplies both payloads directly.
     */
    constructor(tag: Int, first: Any?, second: Any?) {
        this.tag = tag
        this.first = first
        this.second = second
    }

    /**
     * Tag 13 (the feed's camera) shows the camera-disabled message; any other tag requires second
     * to be a MeetingActivity.
     */
    override fun showStoragePermissionMessage() {
        when (tag) {
            // Tag 13 needs second to be a BaseActivity; every other tag takes the dialog branch,
            // so second must then be a MeetingActivity or the cast throws.
            13 -> (second as BaseActivity).showCameraDisabled()
            else -> {
                val activity = second as MeetingActivity
                val builder = AlertDialog.Builder(activity)
                builder.setTitle(activity.getString(R.string.calendar_permission_required))
                builder.setPositiveButton(activity.getString(R.string.button_ok), DismissDialogListener(this, 10))
                // show() creates and displays the dialog in one call, so no AlertDialog reference
                // is kept.
                builder.show()
            }
        }
    }

    /**
     * Tag 13 starts the camera for a post to the channel id in first. The other branch opens the
     * calendar insert screen for the meeting in first, or does nothing when first is null.
     */
    override fun launchAction() {
        when (tag) {
            // first is cast as nullable, so a null channel id is passed on rather than rejected.
            13 -> ViewUtils.launchCamera(second as BaseActivity, first as String?)
            else -> {
                // A null meeting skips the whole branch, so no calendar screen opens.
                val meeting = first as MeetingData?
                if (meeting != null) {
                    val activity = second as MeetingActivity
                    // ACTION_EDIT on the Events content URI opens the calendar's new-event editor;
                    // the extra keys used below are the string values of the CalendarContract
                    // title, location, description, begin and end extras.
                    val intent = Intent("android.intent.action.EDIT")
                    intent.data = CalendarContract.Events.CONTENT_URI
                    intent.putExtra("title", meeting.title)
                    // Null or empty location and notes are left out, so the editor shows those
                    // fields blank.
                    if (!meeting.location.isNullOrEmpty()) {
                        intent.putExtra("eventLocation", meeting.location)
                    }
                    if (!meeting.notes.isNullOrEmpty()) {
                        intent.putExtra("description", meeting.notes)
                    }
                    // The pattern has no separator between year and hour because the date and time
                    // strings are joined directly, as in "M/d/yyyy" text followed by "hh:mm a"
                    // text; SimpleDateFormat splits the abutting numeric fields by pattern width,
                    // using the device's default locale and time zone.
                    val format = SimpleDateFormat("M/d/yyyyhh:mm a")
                    try {
                        // Date.time is milliseconds since the epoch, the unit the begin and end
                        // extras take.
                        val begin = format.parse(meeting.date + meeting.startTime)
                        if (begin != null) {
                            intent.putExtra("beginTime", begin.time)
                        }
                        // If the start time fails to parse, the exception skips this line too, so
                        // both times are missing and the editor opens with only the text fields.
                        val end = format.parse(meeting.date + meeting.endTime)
                        if (end != null) {
                            intent.putExtra("endTime", end.time)
                        }
                    } catch (e: ParseException) {
                        // Parse errors are only logged; control still reaches startActivity below.
                        e.printStackTrace()
                    }
                    // Starts the editor with whichever extras were set above.
                    activity.startActivity(intent)
                }
            }
        }
    }

    @Throws(IOException::class)
    override fun createAdapter(configuration: MediaCodecAdapter.Configuration): MediaCodecAdapter {
        // media3's asynchronous adapter, with its own queueing and callback threads.
        return DefaultMediaCodecAdapterFactory().forceEnableAsynchronous().createAdapter(configuration)
    }

    override fun onLoadFailed(e: Exception) {
        throw UnsupportedOperationException("Glide SourceGenerator's fetch callback: library internals")
    }

    override fun create(item: Any?): ListItem {
        throw UnsupportedOperationException("team member rows: no app code builds this factory (services.SyncedDataSource does)")
    }

    override fun toggleBookmark() {
        // The bookmark flag is flipped on the document before the listener is told, so the
        // listener receives the document already in its new state.
        val document = first as DocumentData
        document.toggleBookmark()
        (second as DocumentsListener).onBookmarkChanged(document)
    }

    override fun parse(data: ByteArray, offset: Int, length: Int, options: SubtitleParser.OutputOptions, output: Consumer<CuesWithTiming>) {
        // A new parser per call, so nothing is carried over between subtitle buffers.
        WebvttParser().parse(data, offset, length, options, output)
    }

    /**
     * Reports the same replacement behaviour as the WebVTT parser that does the parsing.
     */
    override fun getCueReplacementBehavior(): Int = WebvttParser.CUE_REPLACEMENT_BEHAVIOR

    override fun onDataReady(data: Any?) {
        throw UnsupportedOperationException("Glide SourceGenerator's fetch callback: library internals")
    }

    /** Tag 5, the background sync's presentations job: starts the presentation download. */
    override fun startDownloadService() {
        // second carries the context, config and app event id; first is read only by
        // isDownloadDue.
        val syncContext = second as BackgroundSyncContext
        val intent = BackgroundSyncContext.createDownloadIntent(
            syncContext.context, PresentationDownloaderService::class.java,
            syncContext.configInfo.appEventID, ConfigInfo.PRESENTATION_DOWNLOAD_TIMER
        )
        // ContextCompat uses startForegroundService on API 26 and up and plain startService below
        // it; on newer APIs the started service must promote itself to foreground within the
        // platform's time limit.
        ContextCompat.startForegroundService(syncContext.context, intent)
    }

    /** Tag 5: due once the presentation interval has passed since the log's last download. */
    override fun isDownloadDue(): Boolean {
        val syncContext = second as BackgroundSyncContext
        // The log's last download time is compared against the update timer that the config holds
        // for presentations.
        return BackgroundSyncContext.isIntervalElapsed(
            (first as BackgroundLog).lastDownloadedTimestamp,
            syncContext.configInfo.getUpdateTimer(ConfigInfo.PRESENTATION_DOWNLOAD_TIMER)
        )
    }

    override fun onObtainBounds() {
        (first as RecyclableBufferedInputStream).fixMarkLimit()
    }

    override fun createClickListener(widget: HomeScreenWidget): View.OnClickListener {
        // Both slots are nullable here: first is the source string and second the sync state
        // handed to the tap action.
        val source = first as String?
        val accessLevel = widget.accessLevel
        val accessLevelErrMsg = widget.accessLevelErrMsg
        val syncState = second as io.getstream.chat.android.offline.repository.domain.syncState.internal.b_2?
        val action = WidgetTapListener(syncState, widget)
        // The widget's tap action is wrapped together with the widget's access level and error
        // message.
        return AccessCheckClickListener(source, accessLevel, accessLevelErrMsg, action)
    }

    override fun isBookmarked(): Boolean {
        return com.bumptech.glide.d_2.x((first as DocumentData).bookmarked)
    }

    override fun isHighlighted(): Boolean {
        // Constant false whatever the slots hold.
        return false
    }

    @Throws(IOException::class)
    override fun onDecodeComplete(pool: BitmapPool, bitmap: Bitmap?) {
        // second must be the stream wrapper that recorded any exception raised while the decoder
        // read from it.
        val exception = (second as ExceptionPassthroughInputStream).exception
        if (exception != null) {
            if (bitmap != null) {
                // The decoded bitmap goes back to the pool before rethrowing, since once the
                // exception propagates the bitmap can no longer be reused.
                pool.put(bitmap)
            }
            throw exception
        }
    }

    override fun trim(elements: Array<StackTraceElement>): Array<StackTraceElement> {
        // Traces of up to 1024 frames are returned as the same array, untouched.
        if (elements.size <= 1024) {
            return elements
        }
        @Suppress("UNCHECKED_CAST")
        val strategies = first as Array<StackTraceTrimmer>
        var trimmed = elements
        // This range holds only 0, so only strategies[0] is ever applied and the array needs at
        // least one element; for example, 3000 frames cut to 1500 by it still exceed 1024 and go
        // to the fallback.
        for (i in 0 until 1) {
            val strategy = strategies[i]
            if (trimmed.size <= 1024) {
                break
            }
            trimmed = strategy.trim(elements)
        }
        if (trimmed.size > 1024) {
            // The fallback gets the output of the first strategy, not the original trace.
            return (second as FallbackTrimmer).trim(trimmed)
        }
        return trimmed
    }

    override fun isLocked(): Boolean {
        return false
    }

    fun findViewWithinBounds(fromIndex: Int, toIndex: Int, preferredFlags: Int, acceptableFlags: Int): View? {
        throw UnsupportedOperationException("RecyclerView ViewBoundsCheck: library internals")
    }

    fun getDependentWorkIds(id: String?): ArrayList<String?> {
        // first must be the database set by the WorkDatabase_Impl constructor.
        val database: androidx.room.RoomDatabase = first as WorkDatabase_Impl
        // Statements come from Room's pool with one bind slot; the finally block returns this one.
        val statement = RoomSQLiteQuery.acquire("SELECT work_spec_id FROM dependency WHERE prerequisite_id=?", 1)
        // A null id binds SQL NULL, and "= NULL" matches no row in SQL, so the result is an empty
        // list.
        if (id == null) {
            statement.bindNull(1)
        } else {
            statement.bindString(1, id)
        }
        // Room throws here if this blocking query runs inside a suspending transaction.
        database.assertNotSuspendingTransaction()
        // The cursor is used as is, with no in-memory copy and no cancellation signal.
        val cursor = query(database, statement, false, null)
        val list = try {
            // Presized to the row count, so the list never grows while filling.
            val result = ArrayList<String?>(cursor.count)
            while (cursor.moveToNext()) {
                // A NULL work_spec_id comes back as a null entry rather than being dropped.
                result.add(if (cursor.isNull(0)) null else cursor.getString(0))
            }
            result
        } finally {
            // Closing the cursor and releasing the statement in finally keeps both from leaking
            // when reading throws.
            cursor.close()
            statement.release()
        }
        return list
    }

    override fun permissionCode(): Int {
        return when (tag) {
            // Tag 13 yields 1; every other tag yields 0.
            13 -> 1
            else -> 0
        }
    }

    fun isViewWithinBounds(view: View): Boolean {
        throw UnsupportedOperationException("RecyclerView ViewBoundsCheck: library internals")
    }

    fun onDestroyActionMode(mode: ActionMode) {
        throw UnsupportedOperationException("AppCompat action mode wrapper: library internals")
    }

    /**
     * Nothing to clear, since no state is built up between uses.
     */
    override fun reset() {
    }

    fun onAnalyticsMessage(id: Int, extras: Bundle) {
        throw UnsupportedOperationException("Crashlytics analytics listener: library internals")
    }

    fun onPrepareActionMode(mode: ActionMode, menu: Menu): Boolean {
        throw UnsupportedOperationException("AppCompat action mode wrapper: library internals")
    }

    override fun test(item: Any): Boolean {
        // Any item that is not a Lead throws here; when second is null the result is always false,
        // because a non-empty position never equals null.
        val lead = item as Lead
        // Same rule as the lead list's Title filter: a non-empty position equal to the query.
        return !lead.pos.isNullOrEmpty() && lead.pos == second as String?
    }

    override fun then(result: Any?): Task<Any?> {
        throw UnsupportedOperationException("Crashlytics report sending: library internals")
    }

    override fun toString(): String {
        return when (tag) {
            // Tag 2 prints first and second as insets, and a null slot prints as "null"; other
            // tags use the default Object form.
            2 -> "Bounds{lower=" + (first as Insets?) + " upper=" + (second as Insets?) + "}"
            else -> super.toString()
        }
    }

    fun putResourceClasses(firstClass: Class<*>?, secondClass: Class<*>?, thirdClass: Class<*>?, list: List<*>?) {
        @Suppress("UNCHECKED_CAST")
        val cache = second as ArrayMap<Any?, Any?>
        // ArrayMap is not thread-safe, so writers lock the map itself; every other access to this
        // map has to take the same lock.
        synchronized(cache) {
            // Any of the three classes may be null and still forms a key.
            cache.put(ClassTripleKey(firstClass, secondClass, thirdClass), list)
        }
    }

    fun setShadowPadding(left: Int, top: Int, right: Int, bottom: Int) {
        throw UnsupportedOperationException("CardView shadow padding: library internals")
    }

    constructor(second: Any?, tag: Int, first: Any?, marker: Boolean) {
        this.tag = tag
        this.second = second
        this.first = first
    }

    /**
     * Preallocates by tag: 17 gets a byte buffer and a VTT style parser, 23 leaves both slots
     * null, and every other tag gets an empty AtomicReference and the map that putResourceClasses
     * fills.
     */
    constructor(tag: Int) {
        this.tag = tag
        when (tag) {
            17 -> {
                first = ParsableByteArray()
                second = VttStyleParser()
            }
            23 -> {
            }
            else -> {
                first = AtomicReference<Any?>()
                // Starts at capacity 0, so nothing is allocated until the first put.
                second = ArrayMap<Any?, Any?>(0)
            }
        }
    }

    constructor(database: WorkDatabase_Impl) {
        // Fixed tag for the database role, with second left null.
        tag = 0
        first = database
        // WorkManager's generated dependency insert adapter (library internals) is not copied.
    }

    constructor(strategies: Array<StackTraceTrimmer>) {
        // Tag 12 matches trim: first holds the strategies and second the FallbackTrimmer used when
        // they leave too many frames.
        tag = 12
        first = strategies
        second = FallbackTrimmer(11)
    }

    // Tags 9 and 10 (Stream chat API and client state logic) and 25 (Stream UI search result view
    // binding) copied library internals; no app code creates them, so their constructors are not kept.
    // Nor is tag 18's (an EntryStore, a type that exists nowhere, with a synchronized map).

    constructor(callback: ChildBoundsCallback) {
        // Tag 22, with second left null.
        tag = 22
        first = callback
    }

    constructor(cryptoInfo: MediaCodec.CryptoInfo) {
        // Tag 21; the fresh pattern has zero encrypted and zero skipped blocks.
        tag = 21
        first = cryptoInfo
        second = MediaCodec.CryptoInfo.Pattern(0, 0)
    }

    constructor(list: ImmutableList<*>, values: IntArray) {
        tag = 19
        // The values array is stored by reference, so later changes to it by the caller show
        // through second.
        first = ImmutableList.copyOf(list)
        second = values
    }

    constructor(cardView: CardView) {
        // Tag 16 keeps the card view in second and leaves first null.
        tag = 16
        second = cardView
    }

    companion object {
        @JvmStatic
        fun withReactionSyncStatus(message: Message, reaction: Reaction, result: Result<*>): Message {
            val ownReactions = message.ownReactions.map {
                if (it.id == reaction.id) withSyncStatus(it, result) else it
            }
            val latestReactions = message.latestReactions.map {
                if (it.id == reaction.id) withSyncStatus(it, result) else it
            }
            // map builds new lists and copy returns a new message, so the one passed in keeps its
            // old reactions.
            return message.copy(latestReactions = latestReactions, ownReactions = ownReactions)
        }

        @JvmStatic
        fun withSyncStatus(reaction: Reaction, result: Result<*>): Reaction {
            throw UnsupportedOperationException("Stream offline reaction sync status: library internals")
        }
    }
}
