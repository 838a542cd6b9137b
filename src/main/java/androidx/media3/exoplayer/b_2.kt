package androidx.media3.exoplayer

import android.content.Context
import android.content.pm.PackageManager
import android.media.AudioManager
import android.opengl.Matrix
import android.os.Handler
import android.os.Looper
import android.util.SparseArray
import androidx.activity.d_2
import audio.AudioUtil
import callbacks.EventCallback
import com.velnevio.avacme.R
import com.velnevio.mydefaultpname.appusers.ui.DeferredTask
import com.google.firebase.messaging.FirebaseMessaging
import dialog.DialogDismissListener
import dialog.DialogKeyListener
import dialog.DialogShowListener
import diskcache.DiskLruCache
import diskcache.Entry
import org.greenrobot.eventbus.EventBus
import events.Subscriber
import executors.HandlerExecutor
import androidx.media3.extractor.ExtractorOutput
import androidx.media3.extractor.SeekMap
import androidx.media3.extractor.TrackOutput
import files.FilePath
import handlers.ViewerCallback
import imageloading.DefaultImageLoader
import io.getstream.photoview.dialog.viewer.view.ImageViewerView
import listeners.ViewerListener
import metadata.KeysMap
import pager.ImagesPagerAdapter
import rotation.TimedQueue
import androidx.media3.extractor.text.SubtitleParser.Factory as SubtitleParserFactory
import subtitle.SubtitleTrackOutput
import trackselection.SpatializerListener
import trackselection.TrackSelectorHost
import ui.DialogBuilder
import androidx.media3.common.util.Assertions
import androidx.media3.common.util.Clock
import androidx.media3.common.util.HandlerWrapper
import androidx.media3.common.util.Util
import viewer.ViewerBuilderData
import work.BackgroundWorker
import java.io.File
import java.io.IOException
import java.util.concurrent.atomic.AtomicMarkableReference
import java.util.concurrent.atomic.AtomicReference

/**
 * Shared holder whose fields `c`, `e`, `f` and flag `b` mean different things per constructor;
 * each method casts them for one role only.
 */
class b_2 : ExtractorOutput {

    @JvmField
    val c: Any?

    @JvmField
    var e: Any? = null

    @JvmField
    val f: Any?

    @JvmField
    var b: Boolean = false

    constructor(userId: String, userToken: String, userName: String, b1: Boolean) {
        c = userId
        e = userToken
        f = userName
        b = b1
    }

    /**
     * Builds an image viewer dialog; `f` holds the view and `e` the created dialog.
     */
    constructor(context: Context, builderData: ViewerBuilderData) {
        c = builderData
        val viewer = ImageViewerView<Any?>(context)
        f = viewer
        b = true
        viewer.b = true
        viewer.c = true
        viewer.h = builderData.padding
        val viewPager = viewer.t
        val u = viewPager.u
        viewPager.u = 0
        val width = viewPager.width
        // Zero page margin so images sit edge to edge.
        viewPager.t(width, width, 0, u)
        viewPager.requestLayout()
        viewer.`setOverlayView$photoview_dialog_release`(builderData.overlayView)
        viewer.setBackgroundColor(-16777216)
        val images = builderData.images
        val startPosition = builderData.startPosition
        val imageLoader = DefaultImageLoader.shared
        viewer.N = images
        viewer.O = imageLoader
        val adapter = ImagesPagerAdapter(viewer.context, images, viewer.b)
        viewer.u = adapter
        viewPager.w(adapter)
        viewer.Q = startPosition
        viewPager.x(startPosition)
        viewer.f = ViewerCallback(this, 26)
        viewer.e = ViewerListener(this, 25)
        val builder = DialogBuilder(context, R.style.ImageViewerDialog_NoStatusBar).setView(viewer)
        builder.params.onKeyListener = DialogKeyListener(this)
        val dialog = builder.create()
        dialog.setOnShowListener(DialogShowListener(this))
        dialog.setOnDismissListener(DialogDismissListener(this))
        e = dialog
    }

    constructor() {
        c = FloatArray(16)
        e = FloatArray(16)
        f = TimedQueue()
    }

    constructor(c: ExtractorOutput?, e: SubtitleParserFactory?) {
        this.c = c
        this.e = e
        f = SparseArray<SubtitleTrackOutput>()
    }

    constructor(context: Context, looper: Looper?, looper1: Looper?, listener: c0_2?, clock: Clock) {
        c = context.applicationContext
        f = clock.createHandler(looper!!, null)
        e = a_2(this, clock.createHandler(looper1!!, null), listener)
    }

    /**
     * The larger key map capacity is used when `b1` is true (8192 versus 1024); the mark on `c`
     * records unsaved changes.
     */
    constructor(f1: io.getstream.chat.android.offline.repository.domain.queryChannels.internal.b_2?, b1: Boolean) {
        f = f1
        e = AtomicReference<Any?>(null)
        b = b1
        val keys = KeysMap(if (b1) 8192 else 1024)
        c = AtomicMarkableReference(keys, false)
    }

    constructor(messaging: FirebaseMessaging?, subscriber: Subscriber?) {
        f = messaging
        c = subscriber
    }

    constructor(cache: coil.disk.e_2?, entry: coil.disk.b_2?) {
        f = cache
        c = entry
        e = BooleanArray(2)
    }

    /**
     * A readable entry already has data, so no per-value written flags are tracked.
     */
    constructor(cache: DiskLruCache, entry: Entry) {
        f = cache
        c = entry
        e = if (entry.readable) null else BooleanArray(cache.valueCount)
    }

    constructor(context: Context?, trackSelector: TrackSelectorHost?) {
        val manager: AudioManager? = if (context == null) {
            null
        } else {
            AudioUtil.getAudioManager(context)
        }
        // Spatializer tracking is skipped on automotive devices or without an AudioManager,
        // leaving every field null.
        if (manager != null && !Util.isAutomotive(context!!)) {
            val spatializer = manager.spatializer
            c = spatializer
            // An immersive level of 0 means no spatialization is available.
            b = spatializer.immersiveAudioLevel != 0
            val listener = SpatializerListener(trackSelector)
            f = listener
            val looper = Looper.myLooper()
            Assertions.checkNotNull(looper)
            // Listener callbacks run on the calling thread's looper, so the constructor must be
            // called on a looper thread.
            val handler = Handler(looper!!)
            e = handler
            spatializer.addOnSpatializerStateChangedListener(HandlerExecutor(handler), listener)
        } else {
            c = null
            b = false
            e = null
            f = null
        }
    }

    @Throws(IOException::class)
    fun a() {
        DiskLruCache.completeEdit(f as DiskLruCache, this, false)
    }

    /**
     * Commits or aborts once; a second call throws. The commit happens only if this editor still
     * owns the entry.
     */
    fun b(z: Boolean) {
        val cache = f as coil.disk.e_2
        synchronized(cache) {
            if (b) {
                throw IllegalStateException("editor is closed")
            }
            if ((c as coil.disk.b_2).g == this) {
                coil.disk.e_2.a(cache, this, z)
            }
            b = true
        }
    }

    /**
     * Marks value `i` as written and makes sure its parent directory exists before handing out the
     * path.
     */
    fun d(i: Int): FilePath {
        val cache = f as coil.disk.e_2
        val path: FilePath
        synchronized(cache) {
            if (b) {
                throw IllegalStateException("editor is closed")
            }
            (e as BooleanArray)[i] = true
            val o = (c as coil.disk.b_2).d[i]
            val fileSystem = cache.x
            val file = o as FilePath
            if (!fileSystem.f(file)) {
                coil.util.h.a(fileSystem.k(file))
            }
            path = o
        }
        return path
    }

    /**
     * Only the entry's current editor may write; the first dirty file is returned after the cache
     * directory is created.
     */
    fun e(): File? {
        val file: File?
        synchronized(f as DiskLruCache) {
            val entry = c as Entry
            if (entry.currentEditor !== this) {
                throw IllegalStateException()
            }
            if (!entry.readable) {
                (e as BooleanArray)[0] = true
            }
            file = entry.dirtyFiles[0]
            (f as DiskLruCache).directory.mkdirs()
        }
        return file
    }

    /**
     * Resolves the auto-init setting once; when it is undecided, subscribes to bus events.
     */
    @Synchronized
    fun f() {
        if (b) {
            return
        }
        e = h()
        if (e == null) {
            val handler = EventCallback(13)
            val bus = c as EventBus
            bus.subscribe(bus.defaultExecutor, handler)
        }
        b = true
    }

    /**
     * An explicit setting wins; otherwise the app's data-collection flag decides.
     */
    @Synchronized
    fun g(): Boolean {
        f()
        val enabled = e as Boolean?
        return enabled ?: (f as FirebaseMessaging).a.isDataCollectionEnabled()
    }

    /**
     * Stored preferences take priority over manifest metadata; null means neither sets it. Flag
     * 128 requests metadata.
     */
    fun h(): Boolean? {
        val app = (f as FirebaseMessaging).a
        app.checkNotDeleted()
        val context = app.applicationContext
        val sharedPreferences = context.getSharedPreferences("com.google.firebase.messaging", 0)
        if (sharedPreferences.contains("auto_init")) {
            return sharedPreferences.getBoolean("auto_init", false)
        }
        try {
            val packageManager = context.packageManager
            if (packageManager != null) {
                val applicationInfo = packageManager.getApplicationInfo(context.packageName, 128)
                if (applicationInfo != null) {
                    val metaData = applicationInfo.metaData
                    if (metaData != null && metaData.containsKey("firebase_messaging_auto_init_enabled")) {
                        return applicationInfo.metaData.getBoolean("firebase_messaging_auto_init_enabled")
                    }
                }
            }
        } catch (ignored: PackageManager.NameNotFoundException) {
            // A missing package entry leaves the setting undecided.
        }
        return null
    }

    /**
     * Posts at most one pending task per set of `b`.
     */
    fun i() {
        val handler = f as HandlerWrapper
        if (!b) {
            return
        }
        handler.post(d_2(this, 5))
        b = false
    }

    /**
     * Marks the keys dirty and schedules one background write; if a write is already pending, the
     * new change rides along with it.
     */
    fun j(key: String?, value: String?): Boolean {
        synchronized(this) {
            if (!((c as AtomicMarkableReference<*>).reference as KeysMap).updateKey(key, value)) {
                return false
            }
            val ref = c as AtomicMarkableReference<KeysMap>
            ref.set(ref.reference, true)
        }
        val task = DeferredTask(this, 5)
        val pending = e as AtomicReference<Any?>
        // Retries only when the pending slot was cleared between the failed compare and the read.
        do {
            if (pending.compareAndSet(null, task)) {
                ((f as io.getstream.chat.android.offline.repository.domain.queryChannels.internal.b_2).b as BackgroundWorker).submit(task)
                return true
            }
        } while (pending.get() == null)
        return true
    }

    override fun endTracks() {
        val outputs = f as SparseArray<*>
        (c as ExtractorOutput).endTracks()
        // Any non-text track means subtitle outputs must reset when tracks end.
        if (b) {
            for (i in 0 until outputs.size()) {
                (outputs.valueAt(i) as SubtitleTrackOutput).shouldReset = true
            }
        }
    }

    override fun seekMap(seekMap: SeekMap) {
        (c as ExtractorOutput).seekMap(seekMap)
    }

    /**
     * Text tracks are wrapped once per id and reused on later calls.
     */
    override fun track(id: Int, type: Int): TrackOutput {
        val outputs = f as SparseArray<SubtitleTrackOutput>
        val output = c as ExtractorOutput
        // Type 3 is text; those tracks are wrapped for subtitle parsing.
        if (type != 3) {
            b = true
            return output.track(id, type)
        }
        val existing = outputs.get(id)
        if (existing != null) {
            return existing
        }
        val created = SubtitleTrackOutput(output.track(id, type), e as SubtitleParserFactory)
        outputs.put(id, created)
        return created
    }

    companion object {
        @JvmStatic
        fun c(matrix: FloatArray, rotation: FloatArray) {
            Matrix.setIdentityM(matrix, 0)
            val z = rotation[10]
            val x = rotation[8]
            val length = Math.sqrt((x * x + z * z).toDouble()).toFloat()
            val cos = rotation[10] / length
            matrix[0] = cos
            val sin = rotation[8]
            matrix[2] = sin / length
            matrix[8] = -sin / length
            matrix[10] = cos
        }
    }
}
