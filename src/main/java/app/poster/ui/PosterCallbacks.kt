package app.poster.ui

import android.content.Context
import android.content.pm.PackageManager
import android.content.pm.Signature
import android.graphics.Bitmap
import android.media.MediaCodecInfo
import android.media.MediaCodecList
import android.os.Bundle
import android.util.Log
import android.view.View
import `as`.EventArgs
import `as`.EventFunction
import `as`.EventHandler
import b2.AnalyticsLogger
import b6.MediaCacheCallbacks
import c0.CodecSelector
import com.bumptech.glide.d_2
import com.velnevio.mydefaultpname.base.ListFilter
import com.velnevio.mydefaultpname.presenters.PosterPresenterData
import com.velnevio.mydefaultpname.presenters.PresenterData
import dg.ProgressListener
import cache.CodecInfoProvider
import rx.plugins.RxJavaPlugins
import gi.LifecycleHandler
import java.util.Locale
import r0.FormattedText
import z9.FileUtils
import com.nostra13.universalimageloader.core.assist.FailReason
import com.nostra13.universalimageloader.core.assist.LoadedFrom
import com.nostra13.universalimageloader.core.display.BitmapDisplayer
import com.nostra13.universalimageloader.core.imageaware.ImageAware
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener

/**
 * Shared implementation of several callback interfaces; [mode] selects how lists are filtered.
 */
open class PosterCallbacks(val mode: Int) : CodecSelector, ImageLoadingListener, BitmapDisplayer, AnalyticsLogger, MediaCacheCallbacks, ListFilter, ProgressListener, CodecInfoProvider, EventHandler, EventFunction, LifecycleHandler {

    @Suppress("UNUSED_PARAMETER")
    constructor(context: Context?) : this(5)

    // ---- Media codecs ----
    override val codecCount get() = MediaCodecList.getCodecCount()

    override fun codecInfoAt(index: Int): MediaCodecInfo? = MediaCodecList.getCodecInfoAt(index)

    override fun isHardwareAccelerated(codecName: String?, capabilities: MediaCodecInfo.CodecCapabilities?): Boolean = false

    override fun shouldRetry(): Boolean = false

    override fun secureDecodersExplicit(): Boolean = false

    override fun isAvailable(): Boolean = true

    override fun supportsSecurePlayback(codecName: String?, mimeType: String?, capabilities: MediaCodecInfo.CodecCapabilities?): Boolean =
        "secure-playback" == codecName && "video/avc" == mimeType

    // ---- ListFilter ----
    override fun filter(
        target: List<Any?>?,
        value: CharSequence?
    ): List<Any?>? = when (mode) {
        // Mode 17 filters PosterPresenterData by text and every other mode filters PresenterData
        // for VIPs. Mode 17 also dereferences value with !!, so a null search value throws instead
        // of returning the list.
        17 -> filterPosters(target, value!!)
        else -> filterPresenters(target, value)
    }

    /**Keeps only the VIP presenters of the target list when a search value is given.
     *
     * @param target the list of objects to filter
     * @param value the given search term
     * @return the list of filtered items
     */
    @Suppress("LoopWithTooManyJumpStatements")

    private fun filterPresenters(target: List<Any?>?, value: CharSequence?): List<Any?>? {
        return when {
            // A non-empty value does not narrow by text here. It only keeps entries whose vip
            // field is exactly "1", and the text itself is ignored.
            d_2.y(value) -> {
                // Every element is cast to PresenterData, so a list holding any other type throws
                // ClassCastException. A null target throws before the loop.
                val filtered = ArrayList<Any?>(target!!.size)
                for (i in target.indices) {
                    val presenter = target[i] as PresenterData
                    if ("1" == presenter.vip) {
                        filtered.add(presenter)
                    }
                }
                filtered
            }

            else -> {
                // With an empty value the same list instance is returned unchanged, null included.
                target
            }
        }
    }

    /**This sets and filters the target list of posters to the given search value
     *
     * @param target the list of objects to filter
     * @param value  the given search term
     * @return the list of filtered items
     */
    @Suppress("LoopWithTooManyJumpStatements")

    private fun filterPosters(target: List<Any?>?, value: CharSequence): List<Any?> {
        return when {
            d_2.y(value) -> {
                val filtered = ArrayList<Any?>(target!!.size)
                for (i in target.indices) {
                    val p = target[i] as PosterPresenterData
                    // Null fields are treated as empty strings and skipped, so a poster with all
                    // eight fields null never matches.
                    val fieldsToSearch = arrayOf(p.bio, p.fulln2, p.city, p.state, p.country, p.org, p.cred, p.pos)

                    for (fieldValue in fieldsToSearch) {
                        val finalString = fieldValue?.lowercase(Locale.getDefault()).orEmpty()
                        // Both sides are lowercased with the default locale, so matching is
                        // case-insensitive. For example, the term "BOS" matches a city value of
                        // "Boston".
                        val term = value.toString().lowercase(Locale.getDefault())
                        if (d_2.y(finalString) && finalString.contains(term)) {
                            filtered.add(p)
                            // The break stops at the first matching field, so each poster is added
                            // at most once however many fields contain the term.
                            break
                        }
                    }
                }
                filtered
            }
            else -> {
                // An empty value returns the original list, and a null target throws here.
                target!!
            }
        }
    }

    // ---- Image loading ----
    override fun onLoadingStarted(imageUri: String?, view: View?) {
    }

    override fun onLoadingComplete(uri: String?, view: View?, image: Bitmap?) {
    }

    override fun onLoadingFailed(imageUri: String?, view: View?, failInfo: FailReason?) {
        // Removes the cached copy of the image that failed to load
        FileUtils.findCachedFile(imageUri)?.delete()
    }

    override fun display(image: Bitmap?, target: ImageAware?, loadedFrom: LoadedFrom?) {
        // A null target throws here.
        target!!.setImageBitmap(image)
    }

    // ---- AnalyticsLogger ----
    override fun logCrashlyticsSkip(params: Bundle?) {
        // The debug line is written only when the Crashlytics tag is loggable at DEBUG. The params
        // bundle is never read.
        if (Log.isLoggable("FirebaseCrashlytics", Log.DEBUG)) {
            Log.d(
                "FirebaseCrashlytics",
                "Skipping logging Crashlytics event to Firebase, no Firebase Analytics",
                null
            )
        }
    }

    override val token: String?
        get() = null

    override val imageBytes: ByteArray?
        get() = null

    override fun onLoadingCancelled(imageUri: String?, view: View?) = Unit

    override fun onProgress(processed: Long, total: String?) = Unit

    override fun shutdown() = Unit

    // ---- LifecycleHandler ----
    override fun onResume() = Unit

    override fun onPause() = Unit

    /**Returns the signatures of the installed package with the given name.
     *
     * @return the package's signatures.
     */
    @Throws(PackageManager.NameNotFoundException::class)
    fun getSignatures(manager: PackageManager, key: String): Array<Signature>? {
        // The GET_SIGNATURES flag is what fills the signatures field. An unknown package name
        // throws NameNotFoundException to the caller.
        return manager.getPackageInfo(key, PackageManager.GET_SIGNATURES).signatures
    }

    /**This method checks whether or not a given string is formatted or not.
     *
     * @param f a string to be checked if it is formatted.
     * @return a boolean that shows whether the string is formatted or not.
     */
    fun isFormattedText(f: CharSequence?) = f is FormattedText

    // ---- EventHandler & EventFunction ----
    override fun handle(args: Any?) {
        RxJavaPlugins.getInstance().errorHandler
    }

    override fun call(args: Any?): Any? {
        // The cast is nullable, so a null argument passes through and is returned as null. Any
        // non-null argument of another type throws ClassCastException.
        val eventArgs = args as EventArgs?
        RxJavaPlugins.getInstance().observableExecutionHook
        return eventArgs
    }

    companion object {
        // The reactions style reads the chat UI library's internal style attributes; no public
        // API builds it.
        @JvmStatic
        fun buildReactionsStyle(context: Context, attrs: android.util.AttributeSet?): Nothing =
            throw UnsupportedOperationException("reactions style: library internals")
    }
}
