/*
 * Implements several unrelated library callback interfaces in one class, with the constructor's
 * type code choosing the behaviour of create() and inject(). Most callbacks are inert: the disk
 * cache keeps nothing, the subtitle factory supports no format, and the extractor output discards
 * every track. The members that do work act only on their inputs. The companion filters and
 * length-prefixes protocol names, trim caps stack traces at 1024 frames, parseSettings builds
 * Settings from JSON, and wrapComponents swaps each named component's factory.
 */
package app.bootstrap

import android.animation.ValueAnimator
import android.app.Application
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintSet
import androidx.media3.common.Format
import app.background.FactoryWrapper
import okio.Buffer
import com.bumptech.glide.load.engine.cache.DiskCache
import app.clock.TimeSource
import com.google.firebase.components.Component
import app.crash.StackTraceTrimmer
import androidx.media3.extractor.DiscardingTrackOutput
import androidx.media3.extractor.SeekMap
import androidx.media3.extractor.ExtractorOutput
import androidx.media3.extractor.TrackOutput
import app.factory.InstanceFactory
import app.features.FeatureFlags
import app.health.BmiCalculator
import banner.ImageViewBinder
import app.injection.MembersInjector
import com.bumptech.glide.load.Key
import app.session.SessionSettings
import app.settings.Settings
import app.settings.SettingsParser
import app.store.ValueStore
import androidx.media3.extractor.text.SubtitleParser
import app.time.DurationCalculator
import java.io.File
import java.util.ArrayList
import java.util.concurrent.TimeUnit
import org.json.JSONException
import org.json.JSONObject
import com.velnevio.mydefaultpname.BannerActivity
import com.velnevio.mydefaultpname.repository.ChatRepository
import com.velnevio.mydefaultpname.repository.EventTokenRepository
import com.velnevio.mydefaultpname.service.EventAccessTokenWorkService
import com.google.firebase.components.ComponentRegistrar
import io.getstream.chat.android.ui.feature.messages.list.adapter.view.internal.MediaAttachmentView
import io.getstream.chat.android.ui.feature.messages.list.adapter.view.internal.MediaAttachmentsGroupView
import okhttp3.Protocol

/**
 * Shared implementation of several small callbacks; [type] selects the behaviour where they differ.
 */
open class BannerInjector(@JvmField val type: Int) :
    SubtitleParser.Factory,
    InstanceFactory,
    ImageViewBinder,
    SettingsParser,
    StackTraceTrimmer,
    ExtractorOutput,
    MembersInjector,
    DiskCache,
    DurationCalculator,
    BmiCalculator {

    /**
     * Ignores both arguments and fixes the type code at 16, so create() yields a ValueStore and
     * inject() takes the service branch.
     */
    constructor(values: IntArray, animator: ValueAnimator) : this(16)

    companion object {
        @JvmField
        var instance: BannerInjector? = null

        @JvmStatic
        fun setAttachmentMargin(constraints: ConstraintSet, view: MediaAttachmentView, singleMargin: Boolean) {
            val margin = if (singleMargin) MediaAttachmentsGroupView.N else MediaAttachmentsGroupView.N * 2
            // Writes into the layout stored in the ConstraintSet for the view's id, so the margin
            // takes effect only when the set is applied to a layout.
            constraints.getConstraint(view.id).layout.topMargin = margin
        }

        /**
         * Names of the given protocols, without HTTP/1.0.
         */
        @JvmStatic
        fun protocolNames(protocols: List<Protocol>): ArrayList<String> {
            // HTTP/1.0 is dropped first, so the name list and its capacity cover only the kept
            // protocols.
            val filtered = ArrayList<Protocol>()
            for (protocol in protocols) {
                if (protocol != Protocol.HTTP_1_0) {
                    filtered.add(protocol)
                }
            }
            val names = ArrayList<String>(filtered.size)
            for (protocol in filtered) {
                // Protocol.toString() gives the protocol's wire identifier, such as "h2" or
                // "http/1.1".
                names.add(protocol.toString())
            }
            return names
        }

        /**
         * Protocol names, each written with its length in front.
         */
        @JvmStatic
        fun lengthPrefixedProtocols(protocols: List<Protocol>): ByteArray {
            // Each name is written as one length byte followed by its UTF-8 bytes. For example,
            // [HTTP_2, HTTP_1_1] becomes 2,'h','2',8,'h','t','t','p','/','1','.','1'.
            val buffer = Buffer()
            for (name in protocolNames(protocols)) {
                buffer.writeByte(name.length)
                buffer.writeUtf8(name)
            }
            // Reads out the whole buffer, which leaves it empty.
            return buffer.readByteArray(buffer.size)
        }

        @JvmStatic
        fun isDalvik(): Boolean {
            // On a standard JVM the name differs. An absent property is null, which compares
            // unequal and also gives false.
            return "Dalvik" == System.getProperty("java.vm.name")
        }
    }

    /**
     * The disk cache keeps nothing: put never calls the writer, and get always reports a miss with
     * null.
     */
    override fun put(key: Key, writer: DiskCache.Writer) {}

    override fun get(key: Key): File? {
        return null
    }

    override fun delete(key: Key) {}

    override fun clear() {}

    /**
     * Type 7 yields a fresh ArrayList. Every other code, including 16 from the secondary
     * constructor, yields a new ValueStore.
     */
    override fun create(): Any {
        return when (type) {
            7 -> ArrayList<Any?>()
            else -> ValueStore()
        }
    }

    override fun bind(view: ImageView?) {}

    override fun getCueReplacementBehavior(format: Format): Int {
        return 1
    }

    override fun inject(instance: Any?) {
        // Type 8 expects a BannerActivity and fills both repository fields. Any other type casts
        // to EventAccessTokenWorkService, so the wrong kind of object throws ClassCastException.
        when (type) {
            8 -> {
                val activity = instance as BannerActivity
                // The repositories are assigned by name as values, so every injected target shares
                // the same objects.
                activity.eventTokenRepository = EventTokenRepository
                activity.chatRepository = ChatRepository
            }
            else -> {
                (instance as EventAccessTokenWorkService).tokenRepository = EventTokenRepository
            }
        }
    }

    override fun secondsToMinutesPart(seconds: Long): Int {
        // Subtracts whole days, then whole hours, which leaves the minutes within the hour. For
        // example, 93784 s is 1 day, 2 h, 3 min and 4 s, so the result is 3.
        val days = TimeUnit.SECONDS.toDays(seconds).toInt()
        val hoursPart = TimeUnit.SECONDS.toHours(seconds) - TimeUnit.DAYS.toHours(days.toLong())
        val minutesPart = TimeUnit.SECONDS.toMinutes(seconds) -
            TimeUnit.DAYS.toMinutes(days.toLong()) -
            TimeUnit.HOURS.toMinutes(hoursPart)
        // The clamp turns negative input into 0. For example, -90 s gives -1 minute, which becomes
        // 0.
        return maxOf(minutesPart, 0L).toInt()
    }

    fun scaleFactor(start: Float, end: Float): Float {
        return 1.0f
    }

    /**
     * supportsFormat below answers false for every format, and any call here throws.
     */
    override fun create(format: Format): SubtitleParser {
        throw IllegalStateException("This SubtitleParser.Factory doesn't support any formats.")
    }

    override fun trim(elements: Array<StackTraceElement>): Array<StackTraceElement> {
        // Traces of up to 1024 frames are returned as the same array, not a copy.
        if (elements.size <= 1024) {
            return elements
        }
        // Longer traces keep the first 512 and last 512 frames. For example, 3000 frames keep
        // indices 0-511 and 2488-2999, and the middle is dropped.
        val output = arrayOfNulls<StackTraceElement>(1024)

        // Keep the top and bottom elements when truncating the size.
        System.arraycopy(elements, 0, output, 0, 512)
        System.arraycopy(elements, elements.size - 512, output, 512, 512)

        // The two copies fill all 1024 slots, so no null remains behind the unchecked cast.
        @Suppress("UNCHECKED_CAST")
        return output as Array<StackTraceElement>
    }

    /**
     * Track end and seek map are ignored. track() returns a new discarding output on each call, so
     * all sample data is dropped.
     */
    override fun endTracks() {}

    override fun seekMap(table: SeekMap) {}

    @Throws(JSONException::class)
    override fun parseSettings(timeSource: TimeSource, json: JSONObject): Settings {
        json.optInt("settings_version", 0)
        // Missing keys fall back to defaults: a 3600 s cache, 10 uploads per minute, a backoff
        // base of 1.2 and a 60 s step.
        val cacheDuration = json.optInt("cache_duration", 3600)
        val uploadRate = json.optDouble("on_demand_upload_rate_per_minute", 10.0)
        val backoffBase = json.optDouble("on_demand_backoff_base", 1.2)
        val backoffStepSeconds = json.optInt("on_demand_backoff_step_duration_seconds", 60)
        // Without a session object the default of 8 custom exception events applies. The second
        // argument is always 3.
        val session = if (json.has("session")) {
            SessionSettings(json.getJSONObject("session").optInt("max_custom_exception_events", 8), 3)
        } else {
            SessionSettings(JSONObject().optInt("max_custom_exception_events", 8), 3)
        }
        // Unlike the other keys, features is required: getJSONObject throws JSONException if it is
        // missing or is not an object.
        val features = json.getJSONObject("features")
        val featureFlags = FeatureFlags(
            features.optBoolean("collect_reports", true),
            features.optBoolean("collect_anrs", false),
            features.optBoolean("collect_build_ids", false)
        )
        // An explicit expires_at is used as given. Otherwise expiry is now plus the cache duration
        // in ms, so the default 3600 gives now + 3,600,000.
        val expiresAt = if (json.has("expires_at")) {
            json.optLong("expires_at")
        } else {
            cacheDuration * 1000L + System.currentTimeMillis()
        }
        return Settings(expiresAt, session, featureFlags, uploadRate, backoffBase, backoffStepSeconds)
    }

    /**
     * The push permission manager over the application's one permission requester (the library
     * creates the requester once and registers its lifecycle callbacks on the application). It
     * asks for nothing at launch and ignores status changes.
     */
    fun getPermissionHandler(application: Application): io.getstream.android.push.permissions.NotificationPermissionManager {
        return io.getstream.android.push.permissions.NotificationPermissionManager.createNotificationPermissionsManager(
            application, { false }, {}
        )
    }

    override fun track(id: Int, trackType: Int): TrackOutput {
        return DiscardingTrackOutput()
    }

    override fun supportsFormat(format: Format): Boolean {
        return false
    }

    fun wrapComponents(registrar: ComponentRegistrar): MutableList<Component<*>> {
        val components: MutableList<Component<*>> = ArrayList()
        // Unnamed components pass through unchanged. Named ones get their factory replaced by a
        // FactoryWrapper with code 24, the name and the original component. The registrar's order
        // is kept.
        for (componentSafe in registrar.components) {
            @Suppress("UNCHECKED_CAST")
            var component = componentSafe as Component<Any?>
            val componentName = componentSafe.name
            if (componentName != null) {
                val interopFactory = FactoryWrapper(24, componentName, component)
                component = component.withFactory(interopFactory)
            }
            components.add(component)
        }
        return components
    }

    override fun calculateBmi(weight: Double, height: Double): Double {
        // Weight in pounds, height in inches. For example, 150 lb at 65 in gives 150*703/4225 ≈
        // 24.96. A height of 0 gives Infinity, or NaN if the weight is also 0.
        return weight * 703.0 / (height * height)
    }
}
