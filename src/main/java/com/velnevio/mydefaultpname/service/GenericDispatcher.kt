/*
 * Bundles many unrelated single-method callbacks into one class, where the constructor's mode
 * decides what each interface method does. The largest branches convert subtitle cues to and from
 * a Bundle. Mode 27 flattens a SubtitleCue, with its ruby, emphasis, vertical and voice spans,
 * into a Bundle, and mode 26 rebuilds the cue, filling every absent field with an unset marker.
 * Other modes of the one-argument apply unwrap timed values, map track groups, name deferred
 * targets or encode models as UTF-8 JSON, while notifyListener forwards transition events and
 * create builds Firebase components. The only state is mode, so an instance can be reused, and
 * mode 5 builds a mode-7 instance as its per-element mapper.
 */
package com.velnevio.mydefaultpname.service

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Bundle
import android.text.Layout
import android.text.Spannable
import android.text.SpannableString
import android.text.Spanned
import androidx.media3.common.Tracks
import androidx.transition.Transition
import app.binding.StringFormatter
import app.callbacks.Callback
import app.components.ComponentCreator
import app.leads.LeadIdRequest
import app.media.Assertions
import app.media.ValueConsumer
import app.playback.PlaybackResult
import app.playback.PlaybackState
import app.serialization.JsonEncoder
import app.tasks.DeferredAction
import app.text.EmphasisMarkSpan
import app.text.RubyTextSpan
import app.text.SpanBundler
import app.text.SubtitleCue
import app.text.VerticalTextSpan
import app.text.VoiceTextSpan
import app.timing.TimedValue
import app.transitions.ListenerNotifier
import app.transitions.MapRefresher
import app.transport.events.ErrorCallback
import app.transport.events.Transformer
import app.util2.SerializableModel
import com.velnevio.mydefaultpname.presentations.PresentationData
import com.google.common.base.Function
import com.google.common.collect.ImmutableList
import com.google.common.collect.Lists
import com.google.firebase.perf.FirebasePerfRegistrar
import com.google.firebase.components.ComponentRegistrar
import com.google.firebase.components.ComponentContainer
import io.reactivex.rxjava3.functions.BiFunction
import java.io.ByteArrayOutputStream
import java.nio.charset.Charset
import java.util.ArrayList
import java.util.Objects
import java.util.concurrent.ExecutorService

/**
 * Callers must construct an instance with the mode whose branch fits the interface they use it
 * through; methods with no mode check behave the same for every mode.
 */
class GenericDispatcher(@JvmField val mode: Int) : BiFunction<Any, Any, Any>,
    StringFormatter, Callback, Function<Any, Any?>, ValueConsumer,
    ComponentCreator, ListenerNotifier, ErrorCallback, Transformer {
    /**
     * Modes 19 to 22 map in turn to start, end, cancel and pause, and every other mode falls to
     * resume; the reverse flag is never read.
     */
    override fun notifyListener(mapRefresher: MapRefresher, transition: Transition, reverse: Boolean) {
        when (mode) {
            19 -> mapRefresher.onStart(transition)
            20 -> mapRefresher.onEnd(transition)
            21 -> mapRefresher.onCancel(transition)
            22 -> mapRefresher.onPause()
            else -> mapRefresher.onResume()
        }
    }

    /**
     * Only mode 6 reads the value as a PlaybackResult; any other mode treats it as an
     * ExecutorService and shuts it down, so passing a result object under another mode throws
     * ClassCastException.
     */
    override fun accept(value: Any) {
        if (mode != 6) {
            (value as ExecutorService).shutdown()
            return
        }
        val result = value as PlaybackResult
        val `class` = result.streamResult.javaClass
    }

    /**
     * Both arguments are cast to Boolean, so a non-Boolean input throws ClassCastException;
     * otherwise the result is true whatever the two values are.
     */
    override fun apply(t1: Any, t2: Any): Any {
        val b1 = t1 as Boolean
        val b2 = t2 as Boolean
        return true
    }

    override fun onError(e: Exception?) {}
    /**
     * Because && binds tighter than ||, the two fixed triples for c1, c2 and c3 are alternatives,
     * and each needs its own fourth code in c4 or c equal to 2; for example c1=67, c2=79, c3=77,
     * c4=0, c=2 passes through the first clause.
     */
    fun matches(c: Int, c1: Int, c2: Int, c3: Int, c4: Int): Boolean {
        return c1 == 67 && c2 == 79 && c3 == 77 && (c4 == 77 || c == 2) || c1 == 77 && c2 == 76 && c3 == 76 && (c4 == 84 || c == 2)
    }

    /**
     * Throws ClassCastException unless o is a PresentationData; a null label is returned as null.
     */
    override fun call(o: Any): String? {
        return (o as PresentationData).superSessionLabel
    }

    /**
     * Mode 3 takes the factory of the registrar's first component, so an empty component list
     * would throw; every other mode goes to the performance registrar.
     */
    override fun create(casted: ComponentContainer): Any {
        return when (mode) {
            // The sessions registrar is internal to its library, so it is looked up by name.
            3 -> (Class.forName("com.google.firebase.sessions.FirebaseSessionsRegistrar")
                .getDeclaredConstructor().newInstance() as ComponentRegistrar)
                .components[0].factory.create(casted)
            else -> FirebasePerfRegistrar.providesFirebasePerformance(casted)
        }
    }

    override fun apply(value: Any): Any? {
        when (mode) {
            // Lists.transform gives a lazy view that maps each group through a mode-7 instance,
            // and ImmutableList.copyOf turns it into a fixed list at once.
            5 -> {
                val deliveryData = value as PlaybackState
                return ImmutableList.copyOf(
                    Lists.transform(
                        deliveryData.currentTracks().groups,
                        GenericDispatcher(7)
                    )
                )
            }
            7 -> return (value as Tracks.Group).mediaTrackGroup
            4 -> {
                val deferredItem = value as DeferredAction
                return (deferredItem.target()).javaClass.simpleName
            }
            10 -> return (value as TimedValue).timestamp
            11 -> return (value as TimedValue).value
            // Rebuilds a SubtitleCue from a Bundle laid out by mode 27, the inverse of that
            // branch.
            26 -> {
                val bundle1 = value as Bundle
                var text: CharSequence? = bundle1.getCharSequence(SubtitleCue.FIELD_TEXT)
                // Spans are restored only when text is present, so a cue that holds only a bitmap
                // skips this block.
                if (text != null) {
                    val spanBundles = bundle1.getParcelableArrayList<Bundle>(SubtitleCue.FIELD_CUSTOM_SPANS)
                    if (spanBundles != null) {
                        // SpannableString.valueOf keeps an existing SpannableString and copies
                        // other text; text is repointed so the returned cue carries the spans set
                        // below.
                        val spannable: Spannable = SpannableString.valueOf(text)
                        text = spannable
                        for (spanBundle in spanBundles) {
                            val start: Int = spanBundle.getInt(SpanBundler.FIELD_START)
                            val end: Int = spanBundle.getInt(SpanBundler.FIELD_END)
                            val flags: Int = spanBundle.getInt(SpanBundler.FIELD_FLAGS)
                            // A missing type gives -1, which matches no branch, so span bundles of
                            // unknown kind are dropped without error.
                            val type: Int = spanBundle.getInt(SpanBundler.FIELD_TYPE, -1)
                            val spanData = spanBundle.getBundle(SpanBundler.FIELD_PARAMS)
                            // Type codes must match those mode 27 writes: 1 ruby, 2 emphasis, 3
                            // vertical, 4 voice.
                            if (type == 1) {
                                // Ruby spans require their params bundle and text; if either is
                                // missing, the cast or the requireNonNull throws and the whole
                                // decode fails.
                                val spanData1 = spanData as Bundle
                                val rubySpan = RubyTextSpan(
                                    (Objects.requireNonNull(
                                        spanData1.getString(
                                            RubyTextSpan.FIELD_TEXT
                                        )
                                    ))!!, spanData1.getInt(
                                        RubyTextSpan.FIELD_POSITION
                                    )
                                )
                                spannable.setSpan(rubySpan, start, end, flags)
                            } else if (type == 3) {
                                // Vertical spans carry no params, since the encoder passes null
                                // for them.
                                spannable.setSpan(
                                    VerticalTextSpan(),
                                    start,
                                    end,
                                    flags
                                )
                            } else if (type == 2) {
                                val spanData1 = spanData as Bundle
                                val foregroundColorSpan: EmphasisMarkSpan =
                                    EmphasisMarkSpan(
                                        spanData1.getInt(
                                            EmphasisMarkSpan.FIELD_MARK_SHAPE
                                        ),
                                        spanData1.getInt(
                                            EmphasisMarkSpan.FIELD_MARK_FILL
                                        ),
                                        spanData1.getInt(
                                            EmphasisMarkSpan.FIELD_POSITION
                                        )
                                    )
                                spannable.setSpan(foregroundColorSpan, start, end, flags)
                            } else if (type == 4) {
                                val spanData1 = spanData as Bundle
                                val urlSpan = VoiceTextSpan(
                                    (Objects.requireNonNull(
                                        spanData1.getString(
                                            VoiceTextSpan.FIELD_NAME
                                        )
                                    ))!!
                                )
                                spannable.setSpan(urlSpan, start, end, flags)
                            }
                        }
                    }
                }
                // Either alignment stays null when its key is absent.
                val textAlignment: Layout.Alignment? = bundle1.getSerializable(
                    SubtitleCue.FIELD_TEXT_ALIGNMENT
                ) as Layout.Alignment?
                val multilineAlignment: Layout.Alignment? = bundle1.getSerializable(
                    SubtitleCue.FIELD_MULTI_ROW_ALIGNMENT
                ) as Layout.Alignment?
                var bitmap: Bitmap? = bundle1.getParcelable(SubtitleCue.FIELD_BITMAP_PARCELABLE)
                // A parcelled bitmap takes precedence; otherwise the PNG bytes written by mode 27
                // are decoded, and decodeByteArray returns null for undecodable data.
                if (bitmap == null) {
                    val data = bundle1.getByteArray(SubtitleCue.FIELD_BITMAP_BYTES)
                    if (data != null) {
                        bitmap = BitmapFactory.decodeByteArray(data, 0, data.size)
                    }
                }
                // -3.4028235E38f (negative Float.MAX_VALUE) and Int.MIN_VALUE mark every absent
                // numeric field below as unset.
                var verticalType: Float = -3.4028235E38f
                var verticalTypeInt: Int = Int.MIN_VALUE
                // Line value and type are read only as a pair: a bundle with FIELD_LINE but no
                // FIELD_LINE_TYPE leaves both at their unset markers.
                if (bundle1.containsKey(SubtitleCue.FIELD_LINE) && bundle1.containsKey(
                        SubtitleCue.FIELD_LINE_TYPE)
                        ) {
                    verticalType =
                        bundle1.getFloat(SubtitleCue.FIELD_LINE)
                    verticalTypeInt =
                        bundle1.getInt(SubtitleCue.FIELD_LINE_TYPE)
                }
                var lineAnchor: Int = Int.MIN_VALUE
                if (bundle1.containsKey(SubtitleCue.FIELD_LINE_ANCHOR)) {
                    lineAnchor =
                        bundle1.getInt(SubtitleCue.FIELD_LINE_ANCHOR)
                }
                var position: Float = -3.4028235E38f
                if (bundle1.containsKey(SubtitleCue.FIELD_POSITION)) {
                    position =
                        bundle1.getFloat(SubtitleCue.FIELD_POSITION)
                }
                var positionAnchor: Int = Int.MIN_VALUE
                if (bundle1.containsKey(SubtitleCue.FIELD_POSITION_ANCHOR)) {
                    positionAnchor =
                        bundle1.getInt(SubtitleCue.FIELD_POSITION_ANCHOR)
                }
                var fontSize: Float = -3.4028235E38f
                var fontSizeType: Int = Int.MIN_VALUE
                // Text size and its type follow the same pair rule as the line fields.
                if (bundle1.containsKey(SubtitleCue.FIELD_TEXT_SIZE) && bundle1.containsKey(
                        SubtitleCue.FIELD_TEXT_SIZE_TYPE)
                        ) {
                    fontSize =
                        bundle1.getFloat(SubtitleCue.FIELD_TEXT_SIZE)
                    fontSizeType =
                        bundle1.getInt(SubtitleCue.FIELD_TEXT_SIZE_TYPE)
                }
                var textSize: Float = -3.4028235E38f
                if (bundle1.containsKey(SubtitleCue.FIELD_SIZE)) {
                    textSize = bundle1.getFloat(SubtitleCue.FIELD_SIZE)
                }
                var bitmapHeight: Float = -3.4028235E38f
                if (bundle1.containsKey(SubtitleCue.FIELD_BITMAP_HEIGHT)) {
                    bitmapHeight = bundle1.getFloat(SubtitleCue.FIELD_BITMAP_HEIGHT)
                }
                var windowColorSet = false
                // This color is used whenever the key is absent.
                var windowColor: Int = -16777216
                if (bundle1.containsKey(SubtitleCue.FIELD_WINDOW_COLOR)) {
                    windowColor = bundle1.getInt(SubtitleCue.FIELD_WINDOW_COLOR)
                    windowColorSet = true
                }
                // The flag is true only when the color key is present and the stored boolean is
                // true; a bundle with FIELD_WINDOW_COLOR but no FIELD_WINDOW_COLOR_SET yields
                // false.
                val windowColorSet1: Boolean =
                    windowColorSet && bundle1.getBoolean(SubtitleCue.FIELD_WINDOW_COLOR_SET, false)
                // Reads the same key that mode 27 fills from cue.verticalType.
                var edgeType: Int = Int.MIN_VALUE
                if (bundle1.containsKey(SubtitleCue.FIELD_VERTICAL_TYPE)) {
                    edgeType =
                        bundle1.getInt(SubtitleCue.FIELD_VERTICAL_TYPE)
                }
                // Shear stays 0 when absent, not an unset marker.
                var edgeColor: Float = 0.0f
                if (bundle1.containsKey(SubtitleCue.FIELD_SHEAR_DEGREES)) {
                    edgeColor = bundle1.getFloat(SubtitleCue.FIELD_SHEAR_DEGREES)
                }
                // The arguments are positional, and fontSizeType comes before fontSize here, so
                // any change must follow the SubtitleCue constructor's order.
                return SubtitleCue(
                    text,
                    textAlignment,
                    multilineAlignment,
                    bitmap,
                    verticalType,
                    verticalTypeInt,
                    lineAnchor,
                    position,
                    positionAnchor,
                    fontSizeType,
                    fontSize,
                    textSize,
                    bitmapHeight,
                    windowColorSet1,
                    windowColor,
                    edgeType,
                    edgeColor
                )
            }
            // Serializes a SubtitleCue into a Bundle that mode 26 can read back.
            27 -> {
                val cue = value as SubtitleCue
                val cueBitmap: Bitmap? = cue.bitmap
                val bundle = Bundle()
                val c: CharSequence? = cue.text
                if (c != null) {
                    bundle.putCharSequence(SubtitleCue.FIELD_TEXT, c)
                    // Only Spanned text has spans to export; other text is stored as it is.
                    if (c is Spanned) {
                        val spanned: Spanned = c as Spanned
                        val spanBundles = ArrayList<Bundle?>()
                        // Each span kind is passed to SpanBundler.bundleSpan with the type code
                        // that mode 26 dispatches on, here 1 for ruby.
                        for (foregroundColorSpan in spanned.getSpans(
                            0, spanned.length,
                            RubyTextSpan::class.java
                        )) {
                            val rubySpan: RubyTextSpan = foregroundColorSpan
                            val spanBundle = Bundle()
                            spanBundle.putString(RubyTextSpan.FIELD_TEXT, rubySpan.text)
                            spanBundle.putInt(RubyTextSpan.FIELD_POSITION, rubySpan.position)
                            spanBundles.add(
                                SpanBundler.bundleSpan(
                                    spanned, rubySpan, 1, spanBundle
                                )
                            )
                        }
                        for (urlSpan in spanned.getSpans(0, spanned.length, EmphasisMarkSpan::class.java)) {
                            val foregroundColorSpan: EmphasisMarkSpan = urlSpan
                            val spanBundle = Bundle()
                            spanBundle.putInt(EmphasisMarkSpan.FIELD_MARK_SHAPE, foregroundColorSpan.markShape)
                            spanBundle.putInt(EmphasisMarkSpan.FIELD_MARK_FILL, foregroundColorSpan.markFill)
                            spanBundle.putInt(EmphasisMarkSpan.FIELD_POSITION, foregroundColorSpan.position)
                            spanBundles.add(
                                SpanBundler.bundleSpan(
                                    spanned, foregroundColorSpan, 2, spanBundle
                                )
                            )
                        }

                        for (`object` in spanned.getSpans(
                            0, spanned.length,
                            VerticalTextSpan::class.java
                        )) {
                            val verticalSpan: VerticalTextSpan = `object`
                            // Vertical spans have no fields, so their params are null.
                            spanBundles.add(
                                SpanBundler.bundleSpan(
                                    spanned, verticalSpan, 3, null
                                )
                            )
                        }
                        for (urlSpan0 in spanned.getSpans(0, spanned.length, VoiceTextSpan::class.java)) {
                            val urlSpan: VoiceTextSpan = urlSpan0
                            val spanBundle = Bundle()
                            spanBundle.putString(VoiceTextSpan.FIELD_NAME, urlSpan.name)
                            spanBundles.add(
                                SpanBundler.bundleSpan(
                                    spanned, urlSpan, 4, spanBundle
                                )
                            )
                        }
                        // The key is left out when no known span exists, which makes mode 26 skip
                        // span restoring.
                        if (!spanBundles.isEmpty()) {
                            bundle.putParcelableArrayList(SubtitleCue.FIELD_CUSTOM_SPANS, spanBundles)
                        }
                    }
                }
                // Every scalar is written unconditionally, unset markers included, so mode 26
                // finds each key present and restores the same values, pair fields included.
                bundle.putSerializable(SubtitleCue.FIELD_TEXT_ALIGNMENT, cue.textAlignment)
                bundle.putSerializable(SubtitleCue.FIELD_MULTI_ROW_ALIGNMENT, cue.multiRowAlignment)
                bundle.putFloat(SubtitleCue.FIELD_LINE, cue.line)
                bundle.putInt(SubtitleCue.FIELD_LINE_TYPE, cue.lineType)
                bundle.putInt(SubtitleCue.FIELD_LINE_ANCHOR, cue.lineAnchor)
                bundle.putFloat(SubtitleCue.FIELD_POSITION, cue.position)
                bundle.putInt(SubtitleCue.FIELD_POSITION_ANCHOR, cue.positionAnchor)
                bundle.putInt(SubtitleCue.FIELD_TEXT_SIZE_TYPE, cue.textSizeType)
                bundle.putFloat(SubtitleCue.FIELD_TEXT_SIZE, cue.textSize)
                bundle.putFloat(SubtitleCue.FIELD_SIZE, cue.size)
                bundle.putFloat(SubtitleCue.FIELD_BITMAP_HEIGHT, cue.bitmapHeight)
                bundle.putBoolean(SubtitleCue.FIELD_WINDOW_COLOR_SET, cue.windowColorSet)
                bundle.putInt(SubtitleCue.FIELD_WINDOW_COLOR, cue.windowColor)
                bundle.putInt(SubtitleCue.FIELD_VERTICAL_TYPE, cue.verticalType)
                bundle.putFloat(SubtitleCue.FIELD_SHEAR_DEGREES, cue.shearDegrees)
                // The bitmap is stored as PNG bytes rather than parcelled, so mode 26 recovers it
                // through its byte-array fallback; PNG is lossless and ignores the quality
                // argument 0.
                if (cueBitmap != null) {
                    val baos = ByteArrayOutputStream()
                    Assertions.checkState(cueBitmap.compress(Bitmap.CompressFormat.PNG, 0, baos))
                    bundle.putByteArray(SubtitleCue.FIELD_BITMAP_BYTES, baos.toByteArray())
                }
                return bundle
            }
            // Only that exact timestamp value becomes 0; every other timestamp, negatives
            // included, passes through unchanged.
            28 -> {
                val time = (value as TimedValue).timestamp
                return if (time == -9223372036854775807L) 0L else time
            }
            // Only a cast: a value of another type throws ClassCastException.
            12 -> return value as LeadIdRequest
            else -> {
                // Every unlisted mode, including the default of the class, encodes a
                // SerializableModel as JSON and returns its UTF-8 bytes.
                val po = value as SerializableModel
                return JsonEncoder.DEFAULT.encodeToString(po).toByteArray(Charset.forName("UTF-8"))
            }
        }
    }
}
