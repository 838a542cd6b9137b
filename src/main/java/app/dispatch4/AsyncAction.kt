package app.dispatch4

import androidx.core.view.accessibility.AccessibilityViewCommand
import android.Manifest
import android.content.ContentProviderClient
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.database.Cursor
import android.graphics.Bitmap
import android.graphics.Typeface
import android.net.Uri
import android.os.Build
import android.util.Log
import android.view.Gravity
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.Toast
import androidx.appcompat.app.AppCompatDelegate
import androidx.appcompat.view.menu.MenuBuilder
import androidx.appcompat.view.menu.MenuPresenter
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.widget.ViewPager2
import app.booth.list.ActionRunnable
import com.velnevio.avacme.R
import com.velnevio.mydefaultpname.EventScribeApplication
import com.velnevio.mydefaultpname.MapTraverseActivity
import com.velnevio.mydefaultpname.SlideDownloader
import com.velnevio.mydefaultpname.SlideShowActivity
import com.velnevio.mydefaultpname.architecture.ui.feature.velrivik.leadscanner.LeadScannerActivity
import com.velnevio.mydefaultpname.feed.FeedDownloadService
import com.velnevio.mydefaultpname.feed.recycler.FeedSearchActivity
import com.google.android.gms.tasks.SuccessContinuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.android.gms.tasks.Tasks
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton
import com.twitter.sdk.android.tweetui.l_2
import storage.FileStore
import androidx.core.content.ContextCompat
import fab.FabSize
import com.nostra13.universalimageloader.core.ImageLoader
import com.nostra13.universalimageloader.utils.DiskCacheUtils
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener
import javax.inject.Provider
import io.getstream.chat.android.models.Message
import io.reactivex.rxjava3.subjects.BehaviorSubject
import logging.LogForest
import app.dispatch.ValueUtils
import org.json.JSONException
import org.json.JSONObject
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.permissionx.guolindev.PermissionX
import com.permissionx.guolindev.request.PermissionBuilder
import com.nostra13.universalimageloader.core.assist.FailReason
import java.io.File
import java.io.IOException
import java.util.Arrays

/**
 * Multi-purpose callback; what each method does depends on [kind].
 */
class AsyncAction(@JvmField var wrapped: Any?, @JvmField val kind: Int) :
    MenuPresenter.Callback, MenuBuilder.Callback, ImageLoadingListener, Provider<Any>, FabSize,
    SuccessContinuation<Any?, Any?>, AccessibilityViewCommand, SwipeRefreshLayout.OnRefreshListener {

    fun readCachedSettings(): JSONObject? {
        throw UnsupportedOperationException("Crashlytics settings cache: library internals")
    }

    @Throws(JSONException::class)
    override fun then(result: Any?): Task<Any?> {
        throw UnsupportedOperationException("Crashlytics settings fetch: library internals")
    }

    fun close() {
        throw UnsupportedOperationException("FontProvider content query wrapper: library internals")
    }

    override fun onLoadingStarted(imageUri: String?, view: View?) {
        if (kind == 6) {
            LogForest.log()
        } else if (kind == 15) {
            val activity = wrapped as MapTraverseActivity
            activity.mapView.visibility = View.INVISIBLE
            activity.progressBar.visibility = View.VISIBLE
        } else {
            (wrapped as SlideDownloader).setTurnScreenOn(true)
        }
    }

    override fun onLoadingCancelled(imageUri: String?, view: View?) {
        if (kind == 6) {
            LogForest.log()
        } else if (kind == 15) {
        } else {
            (wrapped as SlideDownloader).setTurnScreenOn(false)
        }
    }

    override fun onLoadingComplete(imageUri: String?, view: View?, loadedImage: Bitmap?) {
        if (kind == 6) {
            LogForest.log()
            val activity = wrapped as LeadScannerActivity
            if (activity.ivLogo.drawable == null) {
                activity.ivLogo.visibility = View.GONE
            } else {
                activity.ivLogo.visibility = View.VISIBLE
            }
        } else if (kind == 15) {
            run {
                val activity = wrapped as MapTraverseActivity
                activity.mapView.visibility = View.VISIBLE
                activity.progressBar.visibility = View.GONE
            }
        } else {
            val downloader = wrapped as SlideDownloader
            downloader.setTurnScreenOn(false)
            if (!downloader.stopped) {

                // All slides counted: make sure each one is cached before showing the slideshow
                if (downloader.slideCount == downloader.currentSlide) {
                    val speakerID = downloader.selectedSpeakerId
                    val numSlides = downloader.presentation.getSlidesCount(
                        downloader.updatedSlides,
                        speakerID
                    )
                    var result = true
                    for (i in numSlides downTo 1) {
                        if (DiskCacheUtils.findInCache(
                                downloader.presentation.getFilenameURL(
                                    ValueUtils.concatIntString(i, ""), downloader.updatedSlides, speakerID
                                ), ImageLoader.getInstance().diskCache
                            ) == null
                        ) {
                            // Download the slide
                            downloader.imageLoaderHelper!!.imageLoader.loadImage(
                                downloader.presentation.getFilenameURL(
                                    ValueUtils.concatIntString(i, ""), downloader.updatedSlides, speakerID
                                ),
                                downloader.displayOptions.createOptions(), downloader.downloadListener
                            )
                            result = false
                        }
                    }

                    if (result) {
                        val slideVersion = downloader.presentation
                            .getSlideVersionForSpeaker(downloader.selectedSpeakerId)
                        val slideShowControl = Intent(downloader, SlideShowActivity::class.java)
                        slideShowControl.putExtra("presentationID", downloader.presentation.id)
                        slideShowControl.putExtra("updatedSlides", downloader.updatedSlides)
                        slideShowControl.putExtra(
                            "optionExtra",
                            downloader.intent.getIntExtra("optionExtra", 0)
                        )
                        slideShowControl.putExtra("selectedSpeakerIDExtra", downloader.selectedSpeakerId)
                        slideShowControl.putExtra("slideVersionExtra", slideVersion)
                        downloader.startActivity(slideShowControl)
                        downloader.finish()
                    }
                } else {
                    // Just set the new image
                    downloader.thumbnailView.setImageBitmap(loadedImage)
                    val downloadingText = downloader.statusText
                    val downloaded = ++downloader.currentSlide
                    downloadingText.text = "Downloading slide " + downloaded + "/" +
                            downloader.presentation.getSlidesCount(
                                downloader.updatedSlides,
                                downloader.selectedSpeakerId
                            )
                }
            }
        }
    }

    override fun onLoadingFailed(imageUri: String?, view: View?, failReason: FailReason?) {
        if (kind == 6) {
            LogForest.log()
            if (view != null) {
                view.visibility = View.GONE
            }
        } else if (kind == 15) {
            val activity = wrapped as MapTraverseActivity
            activity.mapView.visibility = View.VISIBLE
            activity.progressBar.visibility = View.GONE
        } else {
            val downloader = wrapped as SlideDownloader
            android.support.v4.media.session.g_2.z("Image failed to load: $imageUri")
            downloader.setTurnScreenOn(false)
            DiskCacheUtils.removeFromCache(imageUri, ImageLoader.getInstance().diskCache)

            if (!downloader.cancelled) {
                downloader.cancelled = true
                val connected = android.support.v4.media.session.g_2.u(
                    EventScribeApplication.instance.applicationContext
                )

                if (!downloader.settingsInfo!!.isWifiOnly && !connected) {
                    downloader.showNoInternetAndFinish()
                } else if (downloader.settingsInfo!!.isWifiOnly && !access.AccessChecker.isWifiConnected(downloader)) {
                    // Wifi-only mode is on but there is no wifi
                    downloader.showNoInternetAndFinish()
                } else {
                    downloader.runOnUiThread(ActionRunnable(22, this, failReason))
                }
                downloader.finish()
            }
        }
    }

    override fun onRefresh() {
        val that = wrapped as FeedSearchActivity
        val toast = Toast.makeText(that, that.resources.getString(R.string.updating), Toast.LENGTH_LONG)
        toast.setGravity(Gravity.CENTER, 0, 0)
        toast.show()
        val update = FeedDownloadService.createIntent(
            that.applicationContext,
            that.conference!!.eventId,
            that.channelId,
            that.selectedDateFilter
        )
        ContextCompat.startForegroundService(that, update)
    }

    override fun getWidth(): Int {
        throw UnsupportedOperationException("ExtendedFloatingActionButton size: library internals")
    }

    override fun getHeight(): Int {
        throw UnsupportedOperationException("ExtendedFloatingActionButton size: library internals")
    }

    override fun getPaddingStart(): Int {
        throw UnsupportedOperationException("ExtendedFloatingActionButton size: library internals")
    }

    override fun getPaddingEnd(): Int {
        throw UnsupportedOperationException("ExtendedFloatingActionButton size: library internals")
    }

    override fun createLayoutParams(): ViewGroup.LayoutParams {
        throw UnsupportedOperationException("ExtendedFloatingActionButton size: library internals")
    }

    override fun get(): Any {
        val monitor = (wrapped as Provider<*>).get()
        if (monitor == null) {
            throw NullPointerException("Cannot return null from a non-@Nullable @Provides method")
        }
        return monitor
    }

    fun create(): Any {
        throw UnsupportedOperationException("image service factory: no caller in the app")
    }

    override fun perform(v: View, arguments: AccessibilityViewCommand.CommandArguments?): Boolean {
        throw UnsupportedOperationException("ViewPager2 accessibility: library internals")
    }

    override fun onMenuItemSelected(menu: MenuBuilder, item: MenuItem): Boolean {
        return false
    }

    override fun onMenuModeChange(menu: MenuBuilder) {
        throw UnsupportedOperationException("ToolbarActionBar menu callback: library internals")
    }

    fun onFontRetrieved(typeface: Typeface?) {
        throw UnsupportedOperationException("material TextAppearance font callback: library internals")
    }

    fun isConsumed(): Boolean {
        throw UnsupportedOperationException("feature gate: no caller in the app")
    }

    override fun onOpenSubMenu(subMenu: MenuBuilder): Boolean {
        throw UnsupportedOperationException("AppCompatDelegateImpl panel menu: library internals")
    }

    override fun onCloseMenu(menu: MenuBuilder, allMenusAreClosing: Boolean) {
        throw UnsupportedOperationException("AppCompatDelegateImpl panel menu: library internals")
    }

    fun buildTraceRecord(): Any {
        throw UnsupportedOperationException("Firebase Performance trace: library internals")
    }

    private fun handleViewEvent(v: View?, imageUri: String?) {
    }

    private fun handleRequestEvent(imageUri: String?, v: View?, failReason: FailReason?) {
    }

    fun handleMessageAction(message: Message, action: l_2) {
        throw UnsupportedOperationException("Stream message list: library internals")
    }

    fun permissions(permissions: List<String>): PermissionBuilder {
        return PermissionX.init(wrapped as FragmentActivity).permissions(permissions)
    }

    fun isLocked(): Boolean {
        throw UnsupportedOperationException("feature gate: no caller in the app")
    }

    fun onBookmarkClick() {
        throw UnsupportedOperationException("speaker bookmark: asyncactions.AsyncAction serves PosterSpeakerDetailsActivity")
    }

    fun isBookmarked(): Boolean {
        throw UnsupportedOperationException("speaker bookmark: asyncactions.AsyncAction serves PosterSpeakerDetailsActivity")
    }

    fun query(
        uri: Uri,
        projection: Array<String>?,
        selection: Array<String>?
    ): Cursor? {
        throw UnsupportedOperationException("FontProvider content query wrapper: library internals")
    }

    companion object {

        @JvmStatic
        fun releaseAll() {
            for (tree in LogForest.trees) {
                releaseAll()
            }
        }

        @JvmStatic
        fun reloadAll() {
            for (tree in LogForest.trees) {
                reloadAll()
            }
        }

        @JvmStatic
        fun flushAll() {
            for (tree in LogForest.trees) {
                flushAll()
            }
        }

        @JvmStatic
        fun gcAll() {
            for (tree in LogForest.trees) {
                gcAll()
            }
        }

        @JvmStatic
        fun pauseAll() {
            for (tree in LogForest.trees) {
                pauseAll()
            }
        }

        // Builds the wrapped object for the kinds created from a kind number alone
        private fun createDefault(kind: Int): Any? {
            return when (kind) {
                5 -> throw UnsupportedOperationException("compat Api24Impl/LegacyImpl: library internals")
                8 -> ThreadLocal<Any?>()
                21 -> null
                27 -> throw UnsupportedOperationException("okhttp connection pool: library internals")
                else -> throw UnsupportedOperationException("compat BaseImpl: library internals")
            }
        }
    }

    constructor(params: Any?, createCall: Function0<*>, defaults: Int) :
            this(BehaviorSubject.create<Any>(), 18) {
        throw UnsupportedOperationException("use-case call: app.async.AsyncAction serves it, no caller here")
    }

    constructor(group: ViewGroup) : this(group.overlay, 25)

    constructor(fileStore: FileStore) : this(File(fileStore.context.filesDir, "com.crashlytics.settings.json"), 11)

    constructor(kind: Int) : this(createDefault(kind), kind)

    constructor(context: Context, uri: Uri) : this(context.contentResolver.acquireUnstableContentProviderClient(uri), 29)
}
