package app.listeners

import androidx.media3.exoplayer.RendererCapabilities as CapabilityFlags
import app.adapters.SingleTransformer2
import app.adapters.StateStore
import app.booth.list.ExhibitorMapFragment
import app.booth.list.MapPageClient
import ag.PosterFilter
import android.content.Context
import android.content.SharedPreferences
import android.graphics.Bitmap
import android.os.Bundle
import android.os.SystemClock
import android.util.Log
import android.view.MenuItem
import android.view.View
import androidx.appcompat.view.menu.MenuBuilder
import androidx.appcompat.widget.MenuItemHoverListener
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat
import androidx.media3.common.MimeTypes
import androidx.media3.common.n_2
import androidx.media3.common.Format
import androidx.work.z_2
import b6.HostFragment
import b6.PlayerEventSink
import bs.RequestDispatcher
import app.sync.SyncDataStore
import com.velnevio.avacme.R
import com.velnevio.mydefaultpname.EventScribeApplication
import com.velnevio.mydefaultpname.appusers.ui.AppUserDetailsActivity
import com.velnevio.mydefaultpname.architecture.ui.feature.velrivik.leadedit.LeadEditActivity
import com.velnevio.mydefaultpname.bitly.PhotoRollClickListener
import com.velnevio.mydefaultpname.documents.DocumentPermissionClickListener
import com.velnevio.mydefaultpname.service.GenericDispatcher
import com.google.android.datatransport.Priority
import com.google.android.gms.tasks.Task
import com.google.android.material.appbar.AppBarLayout
import com.google.firebase.sessions.SessionEvent
import com.nostra13.universalimageloader.core.download.ImageDownloader
import com.twitter.sdk.android.tweetui.PlayerActivity
import cache2.BitmapKey
import cache2.BitmapResult
import cache2.ChatListener
import cache2.EvictionListener
import dq.LongPressableView
import app.transport.events.TransportEvent
import com.nostra13.universalimageloader.core.assist.FlushedInputStream as SkipInputStream
import app.imageloader.ImageStreamDownloader
import androidx.core.content.ContextCompat as ContextCompatHelper
import app.qr.scan.ImageLoadingCallback
import app.model.AlertEvent
import androidx.media3.common.util.Util
import app.bookmark.BookmarkState
import tf.DefaultEventLogConnector
import app.webview2.BackgroundTask
import app.sync3.CompletableProvider
import com.nostra13.universalimageloader.core.assist.FailReason
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener
import ui.UiDispatcher
import org.greenrobot.eventbus.EventBus
import app.navigation.AppNavigator
import com.google.firebase.inject.Provider
import xr.RequestContract
import cache2.CacheInterface
import z9.FileUtils
import java.io.File
import java.io.IOException
import java.io.InputStream
import java.util.Collections
import java.util.Objects
import java.util.concurrent.TimeoutException

/**
 * Shared callback implementation: [kind] selects the behaviour and [target] holds the object it acts on.
 */
class DispatchingListener(
    @JvmField val target: Any,
    @JvmField val kind: Int
) : SingleTransformer2,
    CacheInterface,
    PosterFilter,
    MenuItemHoverListener,
    PlayerEventSink,
    RequestContract,
    BookmarkState,
    ImageLoadingCallback,
    ImageLoadingListener,
    OnApplyWindowInsetsListener,
    ImageStreamDownloader,
    UiDispatcher,
    ChatListener {

    /**
     * Kinds 1 and 8 get their own fresh state object; every other kind gets an empty HashSet,
     * which is what `snapshot` expects to find in target.
     */
    constructor(kind: Int) : this(
        when (kind) {
            1 -> StateStore(0)
            8 -> n_2(0)
            else -> HashSet<Any?>()
        },
        kind
    )

    constructor(transportFactoryProvider: Provider<*>) : this(transportFactoryProvider, 23)

    /**
     * For kind 24 the target is the manifest meta-data bundle (128 is
     * PackageManager.GET_META_DATA), or Bundle.EMPTY when the manifest declares none; any other
     * kind gets the preferences file.
     */
    constructor(context: Context, kind: Int) : this(
        if (kind == 24) {
            context.packageManager.getApplicationInfo(context.packageName, 128).metaData ?: Bundle.EMPTY
        } else {
            context.getSharedPreferences("com.google.android.gms.appid", 0)
        },
        kind
    ) {
        if (kind != 24) {
            val sharedPreferences = target as SharedPreferences
            val noBackupFilesDir = ContextCompatHelper.getNoBackupFilesDir(context)
            val file = File(noBackupFilesDir, "com.google.android.gms.appid-no-backup")
            // The no-backup directory is excluded from backup, so after a restore this marker is
            // missing while the preferences may already hold restored values.
            if (!file.exists()) {
                try {
                    // A newly created marker file with existing preferences means the app data was restored
                    if (file.createNewFile()) {
                        // Locks the same object as the @Synchronized clearPreferences, so the
                        // emptiness check and the clear use one lock.
                        val empty = synchronized(this) {
                            sharedPreferences.all.isEmpty()
                        }
                        if (!empty) {
                            Log.i("FirebaseMessaging", "App restored, clearing state")
                            clearPreferences()
                        }
                    }
                } catch (e: IOException) {
                    // A failure to create the marker is only logged at debug level (3);
                    // construction still completes and the preferences are kept.
                    if (Log.isLoggable("FirebaseMessaging", 3)) {
                        Log.d("FirebaseMessaging", "Error creating file in no backup dir: " + e.message)
                    }
                }
            }
        }
    }

    /**
     * The map is copied, so later edits through target do not change the map held by parameters.
     */
    constructor(parameters: coil.request.n_2) : this(parameters.b.toMutableMap(), 16)

    private fun onStartedIgnored(view: View, imageUri: String) {
    }

    private fun onCancelledIgnored(view: View, imageUri: String) {
    }

    override fun onPrimaryAction() {
        when (kind) {
            18 -> {
                val activity = (target as PhotoRollClickListener).activity
                val permissionWhyMsg = activity.getString(R.string.storage_required_permission_basic)
                com.bumptech.glide.e_2.v(activity, permissionWhyMsg)
            }
            else -> {
                val activity = (target as DocumentPermissionClickListener).activity
                val permissionWhyMsg = activity.getString(R.string.storage_required_permission_basic)
                com.bumptech.glide.e_2.v(activity, permissionWhyMsg)
            }
        }
    }

    override fun onSecondaryAction() {
        when (kind) {
            18 -> {
                val activity = (target as PhotoRollClickListener).activity
                BackgroundTask(6, activity, activity.shareTarget).execute()
            }
            else -> {
                val listener = target as DocumentPermissionClickListener
                val activity = listener.activity
                AppNavigator.openDocument(activity, listener.document)
                val tracker = activity.getTracker()
                tracker.trackEvent(listener.assetData.getTrackerId(), "ItemTapped")
            }
        }
    }

    override fun onLoadingStarted(imageUri: String?, view: View?) {
    }

    override fun onLoadingFailed(s: String?, view: View?, failReason: FailReason?) {
        when (kind) {
            2 -> EventBus.getDefault().post(AlertEvent(null, "Error Loading Map"))
            else -> {
                val c = target as LeadEditActivity
                c.loadDefaultPhoto()
            }
        }
    }

    override fun onLoadingCancelled(imageUri: String?, view: View?) {
    }

    override fun onLoadingComplete(s: String?, view: View?, loadedImage: Bitmap?) {
        when (kind) {
            2 -> {
                val f = target as ExhibitorMapFragment
                val file = FileUtils.getCachedFile(f.getConference().getConfig().getExMapImage())
                f.mapView.clearCache(true)
                f.mapView.loadUrl("file:///android_asset/exhibitor_map.html")
                f.mapView.setWebViewClient(MapPageClient(f, file))
            }
            else -> {
            }
        }
    }

    override fun trimToSize(sizeLimit: Int) {
    }

    /**
     * put never stores anything, so every lookup misses.
     */
    override fun lookup(key: BitmapKey?): BitmapResult? {
        return null
    }

    override fun put(key: BitmapKey, bitmap: Bitmap, dimensions: Map<*, *>) {
        (target as EvictionListener).evicted(key, bitmap, dimensions, z_2.m(bitmap))
    }

    // MenuItemHoverListener
    override fun onItemHoverEnter(menu: MenuBuilder, item: MenuItem) {
        throw UnsupportedOperationException("CascadingMenuPopup hover: library internals")
    }

    // MenuItemHoverListener
    override fun onItemHoverExit(menu: MenuBuilder, item: MenuItem) {
        throw UnsupportedOperationException("CascadingMenuPopup hover: library internals")
    }

    override fun getType(): Int {
        return when (kind) {
            18 -> 3
            else -> 3
        }
    }

    fun applyMapTransform(f: Float, pivotX: Float, pivotY: Float, dx: Float, dy: Float) {
        val self = target as LongPressableView
        // Scaling is blocked only when zooming in at or past maxScale. With scale 3 and maxScale
        // 3, f = 1.2 is ignored but f = 0.8 is applied; the translation is skipped whenever the
        // scale is.
        if (self.getScale() < self.maxScale || f < 1f) {
            self.scaleMatrix.postScale(f, f, pivotX, pivotY)
            self.scaleMatrix.postTranslate(dx, dy)
            self.applyMatrix()
        }
    }

    override fun request(n: Long) {
        val self = target as RequestDispatcher
        // Zero or negative requests are ignored and do not trigger a drain.
        if (n > 0) {
            // Saturate at Long.MAX_VALUE on overflow
            self.requested.getAndUpdate { current: Long ->
                val addend = current + n
                // A sum below zero means the long overflowed: with current = Long.MAX_VALUE - 5
                // and n = 10, the stored value becomes Long.MAX_VALUE.
                if (addend < 0) {
                    Long.MAX_VALUE
                } else {
                    addend
                }
            }
            // Drains after the demand is added, so the new amount is visible to the drain.
            self.drain()
        }
    }

    fun setSelectedItem(key: Int, value: Boolean) {
        val self = target as n_2
        // Passing false leaves the selection unchanged; nothing is ever deselected here.
        if (value) {
            self.b(key)
        }
    }

    override fun canBookmark(): Boolean {
        return false
    }

    override fun isReadOnly(): Boolean {
        return false
    }

    override fun isBookmarked(): Boolean {
        val user = (target as AppUserDetailsActivity).appUser!!
        return com.bumptech.glide.d_2.x(user.bookmarked)
    }

    override fun toggle() {
        val activity = target as AppUserDetailsActivity

        // The flag is a string, "1" or "0"; the new value is saved locally before the sync task
        // and the bookmark sync are started.
        if (com.bumptech.glide.d_2.x(activity.appUser!!.bookmarked)) {
            activity.appUser!!.bookmarked = "0"
        } else {
            activity.appUser!!.bookmarked = "1"
        }
        activity.appUserRepository!!.z(activity.appUser!!)

        val appUser = activity.appUser
        CompletableProvider(
            SyncDataStore(
                EventScribeApplication.appContext,
                activity.getConference()
            ),
            6,
            appUser,
            activity.getConference().account
        ).start()

        AppNavigator.syncBookmarks(activity.applicationContext, activity.getConference())
    }

    override fun open(imageUri: String): InputStream {
        val inputStream = (target as ImageStreamDownloader).open(imageUri)
        // Only HTTP and HTTPS streams are wrapped in SkipInputStream; streams for every other
        // scheme are returned as opened.
        return when (ImageDownloader.Scheme.ofUri(imageUri)) {
            ImageDownloader.Scheme.HTTP,
            ImageDownloader.Scheme.HTTPS -> SkipInputStream(inputStream)

            else -> inputStream
        }
    }

    override fun onDismiss() {
        val activity = target as PlayerActivity
        activity.finish()
        // Called after finish so the exit slide replaces the default close animation; 0 means no
        // enter animation.
        activity.overridePendingTransition(0, R.anim.tw__slide_out)
    }

    override fun onApplyWindowInsets(
        v: View,
        insets: WindowInsetsCompat
    ): WindowInsetsCompat {
        when (kind) {
            20 -> throw UnsupportedOperationException("AppBarLayout insets: library internals")

            else -> throw UnsupportedOperationException("CoordinatorLayout insets: library internals")
        }
    }

    override fun logAppEvent(event: Bundle) {
        (target as DefaultEventLogConnector).logEvent("clx", "_ae", event)
    }

    override fun toString(): String {
        return when (kind) {
            // Only kind 10 adds the hosted fragment to the description.
            10 -> super.toString() + "{fragment=" + (target as HostFragment) + "}"
            else -> super.toString()
        }
    }

    fun reportSession(sessionEvent: SessionEvent) {
        throw UnsupportedOperationException("Firebase sessions event logger: library internals")
    }

    /**
     * Uses commit rather than apply, so the clear is written before this returns.
     */
    @Synchronized
    fun clearPreferences() {
        (target as SharedPreferences).edit().clear().commit()
    }

    fun getImageCodecFlags(format: Format): Int {
        val mimeType = format.sampleMimeType
        // A missing or non-image MIME type gives all-zero flags. For example, "image/heic" gives
        // create(1, 0, 0, 0) below API 26 and create(4, 0, 0, 0) from API 26 on.
        return if (mimeType == null || !MimeTypes.isImage(mimeType)) {
            CapabilityFlags.create(0, 0, 0, 0)
        } else when (mimeType) {
            "image/avif" -> {
                // AVIF needs API 34 for the higher flag, while HEIC and HEIF need only API 26.
                if (Util.SDK_INT >= 34) {
                    CapabilityFlags.create(4, 0, 0, 0)
                } else {
                    CapabilityFlags.create(1, 0, 0, 0)
                }
            }

            "image/heic",
            "image/heif" -> {
                if (Util.SDK_INT >= 26) {
                    CapabilityFlags.create(4, 0, 0, 0)
                } else {
                    CapabilityFlags.create(1, 0, 0, 0)
                }
            }

            "image/jpeg",
            "image/webp",
            "image/bmp",
            "image/png" -> CapabilityFlags.create(4, 0, 0, 0)

            else -> CapabilityFlags.create(1, 0, 0, 0)
        }
    }

    val snapshot: Set<*>
        get() {
            synchronized(target) {
                // This is a read-only view, not a copy: later changes to the set show through it,
                // and the lock covers only creating the view.
                return Collections.unmodifiableSet(target as HashSet<*>)
            }
        }

    fun handleUncaughtException(
        settingsProvider: Any,
        thread: Thread,
        ex: Throwable
    ) {
        throw UnsupportedOperationException("Crashlytics uncaught exception handler: library internals")
    }

    companion object {
        /**
         * Volatile, so a value written on one thread is seen by readers on others.
         */
        @Volatile
        @JvmField
        var instance: DispatchingListener? = null

        /**
         * Delay in milliseconds between hovering over an item and running the posted hover action.
         */
        private const val SUBMENU_DELAY_MS = 200L
    }
}
