/*
 * Groups unrelated helpers in the companion of an abstract class, so callers use them without an
 * instance. The helpers read a stream into growing chunks that joinChunks merges into one array,
 * turn "r,g,b,a" strings into ARGB colors, and build email share intents that copy an attachment
 * into the cache and expose it through FileProvider. Others resolve theme attributes into
 * interpolators, combine and tint drawables, and rethrow RxJava errors. The only shared state is
 * the cached audioManager, which getAudioManager writes under the companion's lock. The abstract
 * members at the end declare offsets, margins and dismissal checks; none of the shown code calls
 * them.
 */
package app.util3

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.TimeInterpolator
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.Outline
import android.graphics.Path
import android.graphics.PorterDuff
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.ColorStateListDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.LayerDrawable
import android.media.AudioManager
import android.net.Uri
import android.os.Build
import android.os.Looper
import android.text.Html
import android.text.TextUtils
import android.util.Log
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewAnimationUtils
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.FileProvider
import androidx.media3.exoplayer.ConditionVariable
import java.io.InputStream
import androidx.work.impl.model.WorkGenerationalId
import app.webview2.WorkSpecHolder
import com.bumptech.glide.e_2
import com.velnevio.avacme.R
import com.velnevio.mydefaultpname.base.BaseActivity
import com.velnevio.mydefaultpname.menu.SecondaryMenuJson
import com.velnevio.mydefaultpname.popups.PopupActivity
import com.google.gson.Gson
import com.google.android.material.circularreveal.CircularRevealWidget.CircularRevealEvaluator
import com.google.android.material.circularreveal.CircularRevealWidget
import com.google.android.material.circularreveal.CircularRevealWidget.RevealInfo
import com.google.android.material.circularreveal.CircularRevealWidget.CircularRevealProperty
import io.getstream.chat.android.models.Attachment
import java.io.File
import java.io.IOException
import java.io.Serializable
import java.util.ArrayDeque
import java.util.ArrayList
import androidx.core.graphics.PathParser
import androidx.core.graphics.drawable.DrawableCompat
import rx.exceptions.CompositeException
import rx.exceptions.OnCompletedFailedException
import rx.exceptions.OnErrorFailedException
import rx.exceptions.OnErrorNotImplementedException
import android.os.AsyncTask
import androidx.core.view.animation.PathInterpolatorCompat
import androidx.core.content.ContextCompat

abstract class ColorParser {
    companion object {

        @JvmField
        var audioManager: AudioManager? = null

        /**
         * Merges chunks into one array of exactly totalSize bytes. The chunks must hold at least
         * totalSize bytes, or remove() throws NoSuchElementException. Example: with chunks of 128
         * and 512 bytes and totalSize 300, the first chunk is padded to 300 and 172 bytes come
         * from the second, written at offset 128.
         */
        fun joinChunks(chunks: ArrayDeque<ByteArray>, totalSize: Int): ByteArray {
            if (chunks.isEmpty()) {
                return ByteArray(0)
            }

            val firstChunk = chunks.remove()
            // A single exact-size first chunk is returned as is, with no copy.
            if (firstChunk.size == totalSize) {
                return firstChunk
            }

            var remaining = totalSize - firstChunk.size
            val result = firstChunk.copyOf(totalSize)

            while (remaining > 0) {
                val next = chunks.remove()
                val bytesToCopy = minOf(remaining, next.size)
                System.arraycopy(next, 0, result, totalSize - remaining, bytesToCopy)
                remaining -= bytesToCopy
            }

            return result
        }

        /**
         * Reads the whole stream into memory. It fills each chunk completely before allocating the
         * next, so joinChunks can treat every chunk but the last as full.
         */
        @Throws(IOException::class)
        fun readBytes(source: InputStream): ByteArray {
            val MAX_SIZE = Int.MAX_VALUE - 8
            val DEFAULT_BUFFER_SIZE = 8 * 1024

            val chunks = ArrayDeque<ByteArray>(20)
            // This evaluates to 128: highestOneBit(0) * 2 is 0, raised to 128 and capped at 8192.
            var initialSize = DEFAULT_BUFFER_SIZE.coerceAtMost(128.coerceAtLeast(java.lang.Integer.highestOneBit(0) * 2))
            var totalSize = 0
            // Chunk sizes run 128, 512, 2048, 8192, then double each time, and each chunk is
            // clipped so the total never passes MAX_SIZE.
            while (totalSize < MAX_SIZE) {
                val remainingToAllocate = (MAX_SIZE - totalSize).coerceAtMost(initialSize)
                val chunk = ByteArray(remainingToAllocate)
                chunks.add(chunk)

                var bytesReadIntoChunk = 0
                while (bytesReadIntoChunk < remainingToAllocate) {
                    val bytesRead = source.read(chunk, bytesReadIntoChunk, remainingToAllocate - bytesReadIntoChunk)
                    // At end of stream only totalSize bytes are kept, so the unfilled tail of the
                    // last chunk is dropped.
                    if (bytesRead == -1) {
                        return joinChunks(chunks, totalSize)
                    }
                    bytesReadIntoChunk += bytesRead
                    totalSize += bytesRead
                }

                // Small chunks grow fourfold, larger ones double, saturating at the Int range.
                val newCapacity = initialSize.toLong() * (if (initialSize < 4096) 4 else 2)
                initialSize = when {
                    newCapacity > Int.MAX_VALUE -> Int.MAX_VALUE
                    newCapacity < Int.MIN_VALUE -> Int.MIN_VALUE
                    else -> newCapacity.toInt()
                }
            }

            // MAX_SIZE bytes have been read. One more successful read means the data cannot fit in
            // a single array.
            if (source.read() != -1) {
                throw OutOfMemoryError("input is too large to fit in a byte array")
            }

            return joinChunks(chunks, MAX_SIZE)
        }

        /**
         * Rethrows only the listed fatal or Rx-delivery error types. Any other throwable returns
         * normally, so the caller can go on and handle it.
         */
        fun rethrowFatal(t: Throwable) {
            if (t is OnErrorNotImplementedException) {
                throw t
            }
            if (t is rx.exceptions.OnErrorFailedException) {
                throw t
            }
            if (t is rx.exceptions.OnCompletedFailedException) {
                throw t
            }
            if (t is VirtualMachineError) {
                throw t
            }
            if (t is ThreadDeath) {
                throw t
            }
            if (t is LinkageError) {
                throw t
            }
        }

        /**
         * Sets the outline's path where the platform accepts it. From Android R any path is
         * allowed. On Q, setConvexPath is tried and a rejected non-convex path is ignored. Below Q
         * the path is applied only when it is convex. In every case that is not applied, the
         * outline is left unchanged.
         */
        fun setOutlineConvexPath(outline: Outline, path: Path) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                outline.setPath(path)
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                try {
                    outline.setConvexPath(path)
                } catch (ignored: IllegalArgumentException) {
                }
            } else if (path.isConvex) {
                outline.setConvexPath(path)
            }
        }

        /**
         * Plays two animators together. One drives the widget's RevealInfo toward (x, y,
         * maxRadius), and the other is the platform circular clip, which grows from the widget's
         * current radius to maxRadius. revealHost must also be a View, or the cast throws
         * ClassCastException.
         */
        fun createRevealAnimator(revealHost: CircularRevealWidget, x: Float, y: Float, maxRadius: Float): AnimatorSet {
            val revealAnimator = ObjectAnimator.ofObject<CircularRevealWidget, RevealInfo>(
                revealHost,
                CircularRevealProperty.CIRCULAR_REVEAL,
                CircularRevealEvaluator.CIRCULAR_REVEAL,
                *(arrayOf(RevealInfo(x, y, maxRadius)))
            )

            // The current radius is read here, so the caller must set RevealInfo before calling.
            // The ObjectAnimator built above does not change it until it runs.
            val revealInfo = revealHost.getRevealInfo() ?: throw IllegalStateException(
                "Caller must set a non-null RevealInfo before calling this."
            )

            val radius = revealInfo.radius

            val circularRevealAnimator =
                ViewAnimationUtils.createCircularReveal(
                    revealHost as android.view.View,
                    x.toInt(),
                    y.toInt(),
                    radius,
                    maxRadius
                )

            val animatorSet = AnimatorSet()
            animatorSet.playTogether(revealAnimator, circularRevealAnimator)
            return animatorSet
        }

        /**
         * Returns the drawable untouched when the drawable or tintList is null. Otherwise it
         * returns the mutated instance, which callers should use in place of the argument.
         */
        fun tintDrawable(
            drawable: Drawable?,
            tintList: ColorStateList?,
            tintMode: PorterDuff.Mode?
        ): Drawable? {
            var wrappedDrawable = drawable

            if (wrappedDrawable != null && tintList != null) {
                // mutate() keeps the tint from reaching other drawables that share the same
                // constant state.
                wrappedDrawable = wrappedDrawable.mutate()
                DrawableCompat.setTintList(wrappedDrawable, tintList)

                if (tintMode != null) {
                    DrawableCompat.setTintMode(wrappedDrawable, tintMode)
                }
            }

            return wrappedDrawable
        }

        /**
         * Copies the file to cache/images/<name>, overwriting any earlier copy, and returns a
         * content URI for it. The authority packageName + ".fileprovider" must be a declared
         * FileProvider whose paths cover that cache folder.
         */
        fun copyFileToCacheUri(context: Context, file: File): Uri {
            val cacheFile = java.io.File(context.cacheDir, "images/" + file.name)
            cacheFile.parentFile?.let { if (!it.exists()) it.mkdirs() }
            try {
                // A failed copy is ignored, so the returned URI can point to a missing or stale
                // file.
                file.copyTo(cacheFile, true)
            } catch (exception: IOException) {
            }
            return FileProvider.getUriForFile(
                context,
                context.packageName + ".fileprovider",
                cacheFile
            )
        }

        /**
         * Opens a chooser for an email with optional subject, HTML body, recipients and
         * attachment. Both catch branches cast context to BaseActivity, so a different Context
         * type ends in ClassCastException when startActivity fails.
         */
        fun sendEmailChooser(
            context: Context,
            recipients: Array<String?>?,
            subject: String?,
            message: String?,
            file: File?
        ) {
            val i: Intent = Intent(Intent.ACTION_SEND)
            i.setType("vnd.android.cursor.dir/email")
            if (subject != null) i.putExtra(Intent.EXTRA_SUBJECT, subject)
            if (message != null) {
                // The body is sent twice: as styled text parsed from the HTML for apps that read
                // EXTRA_TEXT, and as raw markup in EXTRA_HTML_TEXT.
                i.putExtra(Intent.EXTRA_TEXT, Html.fromHtml(message))
                i.putExtra(Intent.EXTRA_HTML_TEXT, message)
            }
            if (recipients != null) i.putExtra(Intent.EXTRA_EMAIL, recipients)
            if (file != null) {
                // The file is attached only when it is readable and its path is not exactly this
                // string. The receiving app gets read access to the copy through the grant flag.
                if (!file.toString().equals("/data/user/0/com.example.app/cache") && file.canRead()) {
                    val uri = copyFileToCacheUri(context, file)
                    i.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                    i.putExtra(Intent.EXTRA_STREAM, uri)
                }
            }
            try {
                context.startActivity(Intent.createChooser(i, "Send email..."))
            } catch (ex: ActivityNotFoundException) {
                (context as BaseActivity).startActivity(
                    PopupActivity.createIntent(
                        context,
                        context.getString(R.string.mail),
                        context.getString(R.string.no_email_app_installed_msg)
                    )
                )
            } catch (ex: Exception) {
                (context as BaseActivity).showMessage(ex.message ?: "")
            }
        }

        /**
         * Same intent content as sendEmailChooser, but with the text/html type, no readability
         * check on the file, and a NEW_DOCUMENT flag on the intent. Any exception from
         * startActivity reaches the caller.
         */
        fun sendHtmlEmail(
            context: Context,
            recipients: Array<String?>?,
            subject: String?,
            message: String?,
            file: File?
        ) {
            val i = Intent(Intent.ACTION_SEND)

            if (subject != null) i.putExtra(Intent.EXTRA_SUBJECT, subject)
            if (message != null) {
                i.putExtra(Intent.EXTRA_TEXT, Html.fromHtml(message))
                i.putExtra(Intent.EXTRA_HTML_TEXT, message)
            }

            if (recipients != null) i.putExtra(Intent.EXTRA_EMAIL, recipients)

            i.setType("text/html")
            if (file != null) {
                if (!file.toString().equals("/data/user/0/com.example.app/cache")) {
                    val uri = copyFileToCacheUri(context, file)
                    i.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT).addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                    i.putExtra(Intent.EXTRA_STREAM, uri)
                }
            }

            context.startActivity(Intent.createChooser(i, context.getString(R.string.email)))
        }

        /**
         * Plain-text variant with no attachment. A null recipients array is put into the intent as
         * given, and the chooser has no title.
         */
        fun sendPlainTextEmail(context: Context, subject: String?, message: String?, recipients: Array<String>?) {
            val i = Intent(Intent.ACTION_SEND)
            i.setType("text/plain")
            i.putExtra(Intent.EXTRA_EMAIL, recipients)
            if (subject != null) i.putExtra(Intent.EXTRA_SUBJECT, subject)
            if (message != null) i.putExtra(Intent.EXTRA_TEXT, Html.fromHtml(message))

            context.startActivity(Intent.createChooser(i, null))
        }

        /**
         * Returns a state set that contains state_checked. An array that already has it comes back
         * unchanged. Otherwise the first zero slot in a copy is filled, and only when there is no
         * zero slot does the array grow by one. Example: [a, 0, 0] gives [a, checked, 0], and [a,
         * b] gives [a, b, checked].
         */
        fun withCheckedState(currentState: IntArray): IntArray {
            for (i in currentState.indices) {
                if (currentState[i] == android.R.attr.state_checked) {
                    return currentState
                }
                if (currentState[i] == 0) {
                    val newState = currentState.clone()
                    newState[i] = android.R.attr.state_checked
                    return newState
                }
            }
            val newState = currentState.copyOf(currentState.size + 1)
            newState[currentState.size] = android.R.attr.state_checked
            return newState
        }

        /**
         * Gives a single-color list for a ColorDrawable and the drawable's own list for a
         * ColorStateListDrawable on Q and later. Any other drawable, or null, gives null.
         */
        fun getColorStateList2(drawable: Drawable?): ColorStateList? {
            return when {
                drawable is ColorDrawable -> ColorStateList.valueOf(drawable.color)
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && drawable is ColorStateListDrawable ->
                    drawable.colorStateList
                else -> null
            }
        }

        /**
         * Any parsing exception turns into null, so callers cannot tell malformed JSON from a null
         * input.
         */
        fun parseMenuJson(jsonData: String?): SecondaryMenuJson? {
            val gson = Gson()
            return try {
                gson.fromJson(jsonData, SecondaryMenuJson::class.java)
            } catch (e: Exception) {
                null
            }
        }

        /**
         * Only a null string returns defaultColor. Any other string goes to parseColor, which
         * returns opaque red itself on bad input.
         */
        @JvmStatic
        fun parseColorOrDefault(defaultColor: Int, colorString: String?): Int {
            var color = defaultColor
            if (colorString == null) return color
            try {
                color = parseColor(colorString)
            } catch (_: IllegalArgumentException) {
            }
            return color
        }

        @JvmStatic
        fun parseColor(componentsString: String): Int {
            try {
                val components = parseRgbaComponents(componentsString)
                val alpha = (255 * components[3]).toInt()
                val red = components[0].toInt()
                val green = components[1].toInt()
                val blue = components[2].toInt()

                return Color.argb(alpha, red, green, blue)
            } catch (e: Exception) {
                return Color.argb(255, 255, 0, 0)
            }
        }

        /**
         * Splits on commas and drops trailing empty parts, so "1,2,3," counts as three components.
         * Three components get alpha "1.0" appended, and any count other than three or four
         * throws.
         */
        fun parseRgbaComponents(componentsString: String): DoubleArray {
            var components = componentsString.split(",").dropLastWhile { it.isEmpty() }.toTypedArray()
            if (components.size != 4) {
                if (components.size == 3) {
                    val temp = Array(4) { "" }
                    for (i in 0..2) temp[i] = components[i]
                    temp[3] = "1.0"
                    components = temp
                    Log.e("RBGA Issue", "${components}" + " Attempting to resolve...")
                } else {
                    throw IllegalArgumentException("RGBA format needs to be Red, Green, Blue, Alpha... " + componentsString)
                }
            }

            // Empty parts and the literal "null" become 0.0. Any other text that is not a number
            // throws NumberFormatException.
            return DoubleArray(components.size) { index ->
                if (TextUtils.isEmpty(components[index]) || components[index] == "null") {
                    0.0
                } else {
                    components[index].toDouble()
                }
            }
        }

        @Synchronized
        fun getAudioManager(context: Context): AudioManager {
            val appContext = context.applicationContext
            if (appContext != null) {
                audioManager = null
            }
            audioManager?.let { return it }

            // A thread with its own looper that is not the main looper blocks here until the pool
            // thread has stored the manager. The !! afterwards throws if getSystemService returned
            // null.
            if (Looper.myLooper() != null && Looper.myLooper() != Looper.getMainLooper()) {
                // Off the main looper the manager is created on a background executor and awaited here.
                val conditionVariable = ConditionVariable()
                AsyncTask.THREAD_POOL_EXECUTOR.execute {
                    audioManager = appContext.getSystemService(Context.AUDIO_SERVICE) as AudioManager?
                    conditionVariable.open()
                }
                conditionVariable.blockUninterruptible()
                return audioManager!!
            } else {
                audioManager = appContext.getSystemService(Context.AUDIO_SERVICE) as AudioManager?
                return audioManager!!
            }
        }

        /**
         * Turns a theme attribute into an interpolator. An unresolved attribute gives
         * defaultEasingInterpolator. Otherwise the resolved string is either a cubic-bezier(...)
         * or path(...) value, or the file of an interpolator resource, which is loaded through
         * resourceId.
         */
        fun resolveMotionEasing(context: Context, attrResId: Int, defaultEasingInterpolator: TimeInterpolator?): TimeInterpolator? {
            val resolvedValue = TypedValue()
            if (!context.theme.resolveAttribute(attrResId, resolvedValue, true)) {
                return defaultEasingInterpolator
            }

            // With references resolved, an @interpolator reference also arrives as a string, so
            // any other type means the attribute holds something unusable.
            if (resolvedValue.type != TypedValue.TYPE_STRING) {
                throw IllegalArgumentException(
                    "Motion easing theme attribute must be an @interpolator resource for " +
                    "?attr/motionEasing*Interpolator attributes or a string for ?attr/motionEasing* attributes."
                )
            }

            // A null string becomes the text "null", which matches neither function form and so
            // goes to the resource branch.
            val value = resolvedValue.string?.toString() ?: "null"
            // Anything that is not a cubic-bezier(...) or path(...) value refers to an interpolator resource.
            if (!value.isFunctionCall("cubic-bezier") && !value.isFunctionCall("path")) {
                return AnimationUtils.loadInterpolator(context, resolvedValue.resourceId)
            }

            return if (value.isFunctionCall("cubic-bezier")) {
                // 13 is the length of "cubic-bezier(", and the closing parenthesis is cut off too.
                // Example: "cubic-bezier(0.2,0,0,1)" gives four points, 0.2, 0, 0 and 1.
                val controlPoints = value.substring(13, value.length - 1).split(",").dropLastWhile { it.isEmpty() }.toTypedArray()
                if (controlPoints.size != 4) {
                    throw IllegalArgumentException(
                        "Motion easing theme attribute must have 4 control points if using " +
                        "bezier curve format; instead got: " + controlPoints.size)
                }
                PathInterpolatorCompat.create(
                    controlPoints.parseControlPoint(0),
                    controlPoints.parseControlPoint(1),
                    controlPoints.parseControlPoint(2),
                    controlPoints.parseControlPoint(3)
                )
            } else if (value.isFunctionCall("path")) {
                // 5 is the length of "path(", so only the path data inside the parentheses goes to
                // the parser.
                val path = PathParser.createPathFromPathData(value.substring(5, value.length - 1))
                PathInterpolatorCompat.create(path)
            } else {
                throw IllegalArgumentException("Invalid motion easing type: $value")
            }
        }

        /**
         * Reads one bezier control value and requires it to lie between 0 and 1 inclusive. Text
         * that is not a number throws NumberFormatException from toFloat first.
         */
        fun Array<String>.parseControlPoint(index: Int): Float {
            val point = this[index].toFloat()
            if (point < 0 || point > 1) {
                throw IllegalArgumentException(
                    "Motion easing control point value must be between 0 and 1; instead got: $point")
            }
            return point
        }

        /**
         * Checks only the name-plus-parenthesis prefix and a closing parenthesis, not what is
         * between them. "path(M0,0 L1,1)" matches "path".
         */
        fun String.isFunctionCall(functionName: String): Boolean {
            return startsWith("$functionName(") && endsWith(")")
        }

        fun hasPermission(context: Context, permission: String): Boolean {
            return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED
        }

        /**
         * Uses the resolved value only when it is a decimal integer. A null result or any other
         * type, such as hex or a dimension, gives defaultIntValue.
         */
        fun resolveIntAttr(context: Context, attrResId: Int, defaultIntValue: Int): Int {
            val resolvedValue = e_2.r(context, attrResId)
            return if (resolvedValue != null && resolvedValue.type == TypedValue.TYPE_INT_DEC) {
                resolvedValue.data
            } else {
                defaultIntValue
            }
        }

        /**
         * Does nothing for null or an empty list. A single RuntimeException or Error is rethrown
         * as is, a single checked throwable is wrapped in RuntimeException, and two or more are
         * thrown together in a CompositeException.
         */
        @JvmStatic fun throwIfErrors(exceptions: ArrayList<Throwable>?) {
            if (exceptions != null && !exceptions.isEmpty()) {
                if (exceptions.size == 1) {
                    val firstException = exceptions[0]
                    when (firstException) {
                        is RuntimeException -> throw firstException
                        is Error -> throw firstException
                        else -> throw RuntimeException(firstException)
                    }
                } else {
                    throw CompositeException(exceptions)
                }
            }
        }

        /**
         * Layers the foreground over the background and centers it. When either drawable is null,
         * the other is returned alone.
         */
        fun combineDrawables(backgroundDrawable: Drawable?, foregroundDrawable: Drawable?, width: Int, height: Int): Drawable? {
            if (backgroundDrawable == null) {
                return foregroundDrawable
            }
            if (foregroundDrawable == null) {
                return backgroundDrawable
            }

            // A width or height of -1 means the foreground's intrinsic size, falling back to the
            // background's when the foreground also reports -1.
            val finalWidth = if (width == -1) {
                foregroundDrawable.intrinsicWidth.takeUnless { it == -1 } ?: backgroundDrawable.intrinsicWidth
            } else width

            val finalHeight = if (height == -1) {
                foregroundDrawable.intrinsicHeight.takeUnless { it == -1 } ?: backgroundDrawable.intrinsicHeight
            } else height

            val scaledWidth: Int
            val scaledHeight: Int
            // Shrinks an oversized foreground to fit inside the background while keeping its
            // aspect ratio. Example: a 200x100 target on a 100x100 background gives ratio 2 ≥ 1,
            // so the layer becomes 100x50.
            if (finalWidth > backgroundDrawable.intrinsicWidth || finalHeight > backgroundDrawable.intrinsicHeight) {
                val drawableAspectRatio = finalWidth.toFloat() / finalHeight.toFloat()
                val backgroundAspectRatio = backgroundDrawable.intrinsicWidth.toFloat() / backgroundDrawable.intrinsicHeight.toFloat()

                if (drawableAspectRatio >= backgroundAspectRatio) {
                    scaledWidth = backgroundDrawable.intrinsicWidth
                    scaledHeight = (scaledWidth / drawableAspectRatio).toInt()
                } else {
                    scaledHeight = backgroundDrawable.intrinsicHeight
                    scaledWidth = (drawableAspectRatio * scaledHeight).toInt()
                }
            } else {
                scaledWidth = finalWidth
                scaledHeight = finalHeight
            }

            val combinedDrawable = LayerDrawable(arrayOf(backgroundDrawable, foregroundDrawable))
            // Layer 1 is the foreground, the second entry of the array above.
            combinedDrawable.setLayerSize(1, scaledWidth, scaledHeight)
            combinedDrawable.setLayerGravity(1, Gravity.CENTER)
            return combinedDrawable
        }

        /**
         * An IntArray is widened into a new LongArray, a LongArray is returned as the same
         * instance, and any other value, or null, gives null.
         */
        fun toLongArray(list: Serializable?): LongArray? {
            return when (list) {
                is IntArray -> LongArray(list.size) { list[it].toLong() }
                is LongArray -> list
                else -> null
            }
        }

        /**
         * Formats the pair as "first:second", with null parts shown as "null", and logs it at
         * debug level before returning it.
         */
        fun Pair<*, *>.pairToString(): String {
            var message = "$first:$second"
            Log.d("Pair", message)
            return message
        }

        fun Attachment.getUploadId(): String? {
            // A missing key gives null. A present value that is not a String throws
            // ClassCastException.
            return extraData["uploadId"] as String?
        }

        /** The image's preview url (thumb first) when the attachment is an image, else null. */
        fun isImage(attachment: Attachment): String? =
            if (attachment.type == "image") attachment.thumbUrl ?: attachment.imageUrl else null

        fun Attachment.getDuration(): Float? {
            // Accepts any Number type stored under "duration" and converts it to Float. A missing
            // or non-numeric value gives null.
            return (extraData["duration"] as? Number)?.toFloat()
        }

        fun Attachment.getWaveformData(): List<Float>? {
            // Only the List type is checked at runtime, not its element type, so elements that are
            // not Float surface later where they are read.
            return extraData["waveform_data"] as? List<Float>
        }

        /**
         * Builds a new WorkGenerationalId from the holder's id and generation.
         */
        fun WorkSpecHolder.toPlainModel(): WorkGenerationalId {
            return WorkGenerationalId(id, generation)
        }
    }

    /**
     * The members below are left to subclasses. Nothing in this class computes, checks or orders
     * them, so keeping values such as minOffset and maxOffset consistent is the implementor's job.
     */
    abstract val swipeThreshold: Int

    abstract val maxHeight: Int

    abstract val minOffset: Int

    abstract val maxOffset: Int

    /**
     * The mapping from offset to fraction, and any clamping, is wholly up to the subclass.
     */
    abstract fun getFractionForOffset(i: Int): Float

    abstract val currentOffset: Int

    abstract val currentState: Any?

    abstract fun shouldAnimateOffset(view: View, f: Float): Boolean

    abstract fun getParentOffset(coordinatorLayout: CoordinatorLayout): Int

    abstract fun getViewOffset(view: View): Int

    /**
     * The margin members read and write the passed layout params and have no state of their own
     * here, so a caller still has to apply the params to the view.
     */
    abstract fun setMarginStart(marginLayoutParams: ViewGroup.MarginLayoutParams, i: Int)

    abstract fun getStartMargin(marginLayoutParams: ViewGroup.MarginLayoutParams): Int

    abstract fun setMarginsWithOffset(marginLayoutParams: ViewGroup.MarginLayoutParams, i: Int, i2: Int)

    abstract fun getEndMargin(marginLayoutParams: ViewGroup.MarginLayoutParams): Int

    /**
     * The hit test and the two dismissal checks are all abstract. The meaning of their Float
     * arguments is set by each subclass.
     */
    abstract fun isPointInside(f: Float, f2: Float): Boolean

    abstract fun canDismissBy(f: Float): Boolean

    abstract fun isDismissibleView(view: View): Boolean
}
