/*
 * Bundles many unrelated callback interfaces into one class whose behaviour is chosen by the
 * integer kind fixed at construction, and each override branches on that value. call turns a
 * PosterData into a display label. then maps kind to a status number, and the corner operator
 * clamps absolute corner sizes. The companion wraps bitmap decoding failures in
 * ImageDecoderException, and several other overrides throw UnsupportedOperationException whatever
 * the kind. Kind is the only state and never changes, so the methods can be called in any order.
 */
package app.adapters

import android.graphics.Bitmap

import androidx.media3.common.ParserException
import androidx.media3.common.FlagSet
import androidx.media3.exoplayer.image.ImageDecoderException

import com.bumptech.glide.d_2
import com.bumptech.glide.e_2
import com.velnevio.mydefaultpname.posters.PosterData
import com.velnevio.mydefaultpname.posters.PosterSearchActivity
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.Task
import com.google.common.base.Function

import app.components.ComponentCreator
import app.binding.StringFormatter
import app.logging.AppLog
import androidx.media3.common.util.ListenerSet
import com.google.android.material.shape.AbsoluteCornerSize
import com.google.android.material.shape.ClampedCornerSize
import com.google.android.material.shape.CornerSize
import com.google.android.material.shape.ShapeAppearanceModel
import textutil.Texts

import com.google.firebase.components.ComponentContainer
import io.reactivex.rxjava3.functions.BiFunction

import java.io.IOException
import java.util.Locale
import java.util.regex.Pattern

class MultiFunctionAdapter(@JvmField val kind: Int) : Function<Any?, Any?>, ListenerSet.IterationFinishedEvent<Any>, ListenerSet.Event<Any>, ShapeAppearanceModel.CornerSizeUnaryOperator, Continuation<Any?, Any>, ComponentCreator, OnFailureListener, StringFormatter, BiFunction<Boolean, Boolean, Boolean> {
    /**
     * The source argument is discarded, and only kind is kept.
     */
    constructor(source: Any?, kind: Int) : this(kind)

    companion object {
        @JvmStatic
        @Throws(ImageDecoderException::class)
        fun decodeBitmap(length: Int, data: ByteArray): Bitmap {
            // Both failure types come out as ImageDecoderException, so callers catch one type; the
            // ParserException message records both the array size and the requested length, which
            // may differ.
            return try {
                e_2.c(length, data)
            } catch (e2: ParserException) {
                throw ImageDecoderException(
                    "Could not decode image data with BitmapFactory. (data.length = " + data.size + ", input length = " + length + ")",
                    e2
                )
            } catch (e3: IOException) {
                throw ImageDecoderException(e3)
            }
        }
    }

    /**
     * Kinds 21 to 27 each get their own format, and any other kind falls through to "Lastname,
     * Firstname". Every branch reads PosterSearchActivity.defaultOption without using it, and a
     * non-PosterData argument fails the cast with ClassCastException.
     */
    override fun call(o: Any): String {
        val i: Int = kind
        val data: PosterData = o as PosterData
        when (i) {
            21 -> {
                PosterSearchActivity.defaultOption
                // Yields "start - end", for example "S - E".
                return Texts.concat(data.startTime, " - ", data.endTime)
            }
            22 -> {
                PosterSearchActivity.defaultOption
                val posterDate = data.posterDate
                // Same range as kind 21, prefixed by the date: "D, S - E".
                val timeRange = data.startTime + " - " + data.endTime
                return posterDate + ", " + timeRange
            }
            23 -> {
                PosterSearchActivity.defaultOption
                val posterNumber = data.posterNumber
                // "@" is returned when the d_2.y check is false or the number fails to parse.
                var label = "@"
                try {
                    if (d_2.y(posterNumber)) {
                        // Rounds the leading number down to its hundred.
                        label = "" + (if (posterNumber.contains(" ")) {
                            // Only the text before the first space is parsed: "347 B" gives 347 /
                            // 100 = 3, then 3 * 100 = 300, so the label is "300"; integer division
                            // truncates toward zero, so "-150" gives "-100".
                            posterNumber.substring(0, posterNumber.indexOf(' ')).toInt() / 100
                        } else {
                            posterNumber.toInt() / 100
                        }) * 100
                    }
                } catch (e: NumberFormatException) {
                    // A non-numeric prefix lands here, and the label stays "@".
                    AppLog.debug()
                }
                return label
            }
            24 -> {
                PosterSearchActivity.defaultOption
                return data.room
            }
            25 -> {
                PosterSearchActivity.defaultOption
                // Drops every character that isn't an ASCII letter or digit and upper-cases the
                // first one left, so "(alpha)" gives "A"; a title with none left makes
                // substring(0, 1) throw StringIndexOutOfBoundsException.
                return Pattern.compile("[^A-Za-z0-9]").matcher(data.title)
                    .replaceAll("")
                    .substring(0, 1)
                    .uppercase(Locale.getDefault())
            }
            26 -> {
                PosterSearchActivity.defaultOption
                return data.posterDate
            }
            27 -> {
                PosterSearchActivity.defaultOption
                // Produces the same text as kind 22.
                return data.posterDate + ", " + data.startTime + " - " + data.endTime
            }
            else -> {
                PosterSearchActivity.defaultOption
                return Texts.concat(data.posterPresenterLastname, ", ", data.posterPresenterFirstName)
            }
        }
    }

    /**
     * The task itself is never read: kind 11 gives 403, kind 10 throws, and any other kind gives
     * -1.
     */
    override fun then(task: Task<Any?>): Any {
        val i: Int
        when (kind) {
            10 -> throw UnsupportedOperationException("Crashlytics report enqueue: library internals")
            11 -> i = 403
            else -> i = -1
        }
        return i
    }

    override fun invoke(o: Any, flags: FlagSet) {
        throw UnsupportedOperationException("ExoPlayer listener events: library internals")
    }

    fun map(defaultStyle: Any): Any {
        when (kind) {
            17 -> throw UnsupportedOperationException("Stream avatar style: library internals")
            18 -> throw UnsupportedOperationException("Stream message list item style: library internals")
            else -> throw UnsupportedOperationException("Stream message list style: library internals")
        }
    }

    override fun create(container: ComponentContainer): Any {
        throw UnsupportedOperationException("FirebaseMessaging registrar factory: library internals")
    }

    override fun invoke(o: Any) {
        throw UnsupportedOperationException("ExoPlayer analytics listener: library internals")
    }

    override fun apply(t1: Boolean, t2: Boolean): Boolean {
        // Always true, whatever the two inputs are.
        return true
    }

    override fun onFailure(e: Exception) {
        // The string is built and then discarded, and AppLog.warn is called with no arguments, so
        // no detail of the exception reaches the log.
        e.toString()
        AppLog.warn()
    }

    /**
     * Throws for every kind and never returns a value.
     */
    override fun apply(input: Any?): Any? {
        when (kind) {
            3 -> throw UnsupportedOperationException("media3 format label: library internals")
            4 -> throw UnsupportedOperationException("media source info wrapper: library internals")
            else -> throw UnsupportedOperationException("image encoder to bytes: library internals")
        }
    }

    override fun apply(state: CornerSize): CornerSize {
        // Only absolute sizes are wrapped in ClampedCornerSize; relative or other sizes pass
        // through unchanged.
        return if (state is AbsoluteCornerSize) {
            ClampedCornerSize.createFromCornerSize(state)
        } else {
            state
        }
    }
}
