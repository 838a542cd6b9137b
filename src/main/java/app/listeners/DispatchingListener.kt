/*
 * Implements several unrelated callback and adapter interfaces in one class, and the Int kind
 * chosen at construction decides which branch each method takes. The target object is cast to
 * whatever type that branch expects, so each method works only when the instance was built with
 * the matching kind and target. Secondary constructors pick the target from the kind: a FlagSet
 * builder or a HashSet, a Context-derived metadata Bundle or preferences, a provider, or a
 * parameter map. Many interface methods are empty, return fixed values, or throw.
 */
package app.listeners

import android.os.Build
import androidx.media3.exoplayer.RendererCapabilities
import app.booth.list.ExhibitorMapFragment
import app.booth.list.MapPageClient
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
import androidx.media3.common.FlagSet
import androidx.media3.common.Format
import androidx.work.AppHelpers
import app.sync.SyncDataStore
import com.velnevio.avacme.R
import com.velnevio.mydefaultpname.EventScribeApplication
import com.velnevio.mydefaultpname.appusers.ui.AppUserDetailsActivity
import com.velnevio.mydefaultpname.architecture.ui.feature.velrivik.leadedit.LeadEditActivity
import com.velnevio.mydefaultpname.bitly.ShareableActivity
import com.velnevio.mydefaultpname.documents.DocumentPermissionClickListener
import com.velnevio.mydefaultpname.service.GenericDispatcher
import com.google.android.datatransport.Priority
import com.google.android.gms.tasks.Task
import com.google.android.material.appbar.AppBarLayout
import com.nostra13.universalimageloader.core.download.ImageDownloader
import cache2.BitmapKey
import cache2.BitmapResult
import cache2.EvictionListener
import app.transport.events.TransportEvent
import com.nostra13.universalimageloader.core.assist.FlushedInputStream
import app.imageloader.ImageStreamDownloader
import androidx.core.content.ContextCompat
import app.qr.scan.ImageLoadingCallback
import app.model.AlertEvent
import androidx.media3.common.util.Util
import app.bookmark.BookmarkState
import com.bumptech.glide.manager.SupportRequestManagerFragment
import com.velnevio.mydefaultpname.sync.SyncData
import com.nostra13.universalimageloader.core.assist.FailReason
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener
import org.greenrobot.eventbus.EventBus
import app.navigation.AppNavigator
import com.google.firebase.inject.Provider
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
) : CacheInterface,
    MenuItemHoverListener,
    BookmarkState,
    ImageLoadingCallback,
    ImageLoadingListener,
    OnApplyWindowInsetsListener,
    ImageStreamDownloader {

    /**
     * Kind 8 gets a fresh media3 FlagSet builder; every other kind gets an empty HashSet,
     * which is what `snapshot` expects to find in target.
     */
    constructor(kind: Int) : this(
        when (kind) {
            8 -> FlagSet.Builder()
            else -> HashSet<Any?>()
        },
        kind
    )

    /**
     * A Provider-backed instance is always kind 23, and the provider itself becomes target.
     */
    constructor(transportFactoryProvider: Provider<*>) : this(transportFactoryProvider, 23)

    /**
     * Flag 128 is PackageManager.GET_META_DATA, so kind 24 stores the app's manifest meta-data
     * Bundle, falling back to Bundle.EMPTY when there is none. Any other kind stores private-mode
     * shared preferences as target.
     */
    constructor(context: Context, kind: Int) : this(
        if (kind == 24) {
            context.packageManager.getApplicationInfo(context.packageName, 128).metaData ?: Bundle.EMPTY
        } else {
            context.getSharedPreferences("com.google.android.gms.appid", 0)
        },
        kind
    ) {
        // The marker file lives in the no-backup directory, so it is created only on the first
        // construction after install or restore. Later constructions find it and skip the check
        // entirely.
        if (kind != 24) {
            val sharedPreferences = target as SharedPreferences
            val noBackupFilesDir = ContextCompat.getNoBackupFilesDir(context)
            val file = File(noBackupFilesDir, "com.google.android.gms.appid-no-backup")
            if (!file.exists()) {
                try {
                    // A newly created marker file with existing preferences means the app data was restored
                    if (file.createNewFile()) {
                        // This locks on the same monitor as the @Synchronized clearPreferences, so
                        // the emptiness check and the clear do not interleave with other calls on
                        // this instance.
                        val empty = synchronized(this) {
                            sharedPreferences.all.isEmpty()
                        }
                        if (!empty) {
                            Log.i("FirebaseMessaging", "App restored, clearing state")
                            clearPreferences()
                        }
                    }
                } catch (e: IOException) {
                    // Level 3 is Log.DEBUG, and a failure to create the marker is only logged,
                    // never rethrown.
                    if (Log.isLoggable("FirebaseMessaging", 3)) {
                        Log.d("FirebaseMessaging", "Error creating file in no backup dir: " + e.message)
                    }
                }
            }
        }
    }

    /**
     * The parameters are collected into a new LinkedHashMap that becomes target, and the kind is
     * fixed at 16.
     */
    constructor(parameters: coil.request.Parameters) : this(parameters.toMap(LinkedHashMap()), 16)

    private fun onStartedIgnored(view: View, imageUri: String) {
    }

    private fun onCancelledIgnored(view: View, imageUri: String) {
    }

    /**
     * Both branches pass the same storage-permission message to the same helper. They differ only
     * in where the activity comes from: kind 18 uses target directly, and every other kind takes
     * it from the click listener held in target.
     */
    override fun onPrimaryAction() {
        when (kind) {
            18 -> {
                val activity = target as ShareableActivity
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

    /**
     * Kind 18 saves the shareable's file to photos. Other kinds open the listener's document as a
     * PDF and then record an "ItemTapped" event under the asset's tracker id.
     */
    override fun onSecondaryAction() {
        when (kind) {
            18 -> {
                val activity = target as ShareableActivity
                activity.saveToPhotos(activity.shareable.shareFile)
            }
            else -> {
                val listener = target as DocumentPermissionClickListener
                val activity = listener.activity
                AppNavigator.openPdf(activity, listener.document)
                val tracker = activity.getTracker()
                tracker.trackEvent(listener.assetData.getTrackerId(), "ItemTapped")
            }
        }
    }

    override fun onLoadingStarted(imageUri: String?, view: View?) {
    }

    /**
     * Kind 2 reports the failure as an alert event on the default EventBus. Any other kind assumes
     * target is a LeadEditActivity and falls back to its default photo.
     */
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

    /**
     * For kind 2, a successful image load locates the cached copy of the configured exhibitor map
     * image, clears the WebView cache including disk files, and loads the bundled map page. It
     * then installs a MapPageClient that is given the cached file.
     */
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
     * No bitmap is ever returned, so every lookup through this cache misses.
     */
    override fun lookup(key: BitmapKey?): BitmapResult? {
        return null
    }

    /**
     * Nothing is stored; each put is forwarded straight to target as an eviction, along with the
     * bitmap's allocated byte count.
     */
    override fun put(key: BitmapKey, bitmap: Bitmap, dimensions: Map<*, *>) {
        (target as EvictionListener).evicted(key, bitmap, dimensions, AppHelpers.allocatedBytes(bitmap))
    }

    // MenuItemHoverListener
    override fun onItemHoverEnter(menu: MenuBuilder, item: MenuItem) {
        // Both hover callbacks throw for every call, so this instance must not be registered where
        // hover events are delivered.
        throw UnsupportedOperationException("CascadingMenuPopup hover: library internals")
    }

    // MenuItemHoverListener
    override fun onItemHoverExit(menu: MenuBuilder, item: MenuItem) {
        throw UnsupportedOperationException("CascadingMenuPopup hover: library internals")
    }

    /**
     * Returns 3 for kind 18 and for every other kind alike.
     */
    override fun getType(): Int {
        return when (kind) {
            18 -> 3
            else -> 3
        }
    }

    fun applyMapTransform(f: Float, pivotX: Float, pivotY: Float, dx: Float, dy: Float) {
        throw UnsupportedOperationException("PhotoViewAttacher scale gesture: library internals")
    }

    fun request(n: Long) {
        throw UnsupportedOperationException("Reactive-streams subscription request: library internals")
    }

    /**
     * Requires the FlagSet.Builder target that the single-argument constructor creates for kind 8.
     * addIf adds the key only when value is true.
     */
    fun setSelectedItem(key: Int, value: Boolean) {
        (target as FlagSet.Builder).addIf(key, value)
    }

    override fun canBookmark(): Boolean {
        return false
    }

    override fun isReadOnly(): Boolean {
        return false
    }

    override fun isBookmarked(): Boolean {
        // The bookmarked field is a string that is interpreted through d_2.x, and appUser must be
        // non-null or this throws.
        val user = (target as AppUserDetailsActivity).appUser!!
        return com.bumptech.glide.d_2.x(user.bookmarked)
    }

    override fun toggle() {
        val activity = target as AppUserDetailsActivity

        // Flips the string flag between "1" and "0" and saves the user through the repository
        // before the sync record is built, so the record carries the new value.
        if (com.bumptech.glide.d_2.x(activity.appUser!!.bookmarked)) {
            activity.appUser!!.bookmarked = "0"
        } else {
            activity.appUser!!.bookmarked = "1"
        }
        activity.appUserRepository!!.z(activity.appUser!!)

        // Queued for SyncDispatcher kind 3 (FavPush), which reads the fields by position:
        // eventID@@@accountID@@@accountKey@@@appUserID@@@seconds@@@bookmarked.
        val account = activity.getConference().account
        // For example, event "E1", account "A1", key "K1", user "U1", time 1700000000 and
        // bookmarked "1" give "E1@@@A1@@@K1@@@U1@@@1700000000@@@1". The time is whole seconds from
        // integer division of the millisecond clock.
        val syncData = SyncData()
        syncData.dataId = activity.appUser!!.accountID
        syncData.dataType = "AppUser"
        syncData.postData = listOf(
            account.appEventID, account.accountID, account.accountKey, activity.appUser!!.accountID,
            (System.currentTimeMillis() / 1000).toString(), activity.appUser!!.bookmarked
        ).joinToString("@@@")
        // The record is written to the conference's store first, and then the same SyncData object
        // is handed to startSync.
        SyncDataStore(EventScribeApplication.appContext, activity.getConference()).save(syncData)
        AppNavigator.startSync(activity.applicationContext, syncData, null, null)
    }

    override fun open(imageUri: String): InputStream {
        // Opening is delegated to target, which must itself be an ImageStreamDownloader.
        val inputStream = (target as ImageStreamDownloader).open(imageUri)
        // Only HTTP and HTTPS streams are wrapped in FlushedInputStream; streams for every other
        // scheme are returned as opened.
        return when (ImageDownloader.Scheme.ofUri(imageUri)) {
            ImageDownloader.Scheme.HTTP,
            ImageDownloader.Scheme.HTTPS -> FlushedInputStream(inputStream)

            else -> inputStream
        }
    }

    fun onDismiss() {
        throw UnsupportedOperationException("Twitter Kit player swipe-to-dismiss: library internals")
    }

    override fun onApplyWindowInsets(
        v: View,
        insets: WindowInsetsCompat
    ): WindowInsetsCompat {
        // Every kind throws here, so this instance cannot serve as a live insets listener.
        when (kind) {
            20 -> throw UnsupportedOperationException("AppBarLayout insets: library internals")

            else -> throw UnsupportedOperationException("CoordinatorLayout insets: library internals")
        }
    }

    fun logAppEvent(event: Bundle) {
        throw UnsupportedOperationException("Crashlytics analytics connector event: library internals")
    }

    override fun toString(): String {
        return when (kind) {
            // Only kind 10 appends the SupportRequestManagerFragment held in target to the default
            // description.
            10 -> super.toString() + "{fragment=" + (target as SupportRequestManagerFragment) + "}"
            else -> super.toString()
        }
    }

    fun reportSession(sessionEvent: Any) {
        throw UnsupportedOperationException("Firebase sessions event logger: library internals")
    }

    /**
     * commit() writes synchronously, and its success result is ignored.
     */
    @Synchronized
    fun clearPreferences() {
        (target as SharedPreferences).edit().clear().commit()
    }

    /**
     * Returns a media3 capability value whose first argument is the format-support level. A null
     * or non-image MIME type gives 0, a fully handled image gives 4, and an image subtype this
     * method treats as unsupported gives 1.
     */
    fun getImageCodecFlags(format: Format): Int {
        val mimeType = format.sampleMimeType
        return if (mimeType == null || !MimeTypes.isImage(mimeType)) {
            RendererCapabilities.create(0, 0, 0, 0)
        } else when (mimeType) {
            "image/avif" -> {
                // AVIF counts as handled only from API 34 (UPSIDE_DOWN_CAKE) on.
                if (Util.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                    RendererCapabilities.create(4, 0, 0, 0)
                } else {
                    RendererCapabilities.create(1, 0, 0, 0)
                }
            }

            "image/heic",
            "image/heif" -> {
                // For example, "image/heic" on API 28 yields 4, while the same format on API 24
                // falls through to 1.
                if (Util.SDK_INT >= Build.VERSION_CODES.O) {
                    RendererCapabilities.create(4, 0, 0, 0)
                } else {
                    RendererCapabilities.create(1, 0, 0, 0)
                }
            }

            "image/jpeg",
            "image/webp",
            "image/bmp",
            "image/png" -> RendererCapabilities.create(4, 0, 0, 0)

            else -> RendererCapabilities.create(1, 0, 0, 0)
        }
    }

    /**
     * Valid only for the HashSet target made by the single-argument constructor with any kind
     * except 8. The unmodifiable wrapper is a live view of that set, so later additions to the set
     * show through it; the lock covers only creation of the wrapper.
     */
    val snapshot: Set<*>
        get() {
            synchronized(target) {
                return Collections.unmodifiableSet(target as HashSet<*>)
            }
        }

    /**
     * Throws for every call; no exception reporting happens in this method.
     */
    fun handleUncaughtException(
        settingsProvider: Any,
        thread: Thread,
        ex: Throwable
    ) {
        throw UnsupportedOperationException("Crashlytics uncaught exception handler: library internals")
    }

    companion object {
        @Volatile
        @JvmField
        var instance: DispatchingListener? = null

        private const val SUBMENU_DELAY_MS = 200L
    }
}
