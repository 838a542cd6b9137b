/*
 * BadgeManager bundles unrelated callback implementations, many of which do nothing, behind one
 * class whose constructor-fixed mode picks the branch used by filter. Its main work is searching
 * presentation, presenter or team-member lists for a term, and turning scanned badge QR text into
 * actions. A scan with several actions opens a choice dialog, while a single action goes through
 * extractParamValue and sendBadgeEvent to an EventBus post. The companion also holds image
 * helpers: they read bounds and EXIF orientation before decoding and set the sample size.
 * Tab-indicator geometry comes from computeTabBounds, which alignTabIndicator calls once for each
 * of the two tabs.
 */
package app.conference.util

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.drawable.Drawable
import android.media.ExifInterface
import android.media.MediaCodec
import android.media.MediaCrypto
import android.media.MediaFormat
import android.os.Trace
import android.util.Base64
import android.util.Log
import android.view.Surface
import android.view.View
import android.widget.TextView
import androidx.core.util.Preconditions
import androidx.appcompat.app.AlertDialog
import androidx.media3.exoplayer.mediacodec.MediaCodecAdapter
import androidx.media3.exoplayer.mediacodec.SynchronousMediaCodecAdapter
import com.bumptech.glide.manager.Lifecycle
import com.bumptech.glide.manager.LifecycleListener
import com.google.android.material.internal.ViewUtils
import com.google.android.material.resources.MaterialResources
import com.google.android.material.shape.ShapeAppearanceModel
import com.nostra13.universalimageloader.cache.disc.naming.FileNameGenerator
import com.nostra13.universalimageloader.core.assist.FailReason
import com.nostra13.universalimageloader.core.assist.ImageSize
import com.nostra13.universalimageloader.core.decode.ImageDecodingInfo
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener
import com.nostra13.universalimageloader.utils.ImageSizeUtils
import com.nostra13.universalimageloader.utils.L
import com.bumptech.glide.d_2
import com.velnevio.avacme.R
import com.velnevio.mydefaultpname.badges.DelegatingClickListener
import com.velnevio.mydefaultpname.badges.DialogClickListener
import com.velnevio.mydefaultpname.badges.MultiActionFunction
import com.velnevio.mydefaultpname.badges.QRBadgeScannedEvent
import com.velnevio.mydefaultpname.base.ListFilter
import com.velnevio.mydefaultpname.conference.Conference
import com.velnevio.mydefaultpname.presentations.PresentationData
import com.velnevio.mydefaultpname.presenters.PresenterData
import com.velnevio.mydefaultpname.team_members.TeamMember
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.Task
import com.google.android.material.tabs.TabLayout
import com.nostra13.universalimageloader.core.assist.ImageScaleType
import com.nostra13.universalimageloader.core.assist.ViewScaleType
import com.nostra13.universalimageloader.core.download.ImageDownloader
import app.checkin3.ScanResultHandler
import org.greenrobot.eventbus.EventBus
import `as`.EventFunction
import app.exif.ExifOrientation
import app.menu3.TextUtil
import app.progress.ProgressListener
import app.styleable.StyleableIds
import com.google.android.material.shape.ShapePath
import androidx.core.view.children
import rx.plugins.RxJavaPlugins
import cache2.EvictionListener
import cache2.BitmapKey
import cache2.BitmapResult
import kotlin.text.Charsets
import ui.animation.AnimUtils
import java.io.IOException
import java.io.InputStream
import java.util.Locale
import kotlin.math.ceil
import kotlin.math.max
import kotlin.math.min

/**
 * Only mode is stored, and only filter reads it: 16 takes the presentation branch, 17 the
 * presenter branch, and any other value the team-member branch.
 */
open class BadgeManager(@JvmField val mode: Int) : ProgressListener, FileNameGenerator, MediaCodecAdapter.Factory,
    Lifecycle, Continuation<Any?, Any?>, ScanResultHandler, ImageLoadingListener, ListFilter,
    EvictionListener, EventFunction {

    /**
     * The source argument is dropped; only mode is kept.
     */
    constructor(source: Any?, mode: Int) : this(mode)

    /**
     * Neither argument is stored, and the instance always gets mode 19, which filter sends to its
     * team-member branch.
     */
    constructor(pb: com.permissionx.guolindev.request.PermissionBuilder, chainTask: com.permissionx.guolindev.request.ChainTask) : this(19)

    override fun onProgress(progress: Int) {}

    override fun lookup(key: BitmapKey): BitmapResult? {
        return null
    }

    override fun evicted(key: BitmapKey, bitmap: Bitmap, extras: Map<Any?, Any?>, size: Int) {}

    override fun trimToSize(size: Int) {}

    /** The codec is created by its exact name, configured and started, as media3's synchronous adapter does. */
    @Throws(IOException::class)
    override fun createAdapter(request: MediaCodecAdapter.Configuration): MediaCodecAdapter {
        return SynchronousMediaCodecAdapter.Factory().createAdapter(request)
    }

    override fun addListener(listener: LifecycleListener) {
        // The listener is started at once on registration, and removeListener does nothing, so no
        // later lifecycle calls reach it.
        listener.onStart()
    }

    override fun removeListener(listener: LifecycleListener) {}

    override fun then(task: Task<Any?>): Any? {
        return null
    }

    /**
     * Each branch casts items without a check, so a list of the wrong type fails with
     * ClassCastException only when an element is read inside the lambda. An item is kept when any
     * of its lowercased fields passes d_2.y and contains the lowercased term. Null fields become
     * "" before the test.
     */
    override fun filter(items: List<Any?>, term: CharSequence?): List<Any?> {
        when (mode) {
            16 -> {
                // When d_2.y is false for the term, the list comes back unchanged rather than
                // filtered.
                if (!d_2.y(term)) return items
                val presentationData = items as List<PresentationData>

                return presentationData.filter {
                    val text = arrayOf(
                        it.titleSorting,
                        it.number,
                        it.presentationKeywords,
                        it.room,
                        it.authorsDisplay,
                        it.courseName,
                        it.sessionName,
                        it.sessionType,
                        it.custom1,
                        it.custom2,
                        it.custom3,
                        it.custom4,
                        it.custom5,
                        it.trackName,
                        it.category,
                        it.multiTracks,
                    ).map {
                        (it ?: "").lowercase(Locale.getDefault())
                    }

                    text.any {
                        d_2.y(it) && it.contains(term.toString().lowercase(Locale.getDefault()))

                    }
                }
            }
            17 -> {
                if (!d_2.y(term)) return items
                val presenterData = items as List<PresenterData>

                return presenterData.filter {
                    val text = arrayOf(
                        it.bio,
                        it.fulln2,
                        it.city,
                        it.state,
                        it.country,
                        it.org,
                        it.cred,
                        it.pos,
                    ).map {
                        (it ?: "").lowercase(Locale.getDefault())
                    }

                    text.any {
                        d_2.y(it) && it.contains(term.toString().lowercase(Locale.getDefault()))

                    }
                }
            }
            else -> {
                if (!d_2.y(term)) return items
                val depts = items as List<TeamMember>

                return depts.filter {
                    // Each phone number is searched in three forms: without characters other than
                    // digits and hyphens, without spaces, and as stored. For "(555) 123-4567"
                    // those are "555123-4567", "(555)123-4567" and the raw text, so the term
                    // "555123" matches the first form.
                    val text = arrayOf(
                        it.cellPhone.replace("[^\\d-]".toRegex(), ""),
                        it.officePhone.replace("[^\\d-]".toRegex(), ""),
                        it.cellPhone.replace(" ", ""),
                        it.officePhone.replace(" ", ""),
                        it.cellPhone,
                        it.officePhone,
                        it.bio,
                        it.firstName,
                        it.lastName,
                        it.organization,
                        it.credentials,
                        it.position
                    ).map {
                        (it ?: "").lowercase(Locale.getDefault())
                    }

                    text.any {
                        d_2.y(it) && it.contains(term.toString().lowercase(Locale.getDefault()))

                    }
                }
            }
        }

    }

    override fun generate(imageUri: String): String {
        return imageUri.substring(imageUri.lastIndexOf('/') + 1)
    }

    override fun onLoadingStarted(imageUri: String, view: View) {}

    override fun handle(currentActivity: Context?, data: String?, conference: Conference?) {
        // Null data, or data without "action", is ignored.
        if (data?.contains("action") == true) {
            // The action list is the text between the first "=" and the first "&".
            // "action=print,reprint&badge=42" gives "print,reprint". If there is no "&", or the
            // "&" comes before the "=", the code is ignored.
            val actionStart = data.indexOf("=") + 1
            val actionEnd = data.indexOf("&")
            if (actionEnd < actionStart) return
            val action = data.substring(actionStart, actionEnd)
            // A split without commas yields one element, so the else branch always has actions[0].
            val actions = action.split(",")
            if (actions.size > 1) {
                // A null currentActivity or conference throws here or on the line that
                // dereferences it.
                val dialogBuilder = AlertDialog.Builder(currentActivity!!).apply {
                    setView(R.layout.dialog_qr_badge_options)
                    setCancelable(false)
                }
                // show() runs before the findViewById calls because the layout passed to setView
                // is inflated only when the dialog is shown. Before that, the lookups would return
                // null and no listener would be attached.
                val simpleDialog = dialogBuilder.create().apply { show() }
                val multiActionClickListener = MultiActionFunction(this, data, conference!!, simpleDialog)

                val printBadget = simpleDialog.findViewById<TextView>(R.id.tvPrintBadge)
                // Each option view gets the same MultiActionFunction with its own index: 0 for
                // print, 1 for reprint and 2 for support.
                printBadget?.setOnClickListener(DelegatingClickListener(multiActionClickListener, 0))

                val rePrintBadget = simpleDialog.findViewById<TextView>(R.id.tvRePrintBadge)
                rePrintBadget?.setOnClickListener(DelegatingClickListener(multiActionClickListener, 1))

                val supportBadget = simpleDialog.findViewById<TextView>(R.id.tvBadgeSupport)
                supportBadget?.setOnClickListener(DelegatingClickListener(multiActionClickListener, 2))

                val cancelButton = simpleDialog.findViewById<TextView>(R.id.tvCancel)
                cancelButton?.setOnClickListener(DialogClickListener(this, simpleDialog, currentActivity))

            } else {
                val targetAction = actions[0]
                // The badge value is taken from the raw data, not from the action list. See
                // extractParamValue.
                val badging = extractParamValue(data)
                Log.d("badging", badging)
                sendBadgeEvent(conference!!, badging, targetAction)
            }
        }
    }

    override fun onLoadingFailed(imageUri: String, view: View, failReason: FailReason) {}

    open fun forceIntersection(): Boolean {
        throw UnsupportedOperationException("EdgeTreatment.forceIntersection: library internals")
    }

    override fun onLoadingCancelled(imageUri: String, view: View) {}

    override fun onLoadingComplete(imageUri: String, view: View, bitmap: Bitmap) {}

    open fun apply(min: Float, max: Float, closeIconFraction: Float, offsetAnimator: ShapePath) {
        // Only a line to (min, 0) is added to the path; the other arguments are not read.
        offsetAnimator.lineTo(min, 0.0f)
    }

    open fun computeSampleOptions(
        imageSize: ImageSize,
        options: ImageDecodingInfo
    ): BitmapFactory.Options {
        val imageScaleType: ImageScaleType = options.imageScaleType
        // NONE decodes at full size. NONE_SAFE only keeps the bitmap within the maximum bitmap
        // size; the other types fit or crop against options.targetSize, in powers of 2 for
        // IN_SAMPLE_POWER_OF_2, and are then capped against the maximum bitmap size too.
        val subsampleSize = when (imageScaleType) {
            ImageScaleType.NONE -> 1
            ImageScaleType.NONE_SAFE -> ImageSizeUtils.computeMinImageSampleSize(imageSize)
            else -> ImageSizeUtils.computeImageSampleSize(
                imageSize, options.targetSize, options.viewScaleType,
                imageScaleType == ImageScaleType.IN_SAMPLE_POWER_OF_2
            )
        }

        // The options object from ImageDecodingInfo is changed in place and then returned.
        val decodingOptions: BitmapFactory.Options = options.decodingOptions
        // inSampleSize n makes BitmapFactory decode every nth pixel on each side. A value of 2
        // gives half the width and height, so a quarter of the pixels.
        decodingOptions.inSampleSize = subsampleSize
        return decodingOptions
    }

    open fun alignTabIndicator(
        tabLayout: TabLayout,
        startTabView: View?,
        endTabView: View?,
        positionOffset: Float,
        wrapper: Drawable
    ) {
        // A null tab view gives an empty RectF, so the indicator moves from or towards the origin.
        val startTabBounds = computeTabBounds(tabLayout, startTabView)
        val endTabBounds = computeTabBounds(tabLayout, endTabView)

        // Only left and right change; they come from AnimUtils.lerpInt on the two tabs' edges with
        // positionOffset. Top and bottom are copied from the drawable's current bounds.
        wrapper.setBounds(
            AnimUtils.lerpInt(startTabBounds.left.toInt(), positionOffset, endTabBounds.left.toInt()),
            wrapper.getBounds().top,
            AnimUtils.lerpInt( startTabBounds.right.toInt(), positionOffset, endTabBounds.right.toInt()),
            wrapper.getBounds().bottom
        ) }

    /**
     * Passes the Throwable through RxJava's subscribe-error hook, which gives it back. A
     * non-Throwable argument fails the cast.
     */
    override fun call(error: Any?): Any? {
        val e = error as Throwable
        // The result is whatever the hook returns, with the caller's error as its input.
        return RxJavaPlugins.getInstance().observableExecutionHook.onSubscribeError<Any>(e)
    }

    companion object {
        @JvmField
        var instance: BadgeManager? = null

        @JvmStatic
        fun computeTabBounds(tabLayout: TabLayout, view: View?): RectF {
            if (view == null) {
                // No tab
                return RectF()
            }
            // When V is set, or the view is not a TabLayout.TabView, the indicator spans the whole view.
            if (tabLayout.isTabIndicatorFullWidth || view !is TabLayout.TabView) {
                return RectF(
                    view.left.toFloat(), view.top.toFloat(), view.right.toFloat(), view.bottom.toFloat()
                )
            }
            val tabView = view
            var tabIconWidth = 0
            var tabIconLeft = 0
            var tabIconRight = 0
            var hasSetIconLeft = false
            // The horizontal pass takes the union of the visible children's left and right edges.
            // The flag makes the first visible child seed both values, so starting from 0 does not
            // pull the minimum towards zero.
            for (contentView in tabView.children) {
                if (contentView != null && contentView.visibility == View.VISIBLE) {
                    tabIconLeft = if (hasSetIconLeft) min(tabIconLeft, contentView.getLeft())
                    else contentView.getLeft()
                    tabIconRight =
                        if (hasSetIconLeft) Math.max(tabIconRight, contentView.getRight()) else contentView.getRight()
                    hasSetIconLeft = true
                }
            }

            // Without visible children both edges stay 0, so the width is 0 and the minimum below
            // takes over.
            tabIconWidth = tabIconRight - tabIconLeft

            var tabIconTop = 0
            var tabIconBottom = 0
            var hasSetIconTop = false

            // The vertical pass repeats the union over the same children for top and bottom.
            // Unlike the width, the height gets no minimum, so it is 0 when nothing is visible.
            for (contentView in view.children) {
                if (contentView != null && contentView.visibility == View.VISIBLE) {
                    tabIconTop = if (hasSetIconTop) min(tabIconTop, contentView.getTop())
                    else contentView.getTop()

                    tabIconBottom = if (hasSetIconTop) Math.max(tabIconBottom, contentView.getBottom())
                    else contentView.getBottom()

                    hasSetIconTop = true
                }
            }

            val tabIconHeight = tabIconBottom - tabIconTop
            val minIndicatorWidth = ViewUtils.dpToPx(
                view.getContext(),
                24
            ).toInt()
            // The width is raised to at least 24 dp in pixels. At 2x density that is 48 px, so
            // content 30 px wide yields an indicator 48 px wide.
            if (tabIconWidth < minIndicatorWidth) {
                tabIconWidth = minIndicatorWidth
            }

            // The rectangle is centred on the tab view and uses integer halves. A view from 100 to
            // 300 has centre 200, and a width of 48 gives left 176 and right 224. With an odd
            // width, the resulting rectangle is one pixel narrower than the computed width.
            val left = (view.left + view.right) / 2
            val top = (view.top + view.bottom) / 2
            val right = tabIconWidth / 2
            val bottom = tabIconHeight / 2
            return RectF(
                (left - right).toFloat(), (top - bottom).toFloat(), (left + right).toFloat(), (top + bottom).toFloat()
            )
        }

        @JvmStatic
        fun createStyle(context: Context, styleResId: Int): BadgeManager {
            throw UnsupportedOperationException("CalendarItemStyle.create: library internals")
        }

        @JvmStatic
        @Throws(IOException::class)
        fun createCodec(codecInfo: MediaCodecAdapter.Configuration): MediaCodec {
            val name: String = codecInfo.codecInfo.name
            // The trace section marks codec creation by name in system traces; begin and end must
            // pair on the same thread.
            Trace.beginSection("createCodec:$name")
            val createByCodecName: MediaCodec = MediaCodec.createByCodecName(name)
            Trace.endSection()
            return createByCodecName
        }

        @JvmStatic
        fun decodeWithOrientation(
            imageStream: InputStream,
            options: ImageDecodingInfo
        ): Pair<ImageSize, ExifOrientation> {
            val decodingOptions = BitmapFactory.Options()
            // With inJustDecodeBounds set, decodeStream fills only outWidth, outHeight and
            // outMimeType and returns no bitmap. Because the stream has been read, decoding the
            // pixels afterwards needs a fresh or reset stream.
            decodingOptions.inJustDecodeBounds = true
            BitmapFactory.decodeStream(imageStream, null, decodingOptions)

            val path: String = options.imageUri

            val exifOrientation: ExifOrientation = decideExifOrientation(options, decodingOptions, path)

            // The rotation goes into ImageSize as well, so size-based sampling can take it into
            // account alongside the flip flag.
            return Pair(
                ImageSize(decodingOptions.outWidth, decodingOptions.outHeight, exifOrientation.rotation),
                exifOrientation
            )
        }

        private fun decideExifOrientation(
            options: ImageDecodingInfo,
            decodingOptions: BitmapFactory.Options,
            path: String
        ): ExifOrientation {
            // EXIF is read only when all three hold: the decoding options ask for it, the bounds
            // pass reported image/jpeg (case-insensitive), and the URI uses the FILE scheme.
            // Otherwise the default ExifOrientation is returned without touching the file.
            if (options.shouldConsiderExifParams() && "image/jpeg".equals(decodingOptions.outMimeType, ignoreCase = true) && ImageDownloader.Scheme.ofUri(
                    path
                ) === ImageDownloader.Scheme.FILE
            ) {
                var flip = false
                var rotation: Int = 0

                try {
                    val exif: ExifInterface =
                        ExifInterface(ImageDownloader.Scheme.FILE.crop(path))
                    val exifOrientation: Int = exif.getAttributeInt(
                        "Orientation",
                        ExifInterface.ORIENTATION_NORMAL
                    )

                    // Mirror cases set flip together with the rotation that follows it. TRANSPOSE
                    // gives flip with 270 and TRANSVERSE gives flip with 90. NORMAL and unlisted
                    // values leave flip false and rotation 0.
                    when (exifOrientation) {
                        ExifInterface.ORIENTATION_FLIP_HORIZONTAL -> flip = true
                        ExifInterface.ORIENTATION_TRANSPOSE -> {
                            flip = true
                            rotation = 270
                        }

                        ExifInterface.ORIENTATION_ROTATE_90 -> rotation = 90
                        ExifInterface.ORIENTATION_TRANSVERSE -> {
                            flip = true
                            rotation = 90
                        }

                        ExifInterface.ORIENTATION_ROTATE_180 -> rotation = 180
                        ExifInterface.ORIENTATION_FLIP_VERTICAL -> {
                            flip = true
                            rotation = 180
                        }

                        ExifInterface.ORIENTATION_ROTATE_270 -> rotation = 270
                    }
                } catch (e: IOException) {
                    // A read failure is only logged; rotation 0 and no flip are then returned for
                    // the JPEG.
                    L.w("Can't read EXIF tags from file [%s]", path)
                }
                return ExifOrientation(rotation, flip)
            }
            return ExifOrientation()
        }

        @JvmStatic
        fun extractParamValue(qrData: String): String {
            // The value is the text after the first "=" that follows the first "&".
            // "action=print&badge=42" yields "42". If no "=" follows the "&", indexOf gives -1 and
            // the whole string is returned.
            val i = qrData.indexOf("&", 0)
            return qrData.substring(qrData.indexOf("=", i) + 1)
        }

        @JvmStatic
        fun sendBadgeEvent(conference: Conference, badging: String, action: String) {
            // The plain text joins appEventID, accountID, accountEmail and action with "|" through
            // TextUtil, in that order.
            conference.run {
                val str = "|"
                val appEventID = this.account.appEventID
                val accountID = this.account?.accountID
                val accountEmail = this.account?.accountEmail
                val sBuilder = TextUtil.appendStrings(
                    TextUtil.builderFrom5(appEventID, str, accountID, str, accountEmail),
                    str,
                    action
                )
                // Flag 0 is Base64.DEFAULT, which wraps lines at 76 characters and ends with a
                // newline, so the value posted carries those line breaks.
                val accountString = Base64.encodeToString(sBuilder.toByteArray(Charsets.UTF_8), 0)

                // These non-null assertions throw if the account's event ID, account ID or email
                // is null, and the throw happens before anything is posted.
                Log.d("eventId", appEventID!!)
                Log.d("accountId", accountID!!)
                Log.d("email", accountEmail!!)
                Log.d("appTurbo", sBuilder)
                Log.d("appTurboEncrypted", accountString)
                val qrBadgeScannedEvent = QRBadgeScannedEvent(badging, accountString!!)
                // The event goes to the default EventBus, so every subscriber registered there for
                // QRBadgeScannedEvent receives the badge value and the encoded account string.
                EventBus.getDefault().post(qrBadgeScannedEvent)
            }
        }

    }
}
