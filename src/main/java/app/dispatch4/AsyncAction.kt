package app.dispatch4

import accessibility.ViewCommand
import actionbar.DelegateImpl
import actionbar.ToolbarMenuHost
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
import android.os.RemoteException
import android.provider.FontsContract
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
import cache.CacheConfig
import com.velnevio.avacme.R
import com.velnevio.mydefaultpname.EventScribeApplication
import com.velnevio.mydefaultpname.MapTraverseActivity
import com.velnevio.mydefaultpname.SlideDownloader
import com.velnevio.mydefaultpname.SlideShowActivity
import com.velnevio.mydefaultpname.architecture.ui.feature.velrivik.leadscanner.LeadScannerActivity
import com.velnevio.mydefaultpname.feed.FeedDownloadService
import com.velnevio.mydefaultpname.feed.recycler.FeedSearchActivity
import com.velnevio.mydefaultpname.posters.speakers.PosterSpeakerDetailsActivity
import com.velnevio.mydefaultpname.service.ImageServiceConfig
import com.google.android.gms.tasks.SuccessContinuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.android.gms.tasks.Tasks
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton
import com.google.firebase.perf.metrics.Trace
import com.twitter.sdk.android.tweetui.l_2
import common.IoUtils
import androidx.core.content.ContextCompat as ContextHelper
import counters.Counter
import defaults.BaseImpl
import detail.BookmarkController
import fab.FabSize
import factory.ObjectFactory
import files.FileStore
import fonts.ContentQueryWrapper
import gating.FeatureGate
import helpers.DefaultCallParams
import com.nostra13.universalimageloader.core.ImageLoader
import com.nostra13.universalimageloader.utils.DiskCacheUtils
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener as ImageLoadListener
import inject.InstanceProvider
import io.getstream.chat.android.models.Message
import io.getstream.chat.android.ui.feature.messages.list.MessageListView
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Scheduler
import io.reactivex.rxjava3.core.SingleSource
import io.reactivex.rxjava3.schedulers.Schedulers
import io.reactivex.rxjava3.subjects.BehaviorSubject
import java.util.Collections as DesugarCollections
import legacy.LegacyImpl
import logging.LogForest
import metrics.TraceRecord
import network.NetworkMonitor
import app.dispatch.ValueUtils
import org.json.JSONException
import org.json.JSONObject
import pager.PagerController
import params.CallParams
import platform.Api24Impl
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout.OnRefreshListener as RefreshListener
import remote.CompletionAction
import remote.SettingsClient
import app.results.ResultConsumer
import sessions.SessionInfo
import special.SpecialPermissions
import tasks.TaskQueueRunner
import text.FontCallback
import com.nostra13.universalimageloader.core.assist.FailReason
import transport.HttpGetRequest
import java.io.File
import java.io.FileInputStream
import java.io.FileWriter
import java.io.IOException
import java.util.Arrays
import java.util.concurrent.ExecutorService

/**
 * Multi-purpose callback; what each method does depends on [kind].
 */
class AsyncAction(@JvmField var wrapped: Any?, @JvmField val kind: Int) : ContentQueryWrapper,
    MenuPresenter.Callback, MenuBuilder.Callback, ImageLoadListener, InstanceProvider, FabSize,
    SuccessContinuation<Any?, Any?>, BookmarkController, ViewCommand, FeatureGate, ObjectFactory,
    FontCallback, RefreshListener {

    fun readCachedSettings(): JSONObject? {
        if (Log.isLoggable("FirebaseCrashlytics", 3)) {
            Log.d("FirebaseCrashlytics", "Checking for cached settings...", null)
        }
        var stream: FileInputStream? = null
        try {
            val settingsFile = wrapped as File
            if (!settingsFile.exists()) {
                if (Log.isLoggable("FirebaseCrashlytics", 2)) {
                    Log.v("FirebaseCrashlytics", "Settings file does not exist.", null)
                }
                return null
            }
            stream = FileInputStream(settingsFile)
            val json: String = IoUtils.streamToString(stream)
            return JSONObject(json)
        } catch (e: Exception) {
            Log.e("FirebaseCrashlytics", "Failed to fetch cached settings", e)
            return null
        } finally {
            IoUtils.closeOrLog(stream, "Error while closing settings cache file.")
        }
    }

    @Throws(JSONException::class)
    override fun then(result: Any?): Task<Any?> {
        val controller = wrapped as com.google.firebase.crashlytics.internal.settings.a_2
        val settingsClient = controller.f
        val settingsRequest = controller.b
        val url = settingsClient.url
        val appSettingsJson: JSONObject? = try {
            val queryParams = SettingsClient.buildQueryParams(settingsRequest)
            val httpRequest = HttpGetRequest(url, queryParams)
            httpRequest.header("User-Agent", "Crashlytics Android SDK/18.4.1")
            httpRequest.header("X-CRASHLYTICS-DEVELOPER-TOKEN", "YOUR_DEVELOPER_TOKEN")
            SettingsClient.applyHeaders(httpRequest, settingsRequest)
            val requestMessage = "Requesting settings from $url"
            if (Log.isLoggable("FirebaseCrashlytics", 3)) {
                Log.d("FirebaseCrashlytics", requestMessage, null)
            }
            val paramsMessage = "Settings query params were: $queryParams"
            if (Log.isLoggable("FirebaseCrashlytics", 2)) {
                Log.v("FirebaseCrashlytics", paramsMessage, null)
            }
            settingsClient.handleResponse(httpRequest.execute())
        } catch (e: IOException) {
            Log.e("FirebaseCrashlytics", "Settings request failed.", e)
            null
        }
        if (appSettingsJson != null) {
            val settings = controller.c.parseSettingsJson(appSettingsJson)
            val cachedSettings = controller.e
            val expiresAtMillis = settings.expiresAtMillis
            if (Log.isLoggable("FirebaseCrashlytics", 2)) {
                Log.v("FirebaseCrashlytics", "Writing settings to cache file...", null)
            }
            var fileWriter: FileWriter? = null
            try {
                appSettingsJson.put("expires_at", expiresAtMillis)
                fileWriter = FileWriter(cachedSettings.wrapped as File)
                fileWriter.write(appSettingsJson.toString())
                fileWriter.flush()
            } catch (e: Exception) {
                Log.e("FirebaseCrashlytics", "Failed to cache settings", e)
            } finally {
                IoUtils.closeOrLog(fileWriter, "Failed to close settings writer.")
            }
            com.google.firebase.crashlytics.internal.settings.a_2.d("Loaded settings: ", appSettingsJson)
            val identifier = settingsRequest.instanceId
            val editor: SharedPreferences.Editor = controller.a.getSharedPreferences(
                "com.google.firebase.crashlytics",
                Context.MODE_PRIVATE
            ).edit()
            editor.putString("existing_instance_identifier", identifier)
            editor.apply()
            controller.h_2.set(settings)
            (controller.i.get() as TaskCompletionSource<Any?>).trySetResult(settings)
        }
        return Tasks.forResult(null)
    }

    override fun close() {
        val client = wrapped as ContentProviderClient?
        if (client != null) {
            if (client is AutoCloseable) {
                client.close()
                return
            }
            if (client is ExecutorService) {
                io.reactivex.rxjava3.core.b_2.r(client)
                return
            }
            client.release()
        }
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
        val data = that.eventData
        val update = FeedDownloadService.createIntent(
            that.applicationContext,
            data.eventId,
            that.feedFilter,
            that.searchQuery
        )
        ContextHelper.startForegroundService(that, update)
    }

    override fun getWidth(): Int {
        return (wrapped as ExtendedFloatingActionButton).h()
    }

    override fun getHeight(): Int {
        return (wrapped as ExtendedFloatingActionButton).h()
    }

    override fun getPaddingStart(): Int {
        val that = wrapped as ExtendedFloatingActionButton
        return (that.h() - that.n) / 2
    }

    override fun getPaddingEnd(): Int {
        val that = wrapped as ExtendedFloatingActionButton
        return (that.h() - that.n) / 2
    }

    override fun getLayoutParams(): ViewGroup.LayoutParams {
        val that = wrapped as ExtendedFloatingActionButton
        return ViewGroup.LayoutParams(
            /* width = */ that.h(),
            /* height = */ that.h(),
        )
    }

    override fun get(): Any {
        val monitor = (wrapped as InstanceProvider).get() as NetworkMonitor?
        if (monitor == null) {
            throw NullPointerException("Cannot return null from a non-@Nullable @Provides method")
        }
        return monitor
    }

    override fun create(): Any {
        val config = wrapped as ImageServiceConfig
        return com.bumptech.glide.load.engine.b_2(
            config.cacheConfig as CacheConfig,
            config.loaderConfig as com.nostra13.universalimageloader.core.e_2
        )
    }

    override fun perform(v: View): Boolean {
        val that = v as ViewPager2
        val controller = wrapped as PagerController
        val nextItem = that.f + 1
        val target = controller.viewPager as ViewPager2
        if (target.w) {
            target.e(nextItem, true)
        }
        return true
    }

    override fun onMenuItemSelected(menu: MenuBuilder, item: MenuItem): Boolean {
        return false
    }

    override fun onMenuModeChange(menu: MenuBuilder) {
        val that = wrapped as ToolbarMenuHost
        val callback: Window.Callback = that.windowCallback
        if (that.decorToolbar.isOverflowMenuShowing) {
            callback.onPanelClosed(AppCompatDelegate.FEATURE_SUPPORT_ACTION_BAR, menu)
        } else if (callback.onPreparePanel(
                Window.FEATURE_OPTIONS_PANEL, null, menu
            )
        ) {
            callback.onMenuOpened(AppCompatDelegate.FEATURE_SUPPORT_ACTION_BAR, menu)
        }
    }

    override fun onFontRetrieved(typeface: Typeface?) {
        val that = wrapped as com.google.android.material.internal.a_2
        if (that.n(typeface)) {
            that.i(false)
        }
    }

    override fun isConsumed(): Boolean {
        return false
    }

    override fun onOpenSubMenu(subMenu: MenuBuilder): Boolean {
        val that = wrapped as DelegateImpl
        val callback = that.window.callback
        if (callback != null) {
            callback.onMenuOpened(AppCompatDelegate.FEATURE_SUPPORT_ACTION_BAR, subMenu)
        }
        return true
    }

    override fun onCloseMenu(menu: MenuBuilder, allMenusAreClosing: Boolean) {
        val that = wrapped as DelegateImpl
        that.closeMenu(menu)
    }

    fun buildTraceRecord(): TraceRecord {
        val builder = TraceRecord.newBuilder()
        builder.setName((wrapped as Trace).n)
        builder.setClientStartTimeUs((wrapped as Trace).w.b)
        val trace = wrapped as Trace
        builder.setDurationUs(trace.w.c(trace.x))
        for (counter in trace.o.values as Collection<Counter>) {
            val name = counter.name
            builder.putCounter(counter.count.get(), name)
        }
        val subtraces = trace.t
        if (!subtraces.isEmpty()) {
            for (subtrace in subtraces as ArrayList<Trace>) {
                builder.addSubtrace(AsyncAction(subtrace, 13).buildTraceRecord())
            }
        }
        val attributes = trace.attributes
        builder.copyOnWrite()
        TraceRecord.customAttributes(builder.instance as TraceRecord).putAll(attributes)
        val sessionList = synchronized(trace.s) {
            val nonNullSessions = ArrayList<SessionInfo>()
            for (session in trace.s as List<SessionInfo?>) {
                if (session != null) {
                    nonNullSessions.add(session)
                }
            }
            DesugarCollections.unmodifiableList(nonNullSessions)
        }
        val sessions = SessionInfo.toProtoArray(sessionList)
        if (sessions != null) {
            val sessionRecords = Arrays.asList(*sessions)
            builder.copyOnWrite()
            TraceRecord.addSessions(builder.instance as TraceRecord, sessionRecords)
        }
        return builder.build() as TraceRecord
    }

    private fun handleViewEvent(v: View?, imageUri: String?) {
    }

    private fun handleRequestEvent(imageUri: String?, v: View?, failReason: FailReason?) {
    }

    fun handleMessageAction(message: Message, action: l_2) {
        (wrapped as MessageListView).x0.k(message, action)
    }

    fun permissions(permissions: List<String>): com.permissionx.guolindev.request.c_2 {
        val normalPermissions: MutableSet<String> = LinkedHashSet<String>()
        val specialPermissions: MutableSet<String> = LinkedHashSet<String>()
        val sdkInt: Int = Build.VERSION.SDK_INT
        val activity = wrapped as FragmentActivity?
        val targetSdkVersion = activity!!.applicationInfo.targetSdkVersion
        for (permission in permissions) {
            if (SpecialPermissions.all.contains(permission)) {
                specialPermissions.add(permission)
            } else {
                normalPermissions.add(permission)
            }
        }
        if (specialPermissions.contains(Manifest.permission.ACCESS_BACKGROUND_LOCATION) && (sdkInt == Build.VERSION_CODES.Q || sdkInt == Build.VERSION_CODES.R && targetSdkVersion < Build.VERSION_CODES.R)) {
            specialPermissions.remove(Manifest.permission.ACCESS_BACKGROUND_LOCATION)
            normalPermissions.add(Manifest.permission.ACCESS_BACKGROUND_LOCATION)
        }
        if (specialPermissions.contains(Manifest.permission.POST_NOTIFICATIONS) && sdkInt >= Build.VERSION_CODES.TIRAMISU && targetSdkVersion >= Build.VERSION_CODES.TIRAMISU) {
            specialPermissions.remove(Manifest.permission.POST_NOTIFICATIONS)
            normalPermissions.add(Manifest.permission.POST_NOTIFICATIONS)
        }
        val builder = com.permissionx.guolindev.request.c_2()
        builder.b = -1
        builder.e = LinkedHashSet<String>()
        builder.f = LinkedHashSet<String>()
        builder.g = LinkedHashSet<String>()
        builder.h = LinkedHashSet<String>()
        builder.i = LinkedHashSet<String>()
        builder.j = LinkedHashSet<String>()
        builder.k = LinkedHashSet<String>()
        builder.a = activity
        builder.c = normalPermissions
        builder.d = specialPermissions
        return builder
    }

    override fun isLocked(): Boolean {
        return false
    }

    override fun onBookmarkClick() {
        val that = wrapped as PosterSpeakerDetailsActivity
        if (!that.isPreviewMode) {
            val holder = that.bookmarkHolder
            holder.toggleBookmark(!holder.isBookmarked)
        }
    }

    override fun isBookmarked(): Boolean {
        val that = wrapped as PosterSpeakerDetailsActivity
        return if (!that.isPreviewMode) that.bookmarkHolder.isBookmarked else false
    }

    override fun query(
        uri: Uri,
        projection: Array<String>?,
        selection: Array<String>?
    ): Cursor? {
        val that = wrapped as ContentProviderClient? ?: return null
        return try {
            that.query(
                uri, projection, FontsContract.Columns.QUERY + " = ?", selection,  /* sortOrder= */
                null,  /* cancellationSignal= */
                null
            )
        } catch (e: RemoteException) {
            Log.w("FontsProvider", "Unable to query the content provider", e)
            null
        }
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
                5 -> if (Build.VERSION.SDK_INT >= 24) Api24Impl() else LegacyImpl(26)
                8 -> ThreadLocal<Any?>()
                21 -> null
                27 -> okhttp3.internal.connection.m_2(TaskQueueRunner.shared)
                else -> BaseImpl(3)
            }
        }
    }

    constructor(params: CallParams?, createCall: Function0<*>, defaults: Int) :
            this(BehaviorSubject.create<Any>(), 18) {
        var callParams = params
        if ((defaults and 1) != 0) {
            callParams = DefaultCallParams(29)
        }
        val scheduler: Scheduler = Schedulers.io()
        callParams!!.prepare().doOnComplete(CompletionAction(this, 4))
            .andThen(createCall.invoke() as SingleSource<Any>)
            .subscribeOn(scheduler)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(ResultConsumer(this, 0), ResultConsumer(this, 1))
    }

    constructor(group: ViewGroup) : this(group.overlay, 25)

    constructor(fileStore: FileStore) : this(File(fileStore.filesDir as File, "com.crashlytics.settings.json"), 11)

    constructor(kind: Int) : this(createDefault(kind), kind)

    constructor(context: Context, uri: Uri) : this(context.contentResolver.acquireUnstableContentProviderClient(uri), 29)
}
