/*
 * Routes many library and app callbacks through one object whose integer type picks the behaviour
 * and decides how the untyped target is read. Each constructor fixes a pairing. A one-count
 * CountDownLatch goes with the task listeners, a SharedPreferences store with type 14, and a
 * cropping view with type 27. Each callback then casts target to the class its type branch
 * expects, so a mismatched pair fails with ClassCastException at the first call. Bookmark
 * callbacks serve booth screens under type 6 and person details otherwise, while image-loading
 * callbacks serve the home screen under 25, the news screen under 26, and a placeholder drawable
 * id otherwise.
 */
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
import androidx.appcompat.view.menu.MenuBuilder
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
import androidx.core.view.inputmethod.InputContentInfoCompat
import app.velrivik.LeadRepository
import app.velrivik.VelmeLorAction
import androidx.media3.common.C
import androidx.media3.decoder.CryptoConfig
import androidx.media3.exoplayer.drm.DrmSessionEventListener
import org.greenrobot.eventbus.EventBus
import app.webview2.FailInfo
import uk.co.senab.photoview.PhotoViewAttacher
import com.google.android.material.internal.ViewUtils
import io.reactivex.rxjava3.core.Completable
import app.logging.AppLog
import androidx.profileinstaller.ProfileInstaller
import androidx.core.content.res.ResourcesCompat
import com.nostra13.universalimageloader.core.assist.FailReason
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener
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
) : MenuBuilder.Callback,
    ViewUtils.OnApplyWindowInsetsListener,
    OnSuccessListener<Any?>,
    OnFailureListener,
    OnCanceledListener,
    BookmarkState,
    CompletableProvider,
    ProfileInstaller.DiagnosticsCallback,
    ImageLoadingListener {

    private fun attachView(view: View?, imageUri: String?) {
    }

    private fun detachView(view: View?, imageUri: String?) {
    }

    private fun handleResult(imageUri: String?, view: View?, failInfo: FailInfo?) {
    }

    private fun hideView(view: View?, imageUri: String?) {
    }

    /**
     * Throws UnsupportedOperationException on every call, as do the other members whose body is a
     * single throw statement.
     */
    fun onAudioSinkError(error: Exception?) {
        throw UnsupportedOperationException("media3 audio renderer event dispatcher: library internals")
    }

    fun onPollSubmitted(config: Any?) {
        throw UnsupportedOperationException("Stream poll dialog: library internals")
    }

    fun onAttachmentsChanged(attachments: List<Any?>) {
        throw UnsupportedOperationException("Stream attachment dialog: library internals")
    }

    fun onAttachmentsSubmitted() {
        throw UnsupportedOperationException("Stream attachment dialog: library internals")
    }

    /**
     * Does nothing with the dispatcher; onTrackInitialized below is empty in the same way.
     */
    fun onTrackReleased(config: DrmSessionEventListener.EventDispatcher?) {
    }

    /**
     * Reports false for any MIME type, including null.
     */
    fun needsSecureDecoder(mimeType: String?): Boolean {
        return false
    }

    fun onFutureFailure(exception: Exception?) {
        throw UnsupportedOperationException("androidx.concurrent resolvable future: library internals")
    }

    fun implInstance(subscriber: Any?): Any {
        throw UnsupportedOperationException("RxJava 1 unsafe subscribe: library internals")
    }

    fun onRangeInserted(payload: Any?, position: Int, count: Int) {
        throw UnsupportedOperationException("RecyclerView adapter helper: library internals")
    }

    fun onRangeRemoved(position: Int, count: Int) {
        throw UnsupportedOperationException("RecyclerView adapter helper: library internals")
    }

    @Throws(IOException::class)
    fun length(): Int {
        throw UnsupportedOperationException("Glide image header stream reader: library internals")
    }

    fun performDismiss(view: View): Boolean {
        throw UnsupportedOperationException("material SwipeDismissBehavior dismiss: library internals")
    }

    /**
     * Type 6 flips the bookmark of the booth held by a BoothDisplayActivity and then spreads the
     * change. Every other type hands the toggle to the person details screen's toggler, which must
     * be non-null or the !! throws.
     */
    override fun toggle() {
        when (type) {
            6 -> {
                val boothDisplayActivity = target as BoothDisplayActivity
                // Uses the same check that isBookmarked applies: when it passes on the stored
                // value the flag becomes "0", otherwise it becomes "1".
                if (com.bumptech.glide.d_2.x(boothDisplayActivity.booth.getBookmarked())) {
                    boothDisplayActivity.booth.setBookmarked("0")
                } else {
                    boothDisplayActivity.booth.setBookmarked("1")
                }
                // The adapter is refreshed right after the flag changes, before the persistence
                // and download steps below run.
                boothDisplayActivity.adapter.update(boothDisplayActivity.booth)
                // A fresh store and helper are built on each toggle from the application context
                // and the current conference, and both go with the conference's account into the
                // e_2 call that receives the booth.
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
                // Requests a background download of the conference's event by its id once the
                // booth has been passed on.
                AppNavigator.downloadEventInBackground(
                    boothDisplayActivity.applicationContext,
                    boothDisplayActivity.getConference().getEventId(),
                )
                // Posts a BoothHolder wrapping the updated booth on the default EventBus, so its
                // subscribers can react to the change.
                EventBus.getDefault().post(BoothHolder(boothDisplayActivity.booth))
            }
            else -> (target as WhoDetailsActivity).whoBookmarkToggler!!.toggleBookmark()
        }
    }

    /**
     * Logs the same fixed debug message whatever code or data arrives.
     */
    override fun onDiagnosticReceived(code: Int, data: Any?) {
        Log.d("ProfileInstaller", "DIAGNOSTIC_PROFILE_IS_COMPRESSED")
    }

    /**
     * Maps the installer result code to its name, logs it, and stores the code on the
     * ProfileInstallReceiver held in target; code 9 and any unknown code log an empty message. For
     * example, code 2 logs RESULT_ALREADY_INSTALLED at debug level and then sets result code 2.
     */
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
            // data is cast to Throwable?, so null stays null, but a non-Throwable payload throws
            // ClassCastException before the result code is stored.
            Log.e("ProfileInstaller", message, data as Throwable?)
        }
        (target as ProfileInstallReceiver).setResultCode(code)
    }

    fun onRangeMoved(position: Int, count: Int) {
        throw UnsupportedOperationException("RecyclerView adapter helper: library internals")
    }

    fun onRangeChanged(position: Int, count: Int) {
        throw UnsupportedOperationException("RecyclerView adapter helper: library internals")
    }

    /**
     * Type 6 reads the booth's stored flag and other types read the person data reached through
     * whoBookmarkToggler; the same check as in toggle decides the result.
     */
    override fun isBookmarked(): Boolean {
        return when (type) {
            6 -> com.bumptech.glide.d_2.x((target as BoothDisplayActivity).booth.getBookmarked())
            else -> com.bumptech.glide.d_2.x((target as WhoDetailsActivity).whoBookmarkToggler!!.whoData.getBookmarked())
        }
    }

    /**
     * Returns false for every type, since both branches give the same value.
     */
    override fun isReadOnly(): Boolean {
        return when (type) {
            6 -> false
            else -> false
        }
    }

    /**
     * Type 25 hides the passed view, which must be non-null. Type 26 swaps the news image out for
     * the progress bar until onLoadingComplete swaps them back. Other types do nothing.
     */
    override fun onLoadingStarted(imageUri: String?, view: View?) {
        when (type) {
            25 -> view!!.visibility = View.GONE
            26 -> {
                val newsTraverseActivity = target as NewsTraverseActivity
                newsTraverseActivity.newsImage!!.visibility = View.INVISIBLE
                newsTraverseActivity.progressBar!!.visibility = View.VISIBLE
            }
            else -> return
        }
    }

    fun build(registry: Any?): Any {
        throw UnsupportedOperationException("Glide asset and URL model loader factories: library internals")
    }

    override fun canBookmark(): Boolean {
        return when (type) {
            6 -> false
            else -> false
        }
    }

    /**
     * Types 25 and 26 leave their views untouched on failure, so for type 26 the progress bar set
     * in onLoadingStarted stays visible.
     */
    override fun onLoadingFailed(imageUri: String?, view: View?, failReason: FailReason?) {
        when (type) {
            25 -> {}
            26 -> {}
            else -> {
                // Shows the placeholder drawable whose resource id is held in target.
                val drawableRes = target as Int
                // A row without an icon (the grab bag's, 0), or whose view is already gone (the
                // loader hands null then), keeps the view as it is.
                if (drawableRes == 0 || view == null) return
                val drawable = ResourcesCompat.getDrawable(view!!.resources, drawableRes, null)
                (view as ImageView).setImageDrawable(drawable)
                // The 0.7 alpha dims the placeholder to the same level that onLoadingComplete
                // gives a loaded image under these types.
                view.alpha = 0.7f
            }
        }
    }

    /**
     * Completable.fromAction runs the action anew on each subscription, handing this holder and 19
     * to VelmeLorAction.
     */
    override fun getCompletable(): Completable {
        return Completable.fromAction(VelmeLorAction(this, 19))
    }

    @Throws(IOException::class)
    fun readByte(): Short {
        throw UnsupportedOperationException("Glide image header stream reader: library internals")
    }

    /**
     * Cancel, failure and success share one latch and each counts it down. A waiter on the
     * one-count latch from the type-only constructor therefore resumes on whichever arrives first,
     * and later countdowns at zero have no effect.
     */
    override fun onCanceled() {
        (target as CountDownLatch).countDown()
    }

    override fun onFailure(e: Exception) {
        (target as CountDownLatch).countDown()
    }

    override fun onMenuItemSelected(menu: MenuBuilder, item: MenuItem): Boolean {
        return false
    }

    override fun onMenuModeChange(menu: MenuBuilder) {
    }

    override fun onSuccess(result: Any?) {
        (target as CountDownLatch).countDown()
    }

    fun buildFetcher(manager: AssetManager?, path: String?): Any {
        throw UnsupportedOperationException("Glide asset fetcher factory: library internals")
    }

    /**
     * Cancellation changes nothing for any type.
     */
    override fun onLoadingCancelled(imageUri: String?, view: View?) {
        when (type) {
            25 -> {}
            26 -> {}
            else -> return
        }
    }

    override fun onApplyWindowInsets(view: View, windowInsets: WindowInsetsCompat, padding: ViewUtils.RelativePadding): WindowInsetsCompat {
        throw UnsupportedOperationException("material NavigationRailView and BottomAppBar insets: library internals")
    }

    /**
     * Type 25 defers ad sizing to a pre-draw listener on the home menu image and posts a
     * LayoutTask to that view. Type 26 makes the loaded view zoomable and shows the image over the
     * progress bar again. Other types dim the non-null view to 0.7 alpha.
     */
    override fun onLoadingComplete(imageUri: String?, view: View?, bitmap: Bitmap?) {
        when (type) {
            25 -> {
                val homeActivity = target as HomeActivity
                homeActivity.menuImage.viewTreeObserver.addOnPreDrawListener(HomeAdSizer(this, view))
                homeActivity.menuImage.post(LayoutTask(2))
            }
            26 -> {
                // The attacher is stored in the view's tag so the view keeps a reference to it.
                view!!.tag = PhotoViewAttacher(view as ImageView)
                val newsTraverseActivity = target as NewsTraverseActivity
                newsTraverseActivity.newsImage!!.visibility = View.VISIBLE
                newsTraverseActivity.progressBar!!.visibility = View.GONE
            }
            else -> view!!.alpha = 0.7f
        }
    }

    @Throws(IOException::class)
    fun skip(count: Long): Long {
        throw UnsupportedOperationException("Glide image header stream reader: library internals")
    }

    fun onTrackInitialized(config: DrmSessionEventListener.EventDispatcher?) {
    }

    /**
     * Reads the credential fields from the SharedPreferences target, using empty strings for
     * missing keys. It returns the built value only when id, token and name are all non-empty, and
     * the anonymous flag never affects the outcome. For example, an empty token gives null even
     * with id and name set.
     */
    fun loadCredentials(): androidx.media3.exoplayer.b_2? {
        val preferences = target as SharedPreferences
        val userId = preferences.getString("user_id", "") ?: ""
        val userToken = preferences.getString("user_token", "") ?: ""
        val userName = preferences.getString("user_name", "") ?: ""
        val isAnonymous = preferences.getBoolean("is_anonymous", false)
        val credentials = androidx.media3.exoplayer.b_2(userId, userToken, userName, isAnonymous)
        if (userId.length > 0 && userToken.length > 0 && userName.length > 0) {
            return credentials
        }
        return null
    }

    /**
     * Supplies no decryption config.
     */
    fun getDecryptionConfig(): CryptoConfig? {
        return null
    }

    /**
     * Returns target as the session error, so a null target gives null.
     */
    fun getError(): DrmSession.DrmSessionException? {
        return target as DrmSession.DrmSessionException?
    }

    fun getSchemeUuid(): UUID {
        return C.UUID_NIL
    }

    /**
     * Reports state 1 on every call.
     */
    fun getState(): Int {
        return 1
    }

    fun lift(operator: Any?): ActivityHolder {
        throw UnsupportedOperationException("RxJava 1 lift: library internals")
    }

    /**
     * Keeps the repository as target under type 12.
     */
    constructor(repository: LeadRepository) : this(repository, 12)

    /**
     * Opens the named preferences store in mode 0 through the application context under type 14;
     * loadCredentials expects exactly this SharedPreferences target.
     */
    constructor(context: Context) : this(
        context.applicationContext.getSharedPreferences("stream_credential_config_store", 0),
        14,
    )

    /**
     * Only the second view is kept as target under type 27, and the first argument is ignored.
     */
    constructor(view: CropImageView?, cropImageView: CropImageView?) : this(cropImageView, 27)

    /**
     * Keeps the lead as target under type 13.
     */
    constructor(lead: Lead) : this(lead, 13)

    /**
     * Wraps the content uri, its description and the optional link uri in an
     * InputContentInfoCompat under type 16.
     */
    constructor(uri: Uri, description: ClipDescription, linkUri: Uri?) : this(
        InputContentInfoCompat(uri, description, linkUri),
        16,
    )

    /**
     * Builds the target from the type: 5 gets MultiTypeHandler(6), 29 gets null, and any other
     * type gets a CountDownLatch of count 1 as the task callbacks expect. For example,
     * ActivityHolder(3) can be awaited until one task callback fires.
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
        // Throws UnsupportedOperationException on any call.
        @JvmStatic
        fun wrap(onSubscribe: Any?): ActivityHolder {
            throw UnsupportedOperationException("RxJava 1 observable creation: library internals")
        }
    }
}
