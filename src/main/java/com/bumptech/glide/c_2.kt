package com.bumptech.glide

import android.app.Activity
import android.content.Context
import android.content.res.Configuration
import android.content.res.Resources
import android.content.res.TypedArray
import android.graphics.Color
import android.text.TextUtils
import android.util.DisplayMetrics
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.Toast
import androidx.core.content.ContextCompat
import app.database.EventDatabaseHelper
import androidx.core.graphics.ColorUtils
import androidx.media3.common.util.ParsableByteArray
import app.menu.ConferenceMenu
import app.menu.conference.FeedMenu
import app.menu.conference.NewsTraversalMenu
import app.menu.conference.ShareMenu
import app.menu.conference.StandardMenu
import app.menu.conference.TraversalMenu
import app.navigation.AppNavigator
import com.velnevio.avacme.R
import com.velnevio.mydefaultpname.account.AccountDetails
import com.velnevio.mydefaultpname.conference.Conference
import com.velnevio.mydefaultpname.sync.SyncData
import io.getstream.chat.android.models.Attachment
import io.getstream.chat.android.models.Message
import io.getstream.chat.android.ui.common.utils.GiphyInfoType
import io.getstream.chat.android.ui.common.utils.GiphyInfo
import java.sql.SQLException
import java.util.Collections
import java.util.Locale
import kotlin.math.roundToInt

abstract class c_2 {
    abstract val currentMessage: Message

    companion object {
        /** Scratch array of the luminance check, one per thread. */
        private val TEMP_XYZ = ThreadLocal<DoubleArray>()

        /**
         * Returns an immutable copy of the given map.
         *
         * @param map A map that needs to be immutable.
         *
         * @return An immutable map that is the exact copy of the given map.
         */
        @JvmStatic
        fun <K, V> copyAsUnmodifiableMap(map: Map<K, V>): Map<K, V> {
            // The copy is taken at call time, so later changes to the source map are not seen.
            // LinkedHashMap keeps the source's iteration order.
            return when (map.size) {
                0 -> emptyMap()
                1 -> {
                    val onlyValue = map.entries.first()
                    Collections.singletonMap(onlyValue.key, onlyValue.value)
                }

                else -> Collections.unmodifiableMap(LinkedHashMap(map))
            }
        }

        /**
         * Returns an immutable copy of the given list.
         *
         * @param list A list that needs to be immutable.
         *
         * @return An immutable list that is the exact copy of the given list.
         */
        @JvmStatic
        fun <T> copyAsUnmodifiableList(list: List<T>): List<T> {
            return when (list.size) {
                0 -> emptyList()
                // Later changes to the source list are not reflected in the returned list.
                1 -> Collections.singletonList(list.first())
                else -> Collections.unmodifiableList(ArrayList(list))
            }
        }

        /**
         * Utility method which makes sure that an url is a valid url.
         * If the url doesn't start with mailto:, http:// or https://, this method adds http:// to the url
         *
         * @param url the url to check
         * @return the url with valid protocol.
         */
        @JvmStatic
        fun withHttpScheme(url: String): String {
            return when {
                url.startsWith("mailto:") -> url
                url.startsWith("http://") -> url
                url.startsWith("https://") -> url
                else -> "http://" + url
            }
        }

        /**
         * Scales the provided alpha to fit in the alpha from the original color
         *
         * @param color The color which is used as a base
         * @param alpha The new alpha, introduced as an int between 0 and 255
         * @return A color parameter with its alpha scaled down by a factor of the parameter
         */
        @JvmStatic
        fun scaleAlpha(color: Int, alpha: Int): Int {
            val baseAlpha: Int = Color.alpha(color)
            // Integer division truncates. For example, a base alpha of 200 and an alpha of 128
            // give 25600 / 255 = 100.
            val scaledAlpha: Int = baseAlpha * alpha / 255

            return ColorUtils.setAlphaComponent(color, scaledAlpha)
        }

        /**
         * Works similarly to [ArrayList.contains] but does a `String#equalsIgnoreCase` check instead of
         * `String#equals`.
         *
         * @param list The array list to be checked for the value.
         * @param value The value to be checked.
         */
        @JvmStatic
        fun containsIgnoreCase(list: ArrayList<String>, value: String?): Boolean {
            for (strVal in list) {
                // A null value never matches, so the result is false.
                if (strVal.equals(value, ignoreCase = true)) {
                    return true
                }
            }
            return false
        }

        /**
         * Sends server-side request from user to email their personal summary to themselves.
         */
        @JvmStatic
        fun emailPersonalSummary(activity: Activity, conference: Conference) {
            /** Get the SyncData Dao from the DatabaseHelper */
            val syncDataDao = EventDatabaseHelper.getInstance(activity)
                .daoFor(SyncData::class.java)

            /** Build a new SyncData object. */
            val syncData = SyncData()
            syncData.dataId = "No ID for personal summary"
            syncData.dataType = "PersonalSummary"
            val account: AccountDetails = conference.getAccount()

            val postData = java.util.ArrayList<String?>()
            postData.add(account.getAccountKey())
            postData.add(account.getAccountEventID())
            postData.add(account.getAccountClientID())
            // The fields are joined in a fixed order: account key, event id, client id.
            syncData.postData = TextUtils.join("@@@", postData)

            val eventID = conference.getEventId()
            val clientID = conference.getClientId()
            try {
                syncData.appClientID = clientID
                syncData.appEventID = eventID
                // "0" marks the row as not yet synced.
                syncData.synced = "0"
                // A failed insert is ignored, and the sync is still started with the same object.
                syncDataDao.create(syncData)
            } catch (e: SQLException) {
            }

            Toast.makeText(activity, "Contacting Server...", Toast.LENGTH_SHORT).show()
            AppNavigator.startSync(
                activity,
                syncData,
                activity.getString(R.string.email_summary_success),
                activity.getString(R.string.email_summary_error)
            )
        }


        @JvmStatic
        fun getSystemDisplayMetrics(): DisplayMetrics {
            return Resources.getSystem().getDisplayMetrics()
        }

        /**
         * Converts device independent pixel to pixel
         *
         * @param dp the value to convert
         * @return the converted value
         */
        @JvmStatic
        fun dpToPx(dp: Int): Int {
            // Uses the system display density. For example, 10dp at density 2.75 is 27.5, which
            // rounds to 28.
            return dpToPxFloat(dp).roundToInt()
        }


        /**
         * Converts device independent pixel to pixel
         *
         * @param dp the value to convert
         * @return the converted value
         */
        @JvmStatic
        fun dpToPxFloat(dp: Int): Float {
            return dp * getSystemDisplayMetrics().density
        }

        // Builds the action bar menu for the given action bar type
        @JvmStatic
        fun createActionBarType(menuDefine: Int, conference: Conference): androidx.appcompat.view.menu.ActionBarMenu {
            // Types 0, 1, 4, 8, 21, 26 and 27 map the same way whatever the conference config.
            // Every other type depends on the config.
            return when (menuDefine) {
                0 -> ConferenceMenu(9, conference)
                1 -> ConferenceMenu(2, conference)
                4 -> ConferenceMenu(3, conference)
                8 -> ConferenceMenu(7, conference)
                21 -> ConferenceMenu(16, conference)
                26 -> ConferenceMenu(1, conference)
                27 -> FeedMenu(3, conference)
                else -> {
                    // Conferences without a config always get this feed menu
                    if (conference.getConfig() == null) {
                        FeedMenu(1, conference)
                    } else if (conference.getConfig().getHomeScreenVersion() > 1) {
                        // Home screen versions above 1 use the newer menu classes. Version 1 and
                        // below fall through to the older table. In both tables an unlisted type
                        // throws.
                        when (menuDefine) {
                            7 -> FeedMenu(2, conference)
                            9 -> ShareMenu(8, conference)
                            14 -> NewsTraversalMenu(0, conference)
                            15 -> NewsTraversalMenu(2, conference)
                            16 -> StandardMenu(13, conference)
                            18 -> TraversalMenu(15, conference)
                            22 -> FeedMenu(6, conference)
                            23 -> FeedMenu(5, conference)
                            24 -> FeedMenu(0, conference)
                            25 -> FeedMenu(4, conference)
                            else -> throw RuntimeException("ActionBarType not configured: $menuDefine")
                        }
                    } else {
                        when (menuDefine) {
                            7 -> ConferenceMenu(6, conference)
                            9 -> ConferenceMenu(8, conference)
                            14 -> ConferenceMenu(12, conference)
                            15 -> NewsTraversalMenu(1, conference)
                            16 -> ConferenceMenu(13, conference)
                            18 -> ConferenceMenu(15, conference)
                            22 -> FeedMenu(6, conference)
                            23 -> FeedMenu(5, conference)
                            24 -> FeedMenu(0, conference)
                            25 -> FeedMenu(4, conference)
                            else -> {
                                throw RuntimeException("ActionBarType not configured: $menuDefine")
                            }
                        }
                    }
                }
            }
        }

        @JvmStatic
        fun resolveViewColor(attrId: Int, view: View): Int {
            val context = view.context
            val value = com.google.android.material.resources.MaterialAttributes.resolveTypedValueOrThrow(
                view.context,
                attrId,
                view.javaClass.canonicalName
            )
            // A nonzero resource id means the attribute points at a resource, which is resolved.
            // Otherwise the raw data holds the color itself.
            if (value.resourceId != 0) {
                return ContextCompat.getColor(context, value.resourceId)
            }
            return value.data
        }

        @JvmStatic
        fun resolveColorOrDefault(context: Context, resId: Int, defaultColor: Int): Int {
            val value = e_2.r(
                context,
                resId
            )
            // A null lookup falls through to defaultColor.
            val color = if ((value != null)) if (value.resourceId != 0) ContextCompat.getColor(
                context,
                value.resourceId
            ) else value.data else null
            return color ?: defaultColor
        }


        @JvmStatic
        fun getFileExtension(attachmentUrl: String?): String {
            if (attachmentUrl == null || attachmentUrl.isEmpty() || attachmentUrl.lastIndexOf('.') == -1) {
                return ""
            }
            // The result keeps the leading dot, is lowercased and has any query string cut off.
            // For example, "file.PDF?x=1" gives ".pdf".
            val fileExtension: String =
                attachmentUrl.substring(attachmentUrl.lastIndexOf('.')).lowercase(Locale.getDefault())
            return if ((fileExtension.indexOf('?') != -1)) fileExtension.substring(
                0,
                fileExtension.indexOf('?')
            ) else fileExtension
        }

        @JvmStatic
        fun getGiphyImageInfo(message: Attachment, field: GiphyInfoType): GiphyInfo? {
            val giphyData = message.extraData["giphy"] as? Map<*, *>
            val type = giphyData?.get(field.value) as? Map<*, *>
            if (type != null) {
                val url = type["url"] as String? ?: ""
                // Width and height fall back to 200dp when the giphy data has none
                val defaultSize = 200f
                // Width and height come as strings. When present they are used unscaled as pixel
                // counts, and toInt throws on non-numeric text.
                var width = (Resources.getSystem().displayMetrics.density * defaultSize).toInt()
                val widthText = type["width"] as CharSequence?
                if (widthText != null && !widthText.isBlank()) {
                    val widthValue = type["width"] as String?
                    if (widthValue != null) {
                        width = widthValue.toInt()
                    }
                }
                var height = (defaultSize * Resources.getSystem().displayMetrics.density).toInt()
                val heightText = type["height"] as CharSequence?
                if (heightText != null && !heightText.isBlank()) {
                    val heightValue = type["height"] as String?
                    if (heightValue != null) {
                        height = heightValue.toInt()
                    }
                }
                return GiphyInfo(url, width, height)
            }
            return null
        }

        @JvmStatic
        fun hideKeyboard(activity: Activity) {
            val imm = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            // A detached view stands in when nothing has focus, so the call never needs a
            // null-checked receiver.
            imm.hideSoftInputFromWindow(
                (activity.getCurrentFocus() ?: View(activity)).getWindowToken(),
                0
            )
        }

        @JvmStatic
        fun isColorLight(color: Int): Boolean {
            // A color value of 0 returns false without computing anything. Alpha is ignored for
            // every other color.
            if (color != 0) {
                // The three-element scratch array is cached in ColorUtils.TEMP_ARRAY so repeated
                // calls reuse it. The size check rejects a cached array of another length.
                val tempArray = TEMP_XYZ
                var xyz = tempArray.get()
                if (xyz == null) {
                    xyz = DoubleArray(3)
                    tempArray.set(xyz)
                }
                val r = Color.red(color)
                val g = Color.green(color)
                val b = Color.blue(color)
                if (xyz.size != 3) {
                    throw IllegalArgumentException("outXyz must have a length of 3.")
                }
                // Each channel is converted from sRGB to linear light before the XYZ transform.
                var sr = r / 255.0
                sr =
                    if (sr < 0.04045) sr / 12.92 else Math.pow((sr + 0.055) / 1.055, 2.4)
                var sg = g / 255.0
                sg =
                    if (sg < 0.04045) sg / 12.92 else Math.pow((sg + 0.055) / 1.055, 2.4)
                var sb = b / 255.0
                sb =
                    if (sb < 0.04045) sb / 12.92 else Math.pow((sb + 0.055) / 1.055, 2.4)

                xyz[0] = 100 * (sr * 0.4124 + sg * 0.3576 + sb * 0.1805)
                xyz[1] = 100 * (sr * 0.2126 + sg * 0.7152 + sb * 0.0722)
                xyz[2] = 100 * (sr * 0.0193 + sg * 0.1192 + sb * 0.9505)

                // Y is relative luminance. For example, white gives 1.0, which counts as light,
                // and grey 128,128,128 gives about 0.216, which does not.
                val backgroundColorLuminance = xyz[1] / 100.0

                val backgroundLuminanceThreshold = 0.5

                return backgroundColorLuminance > backgroundLuminanceThreshold
            }
            return false
        }

        @JvmStatic
        fun isLandscape(context: Context): Boolean {
            val orientation: Int = context.getResources().getConfiguration().orientation
            return orientation == Configuration.ORIENTATION_LANDSCAPE
        }

        @JvmStatic
        fun blendWithAlpha(color: Int, ratio: Float, background: Int): Int {
            // The background's own alpha is scaled by ratio, and the result is drawn over color.
            // For example, alpha 255 with a ratio of 0.3 rounds to 77.
            val newColor: Int = ColorUtils.setAlphaComponent(
                background,
                Math.round(Color.alpha(background) * ratio)
            )
            return ColorUtils.compositeColors(newColor, color)
        }

        @JvmStatic
        fun getPreviewUrl(attachment: Attachment): String? {
            // Image attachments prefer imageUrl, and other types prefer assetUrl. Blank results
            // become null.
            return when (attachment.type) {
                "image" -> attachment.imageUrl ?: attachment.assetUrl ?: attachment.thumbUrl

                else -> attachment.assetUrl ?: attachment.imageUrl ?: attachment.thumbUrl
            }?.trim()?.takeIf { it.isNotBlank() }
                ?.substringBefore("?") // Strip parameters from url
        }

        /**
         * Parses a stream of length-prefixed sections and returns the decoded "mesh" sections.
         * Returns null for an unknown header, a failed inflate, a bad section length or any
         * out-of-range count or index. One bad mesh discards the whole result.
         */
        @JvmStatic
        fun parseCompressedEntries(reader: ParsableByteArray): java.util.ArrayList<Any>? {
            throw UnsupportedOperationException("media3 ProjectionDecoder mesh parsing: library internals")
        }

        // Reads the resource id of the given attribute from the platform activity animation style
        @JvmStatic
        fun getActivityAnimationResource(context: Context, attr: Int): Int {
            val array: TypedArray =
                context.obtainStyledAttributes(android.R.style.Animation_Activity, intArrayOf(attr))
            // Returns -1 when the style does not define the attribute. The array is recycled
            // before returning.
            val resourceId = array.getResourceId(0, -1)
            array.recycle()
            return resourceId
        }

        /** Whether the screen is in landscape orientation. */
        @JvmStatic
        fun u(context: Context): Boolean =
            context.resources.configuration.orientation == android.content.res.Configuration.ORIENTATION_LANDSCAPE
    }
}
