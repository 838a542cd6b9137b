/*
 * Implements, in one class, many unrelated callbacks and helpers: a work-token registry, a
 * window-insets splitter for a pager, cached key hashing, program-stream timestamp seeking,
 * data-source creation, a lead filter, sync marking and command-line help formatting. Each
 * constructor stores a kind number and fills the two untyped slots with the objects that kind's
 * methods need. Each method casts the slots back to the types it expects, so a holder must be
 * built with the constructor matching the methods later called on it. A wrong pairing ends in a
 * cast failure or a null dereference. The companion functions indent, find wrap points and trim
 * lines for the help text.
 */
package app.webview2

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Rect
import android.graphics.drawable.BitmapDrawable
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.cardview.widget.CardView
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.room.RoomSQLiteQuery
import androidx.room.util.query as dbQuery
import androidx.viewpager.widget.ViewPager
import androidx.work.impl.WorkDatabase_Impl
import androidx.work.impl.StartStopToken
import androidx.work.impl.model.WorkGenerationalId
import bits.BigEndian
import callbacks.ActionCallback
import com.velnevio.avacme.R
import com.velnevio.mydefaultpname.EventScribeApplication
import com.velnevio.mydefaultpname.architecture.domain.model.velrivik.Lead
import com.velnevio.mydefaultpname.background.BackgroundLog
import com.velnevio.mydefaultpname.background.BackgroundSyncContext
import com.velnevio.mydefaultpname.background.BackgroundTask
import com.velnevio.mydefaultpname.base.BaseActivity
import com.velnevio.mydefaultpname.conference.Conference
import com.velnevio.mydefaultpname.feed.KeyCache
import com.velnevio.mydefaultpname.posters.PosterDownloaderService
import com.velnevio.mydefaultpname.presentations.PresentationFilter
import com.velnevio.mydefaultpname.sync.SyncData
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton
import androidx.core.util.Pools
import androidx.core.content.ContextCompat
import androidx.media3.datasource.DefaultDataSource
import androidx.media3.datasource.DataSource
import emoji.TextChangeWatcher
import emoji.WatchingEditableFactory
import factories.DigestFactory
import hashing.PooledDigest
import hex.HexTable
import androidx.media3.datasource.DefaultHttpDataSource
import images.LoadingListener
import io.getstream.chat.android.models.Message
import io.getstream.chat.android.models.User
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.functions.Predicate
import java.io.PrintWriter
import java.util.Collections
import java.util.concurrent.atomic.AtomicInteger
import keys.CacheKey
import kotlin.properties.ReadOnlyProperty
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty
import app.velrivik.LeadRepository
import app.velrivik.VelmeLorAction
import app.velrivik.matchesFilter
import androidx.media3.common.util.Util
import androidx.media3.common.util.ParsableByteArray
import androidx.media3.common.util.TimestampAdjuster
import org.apache.commons.cli.Option
import org.apache.commons.cli.Options
import pooling.ObjectPools
import props.LazyRef
import ps.ScrReader
import app.menu3.ConferenceMenuItem
import app.menu3.SecondaryMenuItem
import seeking.SearchResult
import androidx.media3.extractor.ExtractorInput
import seeking.TimestampSearcher
import fab.FabSize
import androidx.media3.common.BaseStore as SyncDao
import app.sync.SyncCondition
import app.sync.SyncTypeRegistry
import tasks.CompletableTask
import app.home.listeners.LicenseViewModel

/** Shared holder whose behaviour depends on [kind]; the two slots hold the values each kind works on. */
class FailInfo(
    @JvmField val kind: Int,
    @JvmField var primary: Any?,
    @JvmField var secondary: Any?
) : Predicate<Any>, BackgroundTask, ActionCallback, ReadWriteProperty<Any?, Any?>,
    OnApplyWindowInsetsListener, LoadingListener, CompletableTask, TimestampSearcher, DataSource.Factory, FabSize,
    ReadOnlyProperty<Any?, Any?> {

    /**
     * Builds a holder of the given kind with both slots empty.
     */
    constructor(kind: Int, flag: Boolean) : this(kind, null, null)

    /**
     * Takes the secondary value first and the primary value third; the arguments are reordered
     * into the primary constructor.
     */
    constructor(secondary: Any?, kind: Int, primary: Any?, flag: Boolean) : this(kind, primary, secondary)

    /**
     * Kind 23 keeps the supplier function in primary; getValue then reads through the LazyRef in
     * secondary.
     */
    constructor(value: () -> Any?) : this(23, value, null) {
        // The LazyRef needs a reference to this holder, so it can only be created in the body,
        // after the primary constructor has run.
        secondary = LazyRef(this)
    }

    /**
     * Kind 9 keeps the activity in primary, and the activity getter below reads it back.
     */
    constructor(activity: BaseActivity) : this(9, activity, null)

    /** Kind 9: the activity whose licence check this holder follows. */
    val activity: Any?
        get() = primary

    /**
     * Chooses slot contents by kind; any kind other than 7, 16 and 18 gets two fresh AtomicInteger
     * counters.
     */
    constructor(kind: Int) : this(kind, null, null) {
        when (kind) {
            7 -> {
                // Kind 7 starts with two empty rectangles.
                primary = Rect()
                secondary = Rect()
            }
            16 -> {
                // Kind 16 pairs a plain lock object with an insertion-ordered token map, and every
                // token method synchronizes on that object.
                primary = Any()
                secondary = LinkedHashMap<WorkGenerationalId, StartStopToken>()
            }
            18 -> {
                // Kind 18 pairs a key cache with a pool of digests; getOrComputeHash reads the
                // cache and hashToHex borrows from the pool.
                primary = KeyCache(1000L)
                secondary = ObjectPools.create(10, DigestFactory(22))
            }
            else -> {
                primary = AtomicInteger()
                secondary = AtomicInteger()
            }
        }
    }

    /**
     * Kind 26 keeps the card in primary and the layout in secondary; the first view argument is
     * not stored.
     */
    constructor(view: CardView, card: CardView, layout: LinearLayout) : this(26, card, layout)

    /**
     * Kind 0 keeps the WorkManager database in primary for getTagsForWorkSpec.
     */
    constructor(database: WorkDatabase_Impl) : this(0, database, null) {
        // WorkManager's generated tag insert adapter (library internals) is not copied; only the
        // tag query below is kept.
    }

    /**
     * Kind 22 keeps the account id in primary and the answer JSON in secondary.
     */
    constructor(leadAccountId: String, answerJson: String) : this(22, leadAccountId, answerJson)

    // Kinds 11, 12, 24 (Stream chat thread and client state logic) and 25 (Stream UI view bindings)
    // copied library internals; no app code creates them, so their constructors are not kept.

    constructor(adjuster: TimestampAdjuster) : this(19, adjuster, ParsableByteArray())

    /**
     * Kind 21 serves createDataSource and keeps one HTTP factory that every created source shares.
     */
    constructor(context: Context) : this(21, null, null) {
        val factory = DefaultHttpDataSource.Factory()
        // The application context is stored instead of the passed one.
        primary = context.applicationContext
        secondary = factory
    }

    /**
     * Kind 10 attaches a change watcher to the field and swaps its editable factory for the shared
     * watching factory.
     */
    constructor(editText: EditText) : this(10, editText, null) {
        val watcher = TextChangeWatcher(editText)
        secondary = watcher
        editText.addTextChangedListener(watcher)
        // Double-checked creation, so concurrent constructors end up sharing a single factory
        // instance.
        if (WatchingEditableFactory.instance == null) {
            val lock = WatchingEditableFactory.lock
            synchronized(lock) {
                if (WatchingEditableFactory.instance == null) {
                    val factory = WatchingEditableFactory()
                    try {
                        // The class is looked up without being initialized, and any failure is
                        // swallowed, which leaves watcherClass unset while the factory is still
                        // published.
                        WatchingEditableFactory.watcherClass = Class.forName(
                            "android.text.DynamicLayout\$ChangeWatcher", false,
                            WatchingEditableFactory::class.java.classLoader
                        )
                    } catch (e: Throwable) {
                    }
                    // The factory is published only after watcherClass is assigned, so other
                    // threads that see the instance also see the lookup result.
                    WatchingEditableFactory.instance = factory
                }
            }
        }
        // Runs on every construction, including when the factory already existed.
        editText.setEditableFactory(WatchingEditableFactory.instance)
    }

    /**
     * Kind 13 pairs a scratch rectangle with the pager for onApplyWindowInsets.
     */
    constructor(pager: ViewPager) : this(13, Rect(), pager)

    override fun onPrimaryAction() {
        // Primary must be a view whose context is a BaseActivity, or the cast fails.
        val view = primary as View
        (view.context as BaseActivity).showMessage(view.context.getString(R.string.contact_permission_required))
    }

    override fun onSecondaryAction() {
        // The contacts permission of the "save to contacts" menu entry: the entry's action handler
        // runs code 39.
        val item: SecondaryMenuItem = secondary as ConferenceMenuItem
        // When the item has no navigator, nothing happens.
        item.navigator?.handle("39")
    }

    /**
     * Returns the token already registered for the id, or creates, stores and returns a new one.
     * Two calls with an equal id get the same token object.
     */
    fun getOrCreateEntry(id: WorkGenerationalId): StartStopToken {
        var token: StartStopToken
        // Every access to the map synchronizes on primary, so callers share a single StartStopToken per
        // key.
        synchronized(primary as Any) {
            val map = secondary as LinkedHashMap<WorkGenerationalId, StartStopToken>
            var entry = map[id]
            if (entry == null) {
                entry = StartStopToken(id)
                map[id] = entry
            }
            token = entry
        }
        return token
    }

    fun addReplyToThread(message: Message) {
        throw UnsupportedOperationException("Stream chat thread state logic: library internals")
    }

    /**
     * Feeds each pager child a fresh copy of the insets, then reports, per side, the smallest
     * inset that any child left unconsumed.
     */
    override fun onApplyWindowInsets(view: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        val pager: ViewGroup = secondary as ViewPager
        // The pager applies the insets to itself first; if that consumes them, the children are
        // not visited.
        val applied = ViewCompat.onApplyWindowInsets(view, insets)
        if (applied.isConsumed) {
            return applied
        }
        // The rectangle is reused across calls and starts each call at the pager's own insets.
        val rect = primary as Rect
        rect.left = applied.systemWindowInsetLeft
        rect.top = applied.systemWindowInsetTop
        rect.right = applied.systemWindowInsetRight
        rect.bottom = applied.systemWindowInsetBottom
        val childCount = pager.childCount
        for (i in 0 until childCount) {
            // Every child receives the same applied insets rather than what the previous child
            // returned, so one child consuming them does not hide them from its siblings.
            val childInsets = ViewCompat.dispatchApplyWindowInsets(pager.getChildAt(i), applied)
            // For example, a top inset of 48 with children returning 48 and 0 leaves top at 0.
            rect.left = Math.min(childInsets.systemWindowInsetLeft, rect.left)
            rect.top = Math.min(childInsets.systemWindowInsetTop, rect.top)
            rect.right = Math.min(childInsets.systemWindowInsetRight, rect.right)
            rect.bottom = Math.min(childInsets.systemWindowInsetBottom, rect.bottom)
        }
        // With no children, the pager's own insets are returned unchanged.
        return applied.replaceSystemWindowInsets(rect.left, rect.top, rect.right, rect.bottom)
    }

    /**
     * Digests the key with a pooled digest and renders the bytes as two hex digits each.
     */
    fun hashToHex(key: CacheKey): String {
        // The pool comes from the kind 18 constructor; the digest goes back to it in the finally
        // block, even when hashing throws.
        val pooled = (secondary as Pools.Pool<PooledDigest>).acquire() as PooledDigest
        return try {
            key.updateDigest(pooled.digest)
            val bytes = pooled.digest.digest()
            val chars = HexTable.buffer
            // The character buffer is shared, so filling it and copying it into a String both
            // happen under its lock.
            synchronized(chars) {
                for (i in bytes.indices) {
                    val b = bytes[i]
                    val index = i * 2
                    val digits = HexTable.digits
                    // Uses the high four bits first, then the low four. Byte -89 (0xA7) picks
                    // digit entries 10 and 7.
                    chars[index] = digits[(b.toInt() and 0xff) ushr 4]
                    chars[index + 1] = digits[b.toInt() and 0xf]
                }
                String(chars)
            }
        } finally {
            (secondary as Pools.Pool<PooledDigest>).release(pooled)
        }
    }

    /**
     * Secondary must be a BackgroundSyncContext; the intent targets the poster download service
     * for the configured event id.
     */
    override fun startDownloadService() {
        val scheduler = secondary as BackgroundSyncContext
        val intent = BackgroundSyncContext.createDownloadIntent(
            scheduler.context, PosterDownloaderService::class.java,
            scheduler.configInfo.getAppEventID(), 2
        )
        ContextCompat.startForegroundService(scheduler.context, intent)
    }

    /**
     * Compares the last download time in primary with the interval the config returns for timer 3.
     */
    override fun isDownloadDue(): Boolean {
        val scheduler = secondary as BackgroundSyncContext
        return BackgroundSyncContext.isIntervalElapsed(
            (primary as BackgroundLog).lastDownloadedTimestamp,
            scheduler.configInfo.getUpdateTimer(3)
        )
    }

    // Scans up to 20000 bytes for pack headers (442) and compares their clock values with the target.
    override fun seekPsTimestamp(input: ExtractorInput, targetTimestamp: Long): SearchResult {
        // Peeks without consuming, so the input position is unchanged and results are offsets from
        // this position.
        val position = input.getPosition()
        // At most 20000 bytes are read, fewer near the end of the input.
        val length = Math.min(20000L, input.getLength() - position).toInt()
        val buffer = secondary as ParsableByteArray
        buffer.reset(length)
        input.peekFully(buffer.data, 0, length)
        var lastPackEnd = -1
        var lastScrOffset = -1
        var lastScr = TIME_UNSET
        // Slides one byte at a time until a 4-byte big-endian word equals the pack header value.
        while (buffer.bytesLeft() >= 4) {
            if (BigEndian.readInt(buffer.position, buffer.data) != 442) {
                buffer.skipBytes(1)
                continue
            }
            buffer.skipBytes(4)
            // Reads the clock value that follows the header; an unset value skips the comparisons
            // but the pack is still skipped.
            val scr = ScrReader.readScr(buffer)
            if (scr != TIME_UNSET) {
                val adjusted = (primary as TimestampAdjuster).adjustTsTimestamp(scr)
                // The first adjusted time past the target ends the search.
                if (adjusted > targetTimestamp) {
                    // With no earlier clock value in this window, the target lies before it, so
                    // the result carries -1, this time and the scan start.
                    if (lastScr == TIME_UNSET) {
                        return SearchResult(-1, adjusted, position)
                    }
                    // Otherwise the result points back at the offset recorded after the last clock
                    // value that was not past the target.
                    return SearchResult(0, TIME_UNSET, position + lastScrOffset)
                }
                // Within 100000 below the target counts as close enough. For a target of 5000000,
                // an adjusted 4950000 returns the current offset, while 4800000 is remembered and
                // the scan goes on.
                if (adjusted + 100000L > targetTimestamp) {
                    return SearchResult(0, TIME_UNSET, position + buffer.position)
                }
                lastScrOffset = buffer.position
                lastScr = adjusted
            }
            val limit = buffer.limit()
            // Skips the rest of the pack: header stuffing, an optional system header (443) and PES packets.
            run skipPack@{
                // A truncated pack header sends the position to the limit, which ends the outer
                // loop.
                if (buffer.bytesLeft() < 10) {
                    buffer.setPosition(limit)
                    return@skipPack
                }
                buffer.skipBytes(9)
                // Only the low three bits of this byte give the stuffing length, so 0 to 7 bytes.
                val stuffingLength = buffer.readUnsignedByte() and 7
                if (buffer.bytesLeft() < stuffingLength) {
                    buffer.setPosition(limit)
                    return@skipPack
                }
                buffer.skipBytes(stuffingLength)
                if (buffer.bytesLeft() < 4) {
                    buffer.setPosition(limit)
                    return@skipPack
                }
                // The optional system header carries its own 2-byte length.
                if (BigEndian.readInt(buffer.position, buffer.data) == 443) {
                    buffer.skipBytes(4)
                    val headerLength = buffer.readUnsignedShort()
                    if (buffer.bytesLeft() < headerLength) {
                        buffer.setPosition(limit)
                        return@skipPack
                    }
                    buffer.skipBytes(headerLength)
                }
                while (buffer.bytesLeft() >= 4) {
                    val code = BigEndian.readInt(buffer.position, buffer.data)
                    // Stops at the next pack header, at word 441, or at any word whose top three
                    // bytes are not 00 00 01.
                    if (code == 442 || code == 441 || code ushr 8 != 1) {
                        break
                    }
                    buffer.skipBytes(4)
                    if (buffer.bytesLeft() < 2) {
                        buffer.setPosition(limit)
                        break
                    }
                    val packetLength = buffer.readUnsignedShort()
                    // Jumps over the packet body, clamped so an overstated length cannot move past
                    // the limit.
                    buffer.setPosition(Math.min(buffer.limit(), buffer.position + packetLength))
                }
            }
            // Recorded after every pack, so a resume point always lies on a pack boundary.
            lastPackEnd = buffer.position
        }
        // Every clock value seen was more than 100000 below the target, so the result carries -2,
        // the last one, and the end of the last pack.
        if (lastScr != TIME_UNSET) {
            return SearchResult(-2, lastScr, position + lastPackEnd)
        }
        // No pack clock value was found in the window.
        return SearchResult.NO_RESULT
    }

    /**
     * Each call builds a new source that wraps a new HTTP source from the shared factory.
     */
    override fun createDataSource(): DataSource {
        return DefaultDataSource(primary as Context, (secondary as DefaultHttpDataSource.Factory).createDataSource())
    }

    /**
     * Points the shared buffer at the empty byte array, dropping what it held.
     */
    override fun writeHeader() {
        val buffer = secondary as ParsableByteArray
        val empty = Util.EMPTY_BYTE_ARRAY
        buffer.reset(empty, empty.size)
    }

    /**
     * After this, any method that casts a slot throws.
     */
    fun release() {
        primary = null
        secondary = null
    }

    override fun getHeight(): Int {
        throw UnsupportedOperationException("Material ExtendedFloatingActionButton size: library internals")
    }

    override fun getPaddingEnd(): Int {
        throw UnsupportedOperationException("Material ExtendedFloatingActionButton size: library internals")
    }

    override fun getPaddingStart(): Int {
        throw UnsupportedOperationException("Material ExtendedFloatingActionButton size: library internals")
    }

    /**
     * Kind 12 returns secondary directly. Every other kind reads through the LazyRef and throws
     * when it yields null.
     */
    override fun getValue(thisRef: Any?, property: KProperty<*>): Any? {
        when (kind) {
            12 -> return secondary
            else -> return (secondary as LazyRef).get()!!
        }
    }

    override fun getWidth(): Int {
        throw UnsupportedOperationException("Material ExtendedFloatingActionButton size: library internals")
    }

    /**
     * Reads under the same lock as the other token methods, so it never sees the map mid-update.
     */
    fun containsEntry(id: WorkGenerationalId): Boolean {
        var containsKey: Boolean
        synchronized(primary as Any) {
            containsKey = (secondary as LinkedHashMap<*, *>).containsKey(id)
        }
        return containsKey
    }

    fun removeMessage(message: Message) {
        throw UnsupportedOperationException("Stream chat thread state logic: library internals")
    }

    override fun onLoadingStarted(view: View?, imageUri: String?) {
    }

    override fun createLayoutParams(): ViewGroup.LayoutParams {
        throw UnsupportedOperationException("Material ExtendedFloatingActionButton size: library internals")
    }

    override fun loadAvatar(imageUri: String?, view: View?, reason: FailInfo?) {
        throw UnsupportedOperationException("Stream UI avatar placeholder drawable: library internals")
    }

    override fun getCompletable(): Completable {
        return Completable.fromAction(VelmeLorAction(Pair(primary, secondary), 15))
    }

    fun findMessageById(messageId: String): Message? {
        throw UnsupportedOperationException("Stream chat thread state logic: library internals")
    }

    fun getType(): Int {
        return 2
    }

    override fun onLoadingCancelled(view: View?, imageUri: String?) {
    }

    /**
     * Looks up the key under the cache lock and hashes on a miss.
     */
    fun getOrComputeHash(key: CacheKey): String {
        val cached = synchronized(primary as KeyCache) {
            (primary as KeyCache).get(key) as String?
        }
        // Hashing runs outside the lock, so two threads may compute the same key at once; the
        // digest is deterministic, so both store equal strings.
        val hash = cached ?: hashToHex(key)
        // The value is written back even on a hit.
        synchronized(primary as KeyCache) {
            (primary as KeyCache).put(key, hash)
            return hash
        }
    }

    override fun onLoadingComplete(imageUri: String?, view: View?, bitmap: Bitmap?) {
    }

    /**
     * Writes primary for every kind.
     */
    override fun setValue(thisRef: Any?, property: KProperty<*>, value: Any?) {
        primary = value
    }

    /**
     * Returns the distinct tags stored for one work spec id.
     */
    fun getTagsForWorkSpec(workSpecId: String?): ArrayList<String?> {
        val db = primary as WorkDatabase_Impl
        val query = RoomSQLiteQuery.acquire("SELECT DISTINCT tag FROM worktag WHERE work_spec_id=?", 1)
        // A null id is bound as SQL NULL, and `= NULL` matches no rows, so the list comes back
        // empty.
        if (workSpecId == null) {
            query.bindNull(1)
        } else {
            query.bindString(1, workSpecId)
        }
        // Room rejects this blocking query inside a suspending transaction.
        db.assertNotSuspendingTransaction()
        val cursor = dbQuery(db, query, false, null)
        try {
            val tags = ArrayList<String?>(cursor.count)
            while (cursor.moveToNext()) {
                // NULL tag columns are kept as null entries.
                tags.add(if (cursor.isNull(0)) null else cursor.getString(0))
            }
            return tags
        } finally {
            // Runs even when reading fails, closing the cursor and returning the query object to
            // Room's pool.
            cursor.close()
            query.release()
        }
    }

    override fun test(t: Any): Boolean {
        val lead = t as Lead
        // An empty or null filter in secondary accepts every lead; otherwise the repository
        // matches it against the lead's stars, with null stars treated as "".
        return (secondary as String?).isNullOrEmpty() || (primary as LeadRepository).matchesFilter(secondary as String?, lead.stars ?: "")
    }

    internal fun getViewModel(): LicenseViewModel {
        val viewModel = secondary as LicenseViewModel?
        if (viewModel != null) {
            return viewModel
        }
        // Thrown when secondary is null; a value of another type fails the cast instead.
        throw UninitializedPropertyAccessException("lateinit property viewModel has not been initialized")
    }

    // Writes one line per option, wrapping descriptions at 74 columns.
    fun printHelp(writer: PrintWriter, options: Options) {
        val buffer = StringBuffer()
        // Primary holds the line separator and secondary the option comparator.
        val newLine = primary as String
        val leftPad = indent(1)
        val descPad = indent(3)
        val prefixes = ArrayList<StringBuffer>()
        val sorted = ArrayList<Option>(options.options)
        // Options are printed in the comparator's order.
        Collections.sort(sorted, secondary as Comparator<Option>)
        var maxLength = 0
        for (option in sorted) {
            val prefix = StringBuffer(8)
            if (option.opt == null) {
                prefix.append(leftPad)
                // Three spaces stand in for "-x," so long-only options line up with the long names
                // of options that have a short form.
                prefix.append("   --")
                prefix.append(option.longOpt)
            } else {
                prefix.append(leftPad)
                prefix.append("-")
                prefix.append(option.opt)
                if (option.hasLongOpt()) {
                    prefix.append(',')
                    prefix.append("--")
                    prefix.append(option.longOpt)
                }
            }
            // Without an argument name, an option that takes an argument gets a single trailing
            // space.
            if (option.hasArg()) {
                if (option.hasArgName()) {
                    prefix.append(" <")
                    prefix.append(option.argName)
                    prefix.append(">")
                } else {
                    prefix.append(' ')
                }
            }
            prefixes.add(prefix)
            if (prefix.length > maxLength) {
                maxLength = prefix.length
            }
        }
        val iterator = sorted.iterator()
        var index = 0
        while (iterator.hasNext()) {
            val option = iterator.next()
            val line = StringBuffer(prefixes[index].toString())
            index++
            if (line.length < maxLength) {
                line.append(indent(maxLength - line.length))
            }
            line.append(descPad)
            // Continuation lines indent to the description column.
            var nextLineTabStop = maxLength + 3
            if (option.description != null) {
                line.append(option.description)
            }
            var text = line.toString()
            var pos = findWrapIndex(text)
            if (pos != -1) {
                buffer.append(trimTrailing(text.substring(0, pos)))
                buffer.append(newLine)
                // When the description column would reach 74, continuation lines drop back to a
                // one-space indent.
                if (nextLineTabStop >= 74) {
                    nextLineTabStop = 1
                }
                val padding = indent(nextLineTabStop)
                while (true) {
                    // Each remaining piece is trimmed and re-indented before it is measured again.
                    text = StringBuffer().append(padding).append(text.substring(pos).trim { it <= ' ' }).toString()
                    pos = findWrapIndex(text)
                    if (pos == -1) {
                        buffer.append(text)
                        break
                    }
                    // If the only break found is the last padding space, the line is cut hard at
                    // 74 instead.
                    if (text.length > 74 && pos == nextLineTabStop - 1) {
                        pos = 74
                    }
                    buffer.append(trimTrailing(text.substring(0, pos)))
                    buffer.append(newLine)
                }
            } else {
                buffer.append(trimTrailing(text))
            }
            // No separator follows the last option; println ends the output.
            if (iterator.hasNext()) {
                buffer.append(newLine)
            }
        }
        writer.println(buffer.toString())
    }

    /**
     * Removes and returns, in insertion order, every token whose id has this work spec id.
     */
    fun removeByWorkSpecId(workSpecId: String): List<StartStopToken> {
        var list: List<StartStopToken>
        synchronized(primary as Any) {
            val map = secondary as LinkedHashMap<WorkGenerationalId, StartStopToken>
            val matching = LinkedHashMap<WorkGenerationalId, StartStopToken>()
            for ((key, value) in map.entries) {
                if (key.workSpecId == workSpecId) {
                    matching[key] = value
                }
            }
            // Matches are collected first and removed afterwards, so the map is not changed while
            // it is being iterated.
            for (id in matching.keys) {
                (secondary as LinkedHashMap<*, *>).remove(id)
            }
            list = matching.values.toList()
        }
        return list
    }

    /**
     * Returns null when the id has no token.
     */
    fun removeEntry(id: WorkGenerationalId): StartStopToken? {
        var token: StartStopToken?
        synchronized(primary as Any) {
            token = (secondary as LinkedHashMap<WorkGenerationalId, StartStopToken>).remove(id)
        }
        return token
    }

    fun syncData() {
        val filter = PresentationFilter()
        // Only entries still marked "0" are loaded.
        filter.putParam("synced", "0")
        val dao = secondary as SyncDao
        val list = dao.query(filter)
        val conference = primary as Conference?
        var allSynced = 1
        for (data in list as List<SyncData>) {
            // Entries are skipped when the conference, its app or its config is missing, or when
            // traffic is killed and the entry is flagged as killed for traffic.
            if (conference != null && conference.app != null && conference.config != null &&
                (!conference.config.killTraffic() || !data.isSyncKilledDueToTraffic())
            ) {
                val dataType = data.dataType
                // The entry's data type selects a condition from the registry; a type with no
                // registered condition makes the cast fail.
                if ((SyncTypeRegistry.syncTypes[dataType] as SyncCondition).matches(data, conference.app.serverUrl)) {
                    // Matched entries are marked "1" and saved one at a time.
                    data.setSynced("1")
                    dao.update(data)
                    continue
                }
                if (allSynced != 0) {
                    allSynced = 0
                }
            }
        }
    }

    companion object {
        /**
         * Sentinel meaning that no clock value is set.
         */
        private const val TIME_UNSET = -9223372036854775807L

        @JvmStatic
        fun indent(numSpaces: Int): String {
            // Zero gives an empty string; a negative count makes the StringBuffer constructor
            // throw.
            val buf = StringBuffer(numSpaces)
            for (i in 0 until numSpaces) {
                buf.append(' ')
            }
            return buf.toString()
        }

        /** Returns the index at which [text] should be wrapped to fit 74 columns, or -1 if it fits. */
        @JvmStatic
        fun findWrapIndex(text: String): Int {
            // A newline at or before column 74 wraps just after it; "ab\ncd" gives 3.
            var pos = text.indexOf('\n', 0)
            if (pos != -1 && pos <= 74) {
                return pos + 1
            }
            // A tab in that range wraps the same way.
            pos = text.indexOf('\t', 0)
            if (pos != -1 && pos <= 74) {
                return pos + 1
            }
            // Text of at most 74 characters needs no wrap.
            if (74 >= text.length) {
                return -1
            }
            // Searches back from column 74 for a space, newline or carriage return.
            var left = 74
            while (left >= 0) {
                val ch = text[left]
                if (ch == ' ' || ch == '\n' || ch == '\r') {
                    break
                }
                left--
            }
            // A break at index 0 is not accepted.
            if (left > 0) {
                return left
            }
            // With no earlier break, the scan moves right to the next break, so a word longer than
            // a line stays whole.
            var right = 74
            while (right <= text.length) {
                val ch = text[right]
                if (ch == ' ' || ch == '\n' || ch == '\r') {
                    break
                }
                right++
            }
            if (right == text.length) {
                return -1
            }
            return right
        }

        @JvmStatic
        fun trimTrailing(text: String?): String? {
            var str = text
            // Null and empty input come back unchanged.
            if (str != null && str.length != 0) {
                var len = str.length
                while (len > 0 && Character.isWhitespace(str[len - 1])) {
                    len--
                }
                str = str.substring(0, len)
            }
            return str
        }
    }
}
