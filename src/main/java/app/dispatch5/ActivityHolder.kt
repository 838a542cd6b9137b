package app.dispatch5

import android.animation.Animator
import android.content.ClipDescription
import android.content.Context
import android.content.SharedPreferences
import android.content.res.AssetManager
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.os.Handler
import android.util.Log
import android.view.MenuItem
import android.view.View
import android.widget.CheckedTextView
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.appcompat.view.menu.m_2
import androidx.appcompat.view.menu.o_2
import androidx.core.view.children
import androidx.core.view.WindowInsetsCompat
import androidx.media3.exoplayer.drm.DrmSession
import androidx.profileinstaller.ProfileInstallReceiver
import app.bookmark.BookmarkState
import app.booth.list.BoothHolder
import app.dispatch2.MultiTypeHandler
import app.home.listeners.HomeAdSizer
import app.loader.CachingUrlLoader
import app.menu.DatabaseHelper
import app.navigation.AppNavigator
import app.sync.SyncDataStore
import app.sync3.CompletableProvider
import audio.AudioRenderer
import audio.EventTask
import cache.CacheListener
import chat.ReactionDialog
import com.bumptech.glide.load.resource.bitmap.DefaultImageHeaderParser
import com.velnevio.mydefaultpname.architecture.domain.model.velrivik.Lead
import com.velnevio.mydefaultpname.booths.BoothDisplayActivity
import com.velnevio.mydefaultpname.home.HomeActivity
import com.velnevio.mydefaultpname.news.NewsTraverseActivity
import com.velnevio.mydefaultpname.galnomex.ui.WhoDetailsActivity
import com.canhub.cropper.CropImageView
import com.google.android.gms.tasks.OnCanceledListener
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.OnSuccessListener
import com.google.android.material.behavior.SwipeDismissBehavior
import com.google.android.material.bottomappbar.BottomAppBar
import com.google.android.material.navigationrail.NavigationRailView
import compat.BasicContentInfo
import data.Repository
import data.TaskAction
import drm.DecryptionConfig
import errors.FatalErrors
import org.greenrobot.eventbus.EventBus as EventHub
import futures.FutureSupport
import app.webview2.FailInfo
import images.ImageTask
import inputcontent.PlatformContentInfo
import com.google.android.material.internal.ViewUtils as DensityUtil
import com.google.android.material.internal.ViewUtils.OnApplyWindowInsetsListener as InsetsListener
import com.google.android.material.internal.ViewUtils.RelativePadding as ViewPadding
import io.getstream.chat.android.models.PollConfig
import io.reactivex.rxjava3.core.Completable
import lists.RangeUpdateCallback
import loader.AssetLoader
import loader.DataLoader
import loader.FetcherFactory
import loader.LoaderFactory
import loader.LoaderRegistry
import app.logging.AppLog
import observers.GuardedSubscriber
import operators.LiftSubscribe
import playback.TrackConfig
import plugins.ErrorHooks
import plugins.EventTracker
import profiling.DiagnosticsCallback
import reactive.Cancelable
import reactive.StreamOperator
import reactive.StreamSubscriber
import reactive.SubscribeAction
import res.ResourceCompat
import rx.exceptions.OnErrorFailedException
import streams.ByteReader
import subscriptions.ClosedSubscription
import swipe.DismissAction
import tasks.TaskFuture
import ui.LayoutTask
import java.io.IOException
import java.io.InputStream
import java.util.UUID
import java.util.concurrent.CountDownLatch

/**
 * Shared callback implementation; [type] selects which behaviour applies to [target].
 */
class ActivityHolder(
    @JvmField var target: Any?,
    @JvmField val type: Int,
) : m_2,
    InsetsListener,
    LoaderFactory,
    FetcherFactory,
    OnSuccessListener<Any?>,
    OnFailureListener,
    OnCanceledListener,
    BookmarkState,
    RangeUpdateCallback,
    ByteReader,
    CompletableProvider,
    DismissAction,
    DiagnosticsCallback,
    CacheListener {

    private fun attachView(view: View?, imageUri: String?) {
    }

    private fun detachView(view: View?, imageUri: String?) {
    }

    private fun handleResult(imageUri: String?, view: View?, failInfo: FailInfo?) {
    }

    private fun hideView(view: View?, imageUri: String?) {
    }

    fun onAudioSinkError(error: Exception?) {
        AppLog.error("MediaCodecAudioRenderer", "Audio sink error", error)
        // Posts only when the dispatcher has a handler; otherwise the error is only logged.
        val dispatcher = (target as AudioRenderer).eventDispatcher
        val handler = dispatcher.handler as Handler?
        if (handler != null) {
            handler.post(EventTask(dispatcher, error, 5))
        }
    }

    fun onPollSubmitted(config: PollConfig?) {
        val reactionDialog = target as ReactionDialog
        if (config != null) {
            val pollHandler = reactionDialog.pollHandler
            if (pollHandler != null) {
                pollHandler.composerView.Q.invoke(config)
            }
        }
        // Dismisses even when no config was given.
        reactionDialog.dismiss()
    }

    fun onAttachmentsChanged(attachments: List<Any?>) {
        val reactionDialog = target as ReactionDialog
        reactionDialog.selectedAttachments = attachments
        val isEmpty = attachments.isEmpty()
        (reactionDialog.binding!!.e as ImageButton).isEnabled = !isEmpty
        val attachmentButtonsContainer = reactionDialog.binding!!.f as LinearLayout
        // While attachments are selected, only the already checked buttons stay enabled.
        for (view in attachmentButtonsContainer.children) {
            if (view is CheckedTextView) {
                if (!view.isChecked) {
                    view.isEnabled = isEmpty
                }
            }
        }
    }

    fun onAttachmentsSubmitted() {
        val reactionDialog = target as ReactionDialog
        val attachmentsListener = reactionDialog.attachmentsListener
        if (attachmentsListener != null) {
            attachmentsListener.l(reactionDialog.selectedAttachments)
        }
        // Dismisses whether or not a listener was set.
        reactionDialog.dismiss()
    }

    fun onTrackReleased(config: TrackConfig?) {
    }

    fun needsSecureDecoder(mimeType: String?): Boolean {
        return false
    }

    fun onFutureFailure(exception: Exception?) {
        val future = target as TaskFuture
        val failure = androidx.concurrent.futures.a_2(exception)
        // Completes only if no value was set yet; a future that already holds a result is left
        // unchanged.
        if (FutureSupport.helper.casValue(future, null, failure)) {
            FutureSupport.complete(future)
        }
    }

    /**
     * Rejects a null subscriber and a null subscribe action before anything starts. onStart runs
     * before the action so it sees the subscriber first.
     */
    fun implInstance(subscriber: StreamSubscriber?): Cancelable {
        if (subscriber == null) {
            throw IllegalArgumentException("subscriber can not be null")
        }
        if ((target as SubscribeAction?) == null) {
            throw IllegalStateException("onSubscribe function can not be null.")
        }
        subscriber.onStart()
        val safeSubscriber: StreamSubscriber =
            if (subscriber !is GuardedSubscriber) GuardedSubscriber(subscriber) else subscriber
        try {
            val onSubscribe = target as SubscribeAction
            EventTracker.instance.hook()
            onSubscribe.call(safeSubscriber)
            EventTracker.instance.hook()
            return safeSubscriber
        } catch (e: Throwable) {
            // Fatal errors are rethrown here, so they never reach onError.
            FatalErrors.throwIfFatal(e)
            // Once unsubscribed, the subscriber must not receive onError, so the error goes to the
            // global hook instead.
            if (safeSubscriber.subscriptions.unsubscribed) {
                ErrorHooks.handleError(ErrorHooks.onSubscribeError(e))
            } else {
                try {
                    safeSubscriber.onError(ErrorHooks.onSubscribeError(e))
                } catch (e2: Throwable) {
                    FatalErrors.throwIfFatal(e2)
                    val failed = OnErrorFailedException(
                        "Error occurred attempting to subscribe [" +
                            e.message + "] and then again while trying to pass to onError.",
                        e2,
                    )
                    ErrorHooks.onSubscribeError(failed)
                    // Both the subscribe failure and the onError failure are carried in the thrown
                    // exception.
                    throw failed
                }
            }
            // A failure that was reported through onError returns a subscription that is already
            // closed.
            return ClosedSubscription.INSTANCE
        }
    }

    override fun onRangeInserted(payload: Any?, position: Int, count: Int) {
        (target as androidx.recyclerview.widget.h0_2).a_3.d(payload, position, count)
    }

    override fun onRangeRemoved(position: Int, count: Int) {
        (target as androidx.recyclerview.widget.h0_2).a_3.c(position, count)
    }

    @Throws(IOException::class)
    override fun length(): Int {
        // Reads two bytes big-endian, first byte high: bytes 0x01 then 0x02 give 258. Kotlin
        // evaluates the left readByte first, and either read can throw at end of stream.
        return (readByte().toInt() shl 8) or readByte().toInt()
    }

    override fun performDismiss(view: View): Boolean {
        val behavior = target as SwipeDismissBehavior<View>
        if (behavior.w(view)) {
            // A layout direction of 1 is right-to-left.
            val isRtl = view.layoutDirection == 1
            val swipeDirection = behavior.h
            // Moves the view a full width off screen. It goes left for direction 0 in RTL or
            // direction 1 in LTR, and right otherwise.
            view.offsetLeftAndRight(
                if (swipeDirection == 0 && isRtl || swipeDirection == 1 && !isRtl) -view.width else view.width,
            )
            view.alpha = 0.0f
            val listener = behavior.c
            if (listener != null) {
                listener.onDismiss(view)
            }
            // Returns false, leaving the view untouched, when w rejects it.
            return true
        }
        return false
    }

    override fun toggle() {
        when (type) {
            6 -> {
                val boothDisplayActivity = target as BoothDisplayActivity
                // The bookmark is stored as the string "0" or "1" and is flipped here.
                if (com.bumptech.glide.d_2.x(boothDisplayActivity.booth.getBookmarked())) {
                    boothDisplayActivity.booth.setBookmarked("0")
                } else {
                    boothDisplayActivity.booth.setBookmarked("1")
                }
                // Persisted locally before the sync call, the background download and the event
                // post that follow.
                boothDisplayActivity.adapter.update(boothDisplayActivity.booth)
                val syncDataStore = SyncDataStore(
                    boothDisplayActivity.applicationContext,
                    boothDisplayActivity.getConference(),
                )
                val databaseHelper = DatabaseHelper(boothDisplayActivity.applicationContext, 4)
                com.nostra13.universalimageloader.core.e_2(
                    syncDataStore,
                    databaseHelper,
                    boothDisplayActivity.getConference().getAccount(),
                ).s(boothDisplayActivity.booth)
                AppNavigator.downloadEventInBackground(
                    boothDisplayActivity.applicationContext,
                    boothDisplayActivity.getConference().getEventId(),
                )
                EventHub.getDefault().post(BoothHolder(boothDisplayActivity.booth))
            }
            else -> (target as WhoDetailsActivity).whoBookmarkToggler!!.toggleBookmark()
        }
    }

    override fun onDiagnosticReceived() {
        Log.d("ProfileInstaller", "DIAGNOSTIC_PROFILE_IS_COMPRESSED")
    }

    override fun onResultReceived(code: Int, data: Any?) {
        val message = when (code) {
            1 -> "RESULT_INSTALL_SUCCESS"
            2 -> "RESULT_ALREADY_INSTALLED"
            3 -> "RESULT_UNSUPPORTED_ART_VERSION"
            4 -> "RESULT_NOT_WRITABLE"
            5 -> "RESULT_DESIRED_FORMAT_UNSUPPORTED"
            6 -> "RESULT_BASELINE_PROFILE_NOT_FOUND"
            7 -> "RESULT_IO_EXCEPTION"
            8 -> "RESULT_PARSE_EXCEPTION"
            10 -> "RESULT_INSTALL_SKIP_FILE_SUCCESS"
            11 -> "RESULT_DELETE_SKIP_FILE_SUCCESS"
            else -> ""
        }
        // Codes 6 to 8 are failures and carry a throwable.
        if (code != 6 && code != 7 && code != 8) {
            Log.d("ProfileInstaller", message)
        } else {
            // Only these codes log at error level, and data may be null.
            Log.e("ProfileInstaller", message, data as Throwable?)
        }
        (target as ProfileInstallReceiver).setResultCode(code)
    }

    override fun onRangeMoved(position: Int, count: Int) {
        (target as androidx.recyclerview.widget.h0_2).a_3.e(position, count)
    }

    override fun onRangeChanged(position: Int, count: Int) {
        (target as androidx.recyclerview.widget.h0_2).a_3.f(position, count)
    }

    override fun isBookmarked(): Boolean {
        return when (type) {
            6 -> com.bumptech.glide.d_2.x((target as BoothDisplayActivity).booth.getBookmarked())
            else -> com.bumptech.glide.d_2.x((target as WhoDetailsActivity).whoBookmarkToggler!!.whoData.getBookmarked())
        }
    }

    override fun isLocked(): Boolean {
        return when (type) {
            // Every type reports unlocked.
            6 -> false
            else -> false
        }
    }

    override fun onLoadingStarted(view: View?, imageUri: String?) {
        when (type) {
            // 8 is GONE.
            25 -> view!!.visibility = 8
            26 -> {
                val newsTraverseActivity = target as NewsTraverseActivity
                // 4 is INVISIBLE, so the image keeps its space while the progress bar (0, VISIBLE)
                // shows.
                newsTraverseActivity.newsImage!!.visibility = 4
                newsTraverseActivity.progressBar!!.visibility = 0
            }
            else -> return
        }
    }

    override fun build(registry: LoaderRegistry?): DataLoader<*, *> {
        return when (type) {
            // Type 3 passes this holder as its fetcher factory, so fetchers come from
            // buildFetcher.
            3 -> AssetLoader(0, target as AssetManager, this)
            else -> CachingUrlLoader(target as MultiTypeHandler)
        }
    }

    override fun isShared(): Boolean {
        return when (type) {
            // Every type reports not shared.
            6 -> false
            else -> false
        }
    }

    override fun onViewFailed(imageUri: String?, view: View?, failInfo: FailInfo?) {
        when (type) {
            25 -> {}
            26 -> {}
            else -> {
                // Shows the placeholder drawable whose resource id is held in target.
                val drawableRes = target as Int
                val drawable = ResourceCompat.getDrawable(view!!.resources, drawableRes, null)
                (view as ImageView).setImageDrawable(drawable)
                // The placeholder is dimmed to 70% opacity, the same value used after a successful
                // load for other types.
                view.alpha = 0.7f
            }
        }
    }

    override fun toCompletable(): Completable {
        return Completable.fromAction(TaskAction(this, 19))
    }

    @Throws(IOException::class)
    override fun readByte(): Short {
        val read = (target as InputStream).read()
        if (read == -1) {
            throw DefaultImageHeaderParser.Reader.EndOfFileException()
        }
        return read.toShort()
    }

    override fun onCanceled() {
        (target as CountDownLatch).countDown()
    }

    override fun onFailure(e: Exception) {
        (target as CountDownLatch).countDown()
    }

    override fun onMenuItemSelected(menu: o_2, item: MenuItem): Boolean {
        return false
    }

    override fun onMenuModeChange(menu: o_2) {
    }

    override fun onSuccess(result: Any?) {
        (target as CountDownLatch).countDown()
    }

    override fun buildFetcher(manager: AssetManager?, path: String?): com.bumptech.glide.load.data.e_2<*> {
        return com.bumptech.glide.load.data.k_2(manager, path, 1)
    }

    override fun onLoadingCancelled(view: View?, imageUri: String?) {
        when (type) {
            25 -> {}
            26 -> {}
            else -> return
        }
    }

    override fun onApplyWindowInsets(view: View, windowInsets: WindowInsetsCompat, padding: ViewPadding): WindowInsetsCompat {
        when (type) {
            2 -> {
                val insets = windowInsets.getInsets(7)
                val navigationRailView = target as NavigationRailView
                val topFlag = navigationRailView.m
                // A null flag falls back to fitsSystemWindows.
                val applyTop = topFlag ?: navigationRailView.fitsSystemWindows
                if (applyTop) {
                    padding.top += insets.top
                }
                val bottomFlag = navigationRailView.n
                val applyBottom = bottomFlag ?: navigationRailView.fitsSystemWindows
                if (applyBottom) {
                    padding.bottom += insets.bottom
                }
                val startFlag = navigationRailView.o
                val applyStart = startFlag ?: navigationRailView.fitsSystemWindows
                if (applyStart) {
                    // Start is the right inset in right-to-left layouts.
                    padding.start += if (DensityUtil.isLayoutRtl(view)) insets.right else insets.left
                }
                padding.applyToView(view)
                // Insets are returned unconsumed so children still receive them.
                return windowInsets
            }
            else -> {
                val bottomAppBar = target as BottomAppBar
                if (bottomAppBar.s) {
                    bottomAppBar.x = windowInsets.systemWindowInsetBottom
                }
                var leftChanged = false
                var rightChanged = false
                if (bottomAppBar.t) {
                    leftChanged = bottomAppBar.z != windowInsets.systemWindowInsetLeft
                    bottomAppBar.z = windowInsets.systemWindowInsetLeft
                }
                if (bottomAppBar.u) {
                    rightChanged = bottomAppBar.y != windowInsets.systemWindowInsetRight
                    bottomAppBar.y = windowInsets.systemWindowInsetRight
                }
                // h and g run again only when the left or right inset changed, after cancelling
                // any running animator.
                if (leftChanged || rightChanged) {
                    val animator: Animator? = bottomAppBar.e
                    if (animator != null) {
                        animator.cancel()
                    }
                    bottomAppBar.h()
                    bottomAppBar.g()
                }
                return windowInsets
            }
        }
    }

    override fun startLoading(imageUri: String?, view: View?, bitmap: Bitmap?) {
        when (type) {
            25 -> {
                val homeActivity = target as HomeActivity
                homeActivity.menuImage.viewTreeObserver.addOnPreDrawListener(HomeAdSizer(this, view))
                homeActivity.menuImage.post(LayoutTask(2))
            }
            26 -> {
                // The view's tag is replaced by an ImageTask for that view.
                view!!.tag = ImageTask(view as ImageView)
                val newsTraverseActivity = target as NewsTraverseActivity
                newsTraverseActivity.newsImage!!.visibility = 0
                newsTraverseActivity.progressBar!!.visibility = 8
            }
            else -> view!!.alpha = 0.7f
        }
    }

    @Throws(IOException::class)
    override fun skip(count: Long): Long {
        val inputStream = target as InputStream
        if (count < 0L) {
            return 0L
        }
        var remaining = count
        while (remaining > 0L) {
            var skipped = inputStream.skip(remaining)
            if (skipped <= 0L) {
                // skip() made no progress; read one byte to detect the end of the stream.
                if (inputStream.read() == -1) {
                    break
                }
                // The probe read consumed one byte, so it counts as skipped progress.
                skipped = 1L
            }
            remaining -= skipped
        }
        // For example, count 10 with only 4 bytes left returns 4.
        return count - remaining
    }

    fun onTrackInitialized(config: TrackConfig?) {
    }

    fun loadCredentials(): androidx.media3.exoplayer.b_2? {
        val preferences = target as SharedPreferences
        // Missing keys read as empty strings.
        val userId = preferences.getString("user_id", "") ?: ""
        val userToken = preferences.getString("user_token", "") ?: ""
        val userName = preferences.getString("user_name", "") ?: ""
        val isAnonymous = preferences.getBoolean("is_anonymous", false)
        val credentials = androidx.media3.exoplayer.b_2(userId, userToken, userName, isAnonymous)
        // Returns null unless id, token and name are all non-empty; the anonymous flag never gates
        // the result.
        if (userId.length > 0 && userToken.length > 0 && userName.length > 0) {
            return credentials
        }
        return null
    }

    fun getDecryptionConfig(): DecryptionConfig? {
        return null
    }

    fun getError(): DrmSession.DrmSessionException? {
        return target as DrmSession.DrmSessionException?
    }

    fun getSchemeUuid(): UUID {
        return androidx.media3.common.g_2.a
    }

    fun getState(): Int {
        return 1
    }

    fun lift(operator: StreamOperator?): ActivityHolder {
        // Builds a new holder around the combined action; this one is not changed.
        return wrap(LiftSubscribe(target as SubscribeAction?, operator))
    }

    constructor(repository: Repository) : this(repository, 12)

    constructor(context: Context) : this(
        context.applicationContext.getSharedPreferences("stream_credential_config_store", 0),
        14,
    )

    /**
     * Only the second view becomes the target.
     */
    constructor(view: CropImageView?, cropImageView: CropImageView?) : this(cropImageView, 27)

    constructor(lead: Lead) : this(lead, 13)

    constructor(
        mutableState: io.getstream.chat.android.offline.repository.domain.message.internal.n_2,
    ) : this(mutableState, 21)

    constructor(uri: Uri?, description: ClipDescription?, linkUri: Uri?) : this(
        if (Build.VERSION.SDK_INT >= 25) {
            PlatformContentInfo(uri, description, linkUri)
        } else {
            BasicContentInfo(uri, description, linkUri)
        },
        16,
    )

    /**
     * Type 5 gets a MultiTypeHandler, type 29 a null target, and any other type a latch released
     * by a single outcome.
     */
    constructor(type: Int) : this(
        when (type) {
            5 -> MultiTypeHandler(6)
            29 -> null
            else -> CountDownLatch(1)
        },
        type,
    )

    companion object {
        @JvmStatic
        fun wrap(onSubscribe: SubscribeAction?): ActivityHolder {
            EventTracker.instance.hook()
            // The wrapped action becomes the target under type 22, which implInstance and lift
            // cast back.
            return ActivityHolder(onSubscribe, 22)
        }
    }
}
