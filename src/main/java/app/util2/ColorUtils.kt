/*
 * Gathers static helpers for several jobs: turning drawables into bitmaps at a target size,
 * scaling, formatting and parsing colors, plane geometry, reading styled attributes, building chat
 * filter maps and field queries, picking a cache directory, and overflow-aware long arithmetic.
 * The network helpers each build an OkHttp Request, run it synchronously on
 * EventScribeApplication.sharedHttpClient through FirebasePerfOkHttpClient.execute, and block the
 * caller until the response is in. checkConnectionAvailable builds on urlContainsText plus one
 * timestamp stored under the "rackSpaceCheck" key. The companion has no fields, so apart from that
 * timestamp the helpers share no state and can be called in any order.
 */
package app.util2

import android.content.Context
import android.content.res.ColorStateList
import android.content.res.TypedArray
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.os.Environment
import android.support.v4.media.session.g_2
import androidx.work.AppHelpers
import androidx.core.content.ContextCompat
import coil.decode.DecodeUtils
import app.logging.LogHolder
import app.logging.LogTag
import app.logging.Metric
import app.math.MathPreconditions
import app.pool.ExecutorHolder
import app.query.FieldQueryBuilder
import coil.size.Size
import coil.size.pxOrElse
import coil.size.Scale
import com.bumptech.glide.d_2
import com.bumptech.glide.e_2
import com.velnevio.mydefaultpname.EventScribeApplication
import com.velnevio.mydefaultpname.account.XmlSyncHandler
import com.velnevio.mydefaultpname.conference.Conference
import com.google.firebase.perf.network.FirebasePerfOkHttpClient
import com.twitter.sdk.android.tweetui.l_2
import io.getstream.chat.android.models.AndFilterObject
import io.getstream.chat.android.models.AutocompleteFilterObject
import io.getstream.chat.android.models.ContainsFilterObject
import io.getstream.chat.android.models.DistinctFilterObject
import io.getstream.chat.android.models.EqualsFilterObject
import io.getstream.chat.android.models.ExistsFilterObject
import io.getstream.chat.android.models.FilterObject
import io.getstream.chat.android.models.GreaterThanFilterObject
import io.getstream.chat.android.models.GreaterThanOrEqualsFilterObject
import io.getstream.chat.android.models.InFilterObject
import io.getstream.chat.android.models.LessThanFilterObject
import io.getstream.chat.android.models.LessThanOrEqualsFilterObject
import io.getstream.chat.android.models.NeutralFilterObject
import io.getstream.chat.android.models.NorFilterObject
import io.getstream.chat.android.models.NotEqualsFilterObject
import io.getstream.chat.android.models.NotExistsFilterObject
import io.getstream.chat.android.models.OrFilterObject
import io.getstream.chat.android.offline.repository.domain.message.internal.n_2
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.StringReader
import java.io.UnsupportedEncodingException
import java.math.RoundingMode
import java.net.URLEncoder
import java.util.Calendar
import java.util.Locale
import java.util.concurrent.TimeUnit
import javax.xml.parsers.ParserConfigurationException
import javax.xml.parsers.SAXParserFactory
import kotlin.math.roundToInt
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.Response
import org.xml.sax.InputSource
import org.xml.sax.SAXException

abstract class ColorUtils {

    abstract fun onFontFailed(reason: Int)

    abstract fun onFontLoaded(typeface: Typeface, loadedSynchronously: Boolean)

    companion object {

        @JvmStatic
        fun get(drawable: Drawable, config: Bitmap.Config?, size: Size, scale: Scale, allowInexactSize: Boolean): Bitmap {
            if (drawable is BitmapDrawable) {
                val bitmap = drawable.bitmap
                // The reuse path needs the bitmap's config to equal the requested one; a null
                // request or one the helper reports as hardware is compared as ARGB_8888.
                if (bitmap.config == (if (config != null && !AppHelpers.isHardwareConfig(config)) config else Bitmap.Config.ARGB_8888)) {
                    if (allowInexactSize) {
                        return bitmap
                    }
                    val widthPx = bitmap.width
                    val heightPx = bitmap.height
                    val width = (if (size == Size.ORIGINAL) bitmap.width else size.width.pxOrElse { if (scale == Scale.FILL) Int.MIN_VALUE else Int.MAX_VALUE })
                    val height = (if (size == Size.ORIGINAL) bitmap.height else size.height.pxOrElse { if (scale == Scale.FILL) Int.MIN_VALUE else Int.MAX_VALUE })
                    val multiplier = DecodeUtils.computeSizeMultiplier(widthPx, heightPx, width, height, scale)
                    // Only an exact 1.0 multiplier reuses the bitmap; any scaling falls through to
                    // a fresh render.
                    if (multiplier == 1.0) {
                        return bitmap
                    }
                }
            }
            val drawable = drawable.mutate()
            var widthPx = (drawable as? BitmapDrawable)?.bitmap?.width ?: drawable.intrinsicWidth
            // Drawables without an intrinsic size report a value of 0 or less, so 512 px is used
            // for that side instead.
            widthPx = if (widthPx > 0) widthPx else 512
            var heightPx = (drawable as? BitmapDrawable)?.bitmap?.height ?: drawable.intrinsicHeight
            heightPx = if (heightPx > 0) heightPx else 512
            val width = (if (size == Size.ORIGINAL) widthPx else size.width.pxOrElse { if (scale == Scale.FILL) Int.MIN_VALUE else Int.MAX_VALUE })
            val height = (if (size == Size.ORIGINAL) heightPx else size.height.pxOrElse { if (scale == Scale.FILL) Int.MIN_VALUE else Int.MAX_VALUE })
            val multiplier = DecodeUtils.computeSizeMultiplier(widthPx, heightPx, width, height, scale)
            val outWidth = (widthPx * multiplier).roundToInt()
            val outHeight = (heightPx * multiplier).roundToInt()
            // Same config rule as the reuse check, so a fresh bitmap is never created with a
            // hardware config.
            val outConfig = if ((config == null) || AppHelpers.isHardwareConfig(config)) Bitmap.Config.ARGB_8888 else config
            val bitmap = Bitmap.createBitmap(outWidth, outHeight, outConfig)
            val bounds = drawable.bounds
            val oldLeft = bounds.left
            val oldTop = bounds.top
            val oldRight = bounds.right
            val oldBottom = bounds.bottom
            // The drawable is drawn into the whole new bitmap, and its old bounds are restored
            // afterwards so the caller's layout of it is unchanged.
            drawable.setBounds(0, 0, outWidth, outHeight)
            val canvas = Canvas(bitmap)
            drawable.draw(canvas)
            drawable.setBounds(oldLeft, oldTop, oldRight, oldBottom)
            return bitmap
        }

        @JvmStatic
        fun withScaledAlpha(factor: Float, color: Int): Int {
            var alpha = Color.alpha(color)
            alpha = Math.round(alpha * factor)
            val red = Color.red(color)
            val green = Color.green(color)
            val blue = Color.blue(color)
            return Color.argb(alpha, red, green, blue)
        }

        /**
         * Formats a color as a CSS "rgba(r,g,b,a)" string.
         */
        @JvmStatic
        fun toRgbaString(color: Int): String {
            // Locale.US keeps the decimal point a dot whatever the device locale. Example:
            // 0x80FF0000 gives "rgba(255,0,0,0.502)", since 128 / 255 rounds to 0.502.
            return String.format(
                Locale.US, "rgba(%d,%d,%d,%.3f)",
                Color.red(color), Color.green(color), Color.blue(color), Color.alpha(color) / 255.0
            )
        }

        @JvmStatic
        fun lerp(start: Float, stop: Float, fraction: Float): Float {
            // The fraction is not clamped, so values outside 0..1 extrapolate. Example: lerp(10,
            // 20, 0.25) = 12.5.
            return start * (1.0f - fraction) + stop * fraction
        }

        @JvmStatic
        fun distance(x1: Float, y1: Float, x2: Float, y2: Float): Float {
            // The parameters are copied into locals and reused to hold dx, dy and then the
            // Euclidean length from Math.hypot.
            var x1 = x1
            var y1 = y1
            x1 = x2 - x1
            y1 = y2 - y1
            x1 = Math.hypot(x1.toDouble(), y1.toDouble()).toFloat()
            return x1
        }

        @JvmStatic
        fun calculateMaxCornerDistance(x: Float, y: Float, width: Float, height: Float): Float {
            val topLeft = distance(x, y, 0.0f, 0.0f)
            val topRight = distance(x, y, width, 0.0f)
            val bottomRight = distance(x, y, width, height)
            val bottomLeft = distance(x, y, 0.0f, height)
            return if (topLeft > topRight && topLeft > bottomRight && topLeft > bottomLeft) {
                topLeft
            } else if (topRight > bottomRight && topRight > bottomLeft) {
                topRight
            } else if (bottomRight > bottomLeft) {
                bottomRight
            } else {
                bottomLeft
            }
        }


        @JvmStatic
        fun downloadFile(urlString: String, toWhere: String?) {
            var inputStream: InputStream? = null
            var out: FileOutputStream? = null

            try {
                val mCache = EventScribeApplication.sharedHttpClient

                val builder = Request.Builder()
                builder.method("GET", null)
                builder.url(urlString)

                val okCall = mCache.newCall(builder.build())

                val response: Response = FirebasePerfOkHttpClient.execute(okCall)
                if (!response.isSuccessful) {
                    response.close()
                    throw IOException("Download failed: $response")
                }

                val file = File(toWhere)
                // ownerOnly = false asks that the file be readable by all users, not only the
                // owner.
                file.setReadable(true, false)

                out = FileOutputStream(file)
                inputStream = response.body!!.byteStream()

                response.body!!.contentLength()
                val bufferSize = 1024

                // file transfer
                val buffer = ByteArray(bufferSize)
                var len1: Int = 0
                // read returns -1 at end of stream, which ends the loop; each chunk of up to 1024
                // bytes is written as read.
                while (inputStream.read(buffer).also { len1 = it } > 0) {
                    out.write(buffer, 0, len1)
                }

                out.flush()
            } catch (e: IOException) {
                throw e
            } finally {
                if (out != null) {
                    try {
                        out.close()
                    } catch (e: Exception) {
                        ExecutorHolder.shutdown();
                    }
                }
                if (inputStream != null) {
                    try {
                        inputStream.close()
                    } catch (e: Exception) {
                        ExecutorHolder.shutdown();
                    }
                }
            }
        }


        @JvmStatic
        fun formatDuration(duration: Int): String {
            val total_secs = duration / 1000
            val minutes = total_secs / 60
            val seconds = total_secs % 60

            return String.format("%02d:%02d", minutes, seconds)
        }

        @JvmStatic
        fun getColorOrNull(array: TypedArray, index: Int): Int? {
            try {
                require(array.hasValue(index)) { "Attribute not defined in set." }
                return array.getColor(index, 0)
            } catch (e: Throwable) {
                return null
            }
        }

        @JvmStatic
        fun getDimensionOrNull(array: TypedArray, index: Int): Float? {
            try {
                require(array.hasValue(index)) { "Attribute not defined in set." }
                return array.getDimension(index, 0f)
            } catch (e: Throwable) {
                return null
            }
        }

        @JvmStatic
        fun getDrawableResource(index: Int, context: Context, array: TypedArray): Drawable? {
            val drawableResId = array.getResourceId(index, 0)
            return if (drawableResId != 0) {
                e_2.g(context, drawableResId)
            } else {
                null
            }
        }

        @JvmStatic
        fun getColorStateList(index: Int, context: Context, array: TypedArray): ColorStateList? {
            val colorStateListResId = array.getResourceId(index, 0)
            return if (colorStateListResId != 0) {
                ContextCompat.getColorStateList(context, colorStateListResId)
            } else {
                null
            }
        }

        @JvmStatic
        fun checkConnectionAvailable(): Boolean {
            var exists = false

            val lastUpdateId = g_2.p().getLong("rackSpaceCheck", 0L)
            if (lastUpdateId != 0L) {
                val diff = System.currentTimeMillis() - lastUpdateId
                val secsSinceLast = TimeUnit.MILLISECONDS.toSeconds(diff)

                // only re-check once a day, between 9:00 and 17:59
                val today = Calendar.getInstance()
                val currentHour = today.get(Calendar.HOUR_OF_DAY)
                if (currentHour > 8 && currentHour < 18) {
                    if (secsSinceLast > 86400) {
                        exists = urlContainsText(
                            "http://status.connectivity.example/ConnectionCheck.html",
                            "Brenwick"
                        )
                        // The timestamp is written only on success, so after a failed probe the
                        // next call in working hours probes again.
                        if (exists) {
                            // reachable, so save this as the last check time
                            g_2.F(System.currentTimeMillis(), "rackSpaceCheck")
                        }
                    } else {
                        exists = true // assume connection is available if it was checked recently
                    }
                } else {
                    exists = true // assume connection is available because it’s an ‘off’ hour
                }
            } else {
                // Never checked before, so check now.
                exists = urlContainsText(
                    "http://status.connectivity.example/ConnectionCheck.html",
                    "Brenwick"
                )
                if (exists) {
                    g_2.F(System.currentTimeMillis(), "rackSpaceCheck")
                }
            }

            return exists
        }

        @JvmStatic
        fun urlContainsText(urlString: String, textToFind: String): Boolean {
            var contains = false
            try {
                val mCache = EventScribeApplication.sharedHttpClient

                val builder = Request.Builder()
                builder.url(urlString)

                val okCall = mCache.newCall(builder.build())
                val response: Response = FirebasePerfOkHttpClient.execute(okCall)

                contains = response.body!!.string().contains(textToFind)
            } catch (e: Exception) {
                e.printStackTrace();
            }
            return contains
        }


        @JvmStatic
        @Throws(IOException::class, ParserConfigurationException::class, SAXException::class)
        fun postXmlRequest(url: String, body: RequestBody, handler: XmlSyncHandler) {

            val mCache = EventScribeApplication.sharedHttpClient

            val builder = Request.Builder()
            builder.url(url)
            builder.method("POST", body)
            val request = builder.build()

            val localResponse: Response = FirebasePerfOkHttpClient.execute(mCache.newCall(request))

            if (!localResponse.isSuccessful) throw IOException("Could not connect to server: $localResponse")

            val spf = SAXParserFactory.newInstance()
            val sp = spf.newSAXParser()
            val xmlr = sp.xmlReader
            // The handler must be set before parse, or the parse events are not delivered to it.
            xmlr.contentHandler = handler
            // External entities resolve to empty content instead of being fetched
            xmlr.setEntityResolver { _, _ -> InputSource(StringReader("")) }
            xmlr.parse(InputSource(localResponse.body!!.charStream()))
        }

        @JvmStatic
        fun urlEncode(s: String?): String {
            return if (s == null) {
                ""
            } else {
                try {
                    URLEncoder.encode(s, "UTF8")
                } catch (uee: UnsupportedEncodingException) {
                    throw RuntimeException(uee.message, uee)
                }
            }
        }

        /**
         * Append "?" 'count' times, separated by ",", to 'sb'.
         */
        @JvmStatic
        fun appendPlaceholders(count: Int, sb: StringBuilder) {
            // Example: count 3 appends "?,?,?"; a count of 0 or less appends nothing.
            for (i in 0 until count) {
                sb.append("?")
                if (i < count - 1) {
                    sb.append(",")
                }
            }
        }

        @JvmStatic
        fun parseColorOrDefault(defaultColor: Int, colorStr: String?): Int {

            var finalColor: Int

            try {
                if (d_2.y(colorStr)) {
                    if (colorStr!![0] != '#') {
                        finalColor = Color.parseColor("#$colorStr")
                    } else {
                        finalColor = Color.parseColor(colorStr)
                    }
                } else {
                    finalColor = defaultColor
                }
            } catch (e: IllegalArgumentException) {
                finalColor = defaultColor
            }
            return finalColor
        }

        @JvmStatic
        fun parseColorWithFallback(colorStr: String?, fallbackStr: String): Int {

            var finalColor: Int

            try {
                if (d_2.y(colorStr)) {
                    if (colorStr!![0] != '#') {
                        finalColor = Color.parseColor("#$colorStr")
                    } else {
                        finalColor = Color.parseColor(colorStr)
                    }
                } else {
                    // Color.parseColor throws IllegalArgumentException, must be
                    // caught.

                    finalColor = Color.parseColor(fallbackStr)
                }
            } catch (e: IllegalArgumentException) {
                // If the above fails, use the fallback string that was passed.
                finalColor = Color.parseColor(fallbackStr)
            }
            return finalColor
        }

        @JvmStatic
        fun formatNanos(ns: Long): String {
            val number: Long

            val unit: String = if (ns <= -999500000L) {
                number = (ns - 500000000) / 1000000000
                " s "
            } else if (ns <= -999500L) {
                number = (ns - 500000) / 1000000
                " ms"
            } else if (ns <= 0L) {
                number = (ns - 500) / 1000
                " \u00b5s"
            } else if (ns < 999500L) {
                number = (ns + 500) / 1000
                " \u00b5s"
            } else if (ns < 999500000L) {
                number = (ns + 500000) / 1000000
                " ms"
            } else {
                number = (ns + 500000000) / 1000000000
                " s "
            }

            // Each unit string is three characters (seconds carry a trailing space), and %6s
            // left-pads the result to at least six characters so columns line up.
            return String.format("%6s", "$number$unit")
        }

        @JvmStatic
        fun logFine(metric: Metric, tag: LogTag, msg: String) {
            // The message is left-justified in a 22-character field so the metric names after the
            // colon align across lines.
            LogHolder.logger.fine("${tag.name} ${String.format("%-22s", msg)}: ${metric.name}");
        }

        @JvmStatic
        fun checkedAdd(a: Long, b: Long): Long {
            val result = a + b
            if ((a xor b) < 0 || (a xor result) >= 0) {
                return result
            }
            throw ArithmeticException("overflow: checkedAdd($a, $b)")
        }

        @JvmStatic
        fun createFieldQuery(
            conference: Conference, fieldTypes: String, chatId: String
        ): n_2 {
            return if (fieldTypes == "0") {
                n_2(chatId, conference)
            } else {
                val query = FieldQueryBuilder(chatId, conference)
                query.filterValue = null
                query.fieldName = null
                query.fieldName = when (fieldTypes) {
                    "1" -> "country"
                    "2" -> "state"
                    "4" -> "city"
                    "8" -> "organization"
                    "16" -> "credentials"
                    "32" -> "c1"
                    "64" -> "c2"
                    "128" -> "c3"
                    "256" -> "c4"
                    "512" -> "c5"
                    "1024" -> "c6"
                    "2048" -> "c7"
                    "4096" -> "c8"
                    "8192" -> "c9"
                    "16384" -> "c10"
                    else -> throw IllegalArgumentException("Field type not mapped: $fieldTypes")
                }
                query
            }
        }

        /**
         * Converts a chat filter into the map form of the query language.
         */
        @JvmStatic
        fun FilterObject.toMap(): Map<String, Any?> = when (this) {
            is AndFilterObject -> mapOf("\$and" to filterObjects.map { it.toMap() })
            is OrFilterObject -> mapOf("\$or" to filterObjects.map { it.toMap() })
            is NorFilterObject -> mapOf("\$nor" to filterObjects.map { it.toMap() })
            is ExistsFilterObject -> mapOf(fieldName to mapOf("\$exists" to true))
            is NotExistsFilterObject -> mapOf(fieldName to mapOf("\$exists" to false))
            is EqualsFilterObject -> mapOf(fieldName to value)
            is NotEqualsFilterObject -> mapOf(fieldName to mapOf("\$ne" to value))
            is ContainsFilterObject -> mapOf(fieldName to mapOf("\$contains" to value))
            is GreaterThanFilterObject -> mapOf(fieldName to mapOf("\$gt" to value))
            is GreaterThanOrEqualsFilterObject -> mapOf(fieldName to mapOf("\$gte" to value))
            is LessThanFilterObject -> mapOf(fieldName to mapOf("\$lt" to value))
            is LessThanOrEqualsFilterObject -> mapOf(fieldName to mapOf("\$lte" to value))
            is InFilterObject -> mapOf(fieldName to mapOf("\$in" to values))
            is AutocompleteFilterObject -> mapOf(fieldName to mapOf("\$autocomplete" to value))
            is DistinctFilterObject -> mapOf("distinct" to true, "members" to memberIds)
            is NeutralFilterObject -> emptyMap()
        }

        /**
         * Builds initials from the first two whitespace-separated words.
         */
        @JvmStatic
        fun String.initials(): String {
            val trimmed = trim()
            return Regex("\\s+").split(trimmed).take(2).joinToString(separator = "") { it.take(1).uppercase() }
        }

        @JvmStatic
        fun getCacheDirectory(context: Context, preferExternal: Boolean): File {
            var externalStorageState = ""
            try {
                // If reading the storage state throws either caught error, the state stays "" and
                // the external branch is skipped.
                externalStorageState = Environment.getExternalStorageState()
            } catch (e: NullPointerException) {
                // treated as not mounted
            } catch (e: IncompatibleClassChangeError) {
                // treated as not mounted
            }
            var appCacheDir: File?
            if (preferExternal && "mounted" == externalStorageState &&
                context.checkCallingOrSelfPermission("android.permission.WRITE_EXTERNAL_STORAGE") == 0
            ) {
                val dataDir = File(File(Environment.getExternalStorageDirectory(), "Android"), "data")
                appCacheDir = File(File(dataDir, context.packageName), "cache")
                // ".nomedia" is only attempted right after mkdirs succeeds; an existing directory
                // is used as it is.
                if (!appCacheDir.exists()) {
                    if (appCacheDir.mkdirs()) {
                        try {
                            File(appCacheDir, ".nomedia").createNewFile()
                        } catch (e: IOException) {
                            l_2.v(4, null, "Can't create \".nomedia\" file in application external cache directory")
                        }
                    } else {
                        l_2.v(5, null, "Unable to create external cache directory")
                        appCacheDir = null
                    }
                }
            } else {
                appCacheDir = null
            }
            if (appCacheDir == null) {
                appCacheDir = context.cacheDir
            }
            if (appCacheDir == null) {
                val cacheDirPath = "/data/data/" + context.packageName + "/cache/"
                l_2.v(5, null, "Can't define system cache directory! '%s' will be used.", cacheDirPath)
                appCacheDir = File(cacheDirPath)
            }
            return appCacheDir
        }

        /**
         * Multiplies two longs, saturating at Long.MAX_VALUE or Long.MIN_VALUE on overflow.
         */
        @JvmStatic
        fun saturatedMultiply(a: Long, b: Long): Long {
            // For each value, one of numberOfLeadingZeros(x) and numberOfLeadingZeros(x.inv()) is
            // 0 and the other counts the leading copies of the sign bit, so the sum measures how
            // much headroom the product has. Example: a = 3, b = 4 sums 62 + 0 + 61 + 0 = 123 and
            // takes the fast path, giving 12.
            val leadingZeros = java.lang.Long.numberOfLeadingZeros(a) +
                java.lang.Long.numberOfLeadingZeros(a.inv()) +
                java.lang.Long.numberOfLeadingZeros(b) +
                java.lang.Long.numberOfLeadingZeros(b.inv())
            // enough sign bits on both sides that the product cannot overflow
            if (leadingZeros > 65) {
                return a * b
            }
            // MAX_VALUE if the signs agree, MIN_VALUE if they differ
            val limit = Long.MAX_VALUE + ((a xor b) ushr 63)
            // A sum below 64 always overflows, as does a negative a times MIN_VALUE. Only sums of
            // 64 or 65 reach the multiply, which is kept when dividing back by a recovers b.
            // Example: a = -1, b = MIN_VALUE sums 0 + 64 + 0 + 1 = 65 and returns MAX_VALUE.
            if (!((leadingZeros < 64) or ((b == Long.MIN_VALUE) and (a < 0L)))) {
                val result = a * b
                if (a == 0L || result / a == b) {
                    return result
                }
            }
            return limit
        }

        @JvmStatic
        fun divideRounded(p: Long, q: Long, mode: RoundingMode?): Long {
            if (mode == null) throw NullPointerException()
            val div = p / q // throws if q == 0
            val rem = p - q * div // equals p % q
            if (rem == 0L) {
                return div
            }
            /*
     * Normal Java division rounds towards 0, consistently with RoundingMode.DOWN. We just have to deal
     * with the cases where rounding towards 0 is wrong, which typically depends on the sign of
     * p / q.
     *
     * signum is 1 if p and q are both nonnegative or both negative, and -1 otherwise.
     */
            val signum = 1 or ((p xor q) shr 63).toInt()
            val increment: Boolean = when (mode) {
                RoundingMode.UNNECESSARY -> {
                    // rem is always nonzero here because exact quotients returned earlier, so the
                    // check always receives false.
                    MathPreconditions.ensureExactRounding(rem == 0L)
                    false
                }
                RoundingMode.DOWN -> false
                RoundingMode.UP -> true
                RoundingMode.CEILING -> signum > 0
                RoundingMode.FLOOR -> signum < 0
                RoundingMode.HALF_EVEN, RoundingMode.HALF_DOWN, RoundingMode.HALF_UP -> {
                    val absRem = Math.abs(rem)
                    val cmpRemToHalfDivisor = absRem - (Math.abs(q) - absRem)
                    // subtracting two nonnegative longs can't overflow
                    // cmpRemToHalfDivisor has the same sign as compare(abs(rem), abs(q) / 2).
                    if (cmpRemToHalfDivisor == 0L) { // exactly on the half mark
                        // Example: 7 / 2 has div 3 and rem 1, so cmpRemToHalfDivisor = 1 - (2 - 1)
                        // = 0. HALF_UP rounds up to 4, HALF_EVEN also gives 4 because 3 is odd,
                        // and HALF_DOWN keeps 3.
                        mode === RoundingMode.HALF_UP || mode === RoundingMode.HALF_EVEN && (div and 1L) != 0L
                    } else {
                        cmpRemToHalfDivisor > 0 // closer to the higher value
                    }
                }
            }
            // The step goes away from zero in the quotient's direction. Example: -7 / 2 with FLOOR
            // has div -3 and signum -1, giving -4.
            return if (increment) (div + signum) else div
        }

        /**
         * Returns the greatest common divisor of `a` and `b`. Returns 0 if `a == 0 && b == 0`.
         */
        @JvmStatic
        fun greatestCommonDivisor(aArg: Long, bArg: Long): Long {
            MathPreconditions.checkNonNegative(aArg, "a")
            MathPreconditions.checkNonNegative(bArg, "b")
            if (aArg == 0L) {
                return bArg
            } else if (bArg == 0L) {
                return aArg
            }
            // Binary GCD: absorb all factors of 2 in a and b by right-shifting. Remember how much we
            // right-shifted so that we can left-shift the result.
            var a = aArg
            var b = bArg
            val aTwos = java.lang.Long.numberOfTrailingZeros(a)
            a = a shr aTwos
            val bTwos = java.lang.Long.numberOfTrailingZeros(b)
            b = b shr bTwos
            // Example: gcd(12, 18) strips two twos from 12 (a = 3) and one from 18 (b = 9). The
            // first pass gives delta -6, a = 6 >> 1 = 3 and b = 3, which ends the loop; the result
            // is 3 shl min(2, 1) = 6.
            while (a != b) { // Loop invariant: a & b both odd, and both > 0
                val delta = a - b
                // delta if delta is negative, otherwise 0
                val minDeltaOrZero = delta and (delta shr 63)
                // |a - b|
                a = delta - minDeltaOrZero - minDeltaOrZero
                // min(a, b)
                b += minDeltaOrZero
                // |a - b| of two odd numbers is even, so shifting out its trailing zeros restores
                // the odd invariant before the next pass.
                a = a shr java.lang.Long.numberOfTrailingZeros(a)
            }
            return a shl minOf(aTwos, bTwos)
        }

    }
}
